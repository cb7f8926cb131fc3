/*
 * Drives ApplockRecommendShowActivity, which shows a dialog offering to lock one app passed in the
 * "extra_pacage_name" extra. setUp installs that app with a label, so the dialog can show its icon
 * and name. Showing the dialog consumes RecommendHelper's pending package and marks the day as
 * used. The Lock button adds the app to AppLockDb and finishes. No stores a refusal in
 * RecommendDb, and Back closes without storing anything. Without the extra, the activity finishes
 * before any dialog appears.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsadex.applockpubliclibrary.library.R;
import com.ralsadex.applockpubliclibrary.library.module.function.db.AppLockDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import space.database.RecommendDb;
import space.database.RecommendRecord;

@RunWith(RobolectricTestRunner.class)
public class ApplockRecommendShowActivityTest {
    private static final String PKG = "org.telegram.messenger";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "Telegram";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private ApplockRecommendShowActivity open(String pkg) {
        Intent intent = new Intent(app, ApplockRecommendShowActivity.class);
        if (pkg != null) {
            // With pkg null the extra is left out entirely, which is the case the last test
            // covers.
            intent.putExtra("extra_pacage_name", pkg);
        }
        // setup() runs create, start and resume, so the dialog is already showing when this
        // returns.
        return Robolectric.buildActivity(ApplockRecommendShowActivity.class, intent).setup().get();
    }

    @Test
    public void dialogShowsTheAppAndLockAddsIt() {
        // A pending package is set first so the test can see that showing the dialog clears it.
        RecommendHelper.setTodayPkg(PKG);
        ApplockRecommendShowActivity activity = open(PKG);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.iv_icon)).getDrawable());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("Telegram"));
        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_no)).getText().toString());
        TextView lock = (TextView) dialog.findViewById(R.id.tv_lock);
        assertEquals("Lock", lock.getText().toString());
        // Once shown, the pending package is emptied and the current day is set to today, which
        // keeps RecommendHelper from offering another app on the same day.
        assertEquals("", RecommendHelper.getTodayPkg());
        assertEquals(RecommendHelper.getTodayDate(), RecommendHelper.getCurDay());

        lock.performClick();
        // Lock adds the package to AppLockDb, toasts "<label> is locked", dismisses the dialog and
        // finishes the activity.
        assertTrue(new AppLockDb(app).getLockPkgs().contains(PKG));
        assertEquals("Telegram is locked", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noSavesARefusalAndBackCloses() {
        ApplockRecommendShowActivity activity = open(PKG);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        long before = System.currentTimeMillis();
        dialog.findViewById(R.id.tv_no).performClick();
        RecommendRecord record = RecommendDb.get(PKG);
        // Refusing stores state 1 with the time of the click; PrivacyServiceTest relies on that
        // time to skip apps refused within the last days.
        assertEquals(1, record.state);
        assertTrue(record.time >= before);
        assertTrue(activity.isFinishing());
        assertTrue(new AppLockDb(app).getLockPkgs().isEmpty());

        activity = open(PKG);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back is sent to the dialog itself; it dismisses the dialog and finishes the activity
        // without adding a lock.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPackageNameFinishesWithoutDialog() {
        ApplockRecommendShowActivity activity = open(null);
        assertTrue(activity.isFinishing());
        // No dialog was ever created, not even one that was dismissed.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
