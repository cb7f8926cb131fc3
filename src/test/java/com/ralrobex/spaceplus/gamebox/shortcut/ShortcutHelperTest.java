/*
 * Checks ShortcutHelper's two shortcut builders. installGameShortcut draws installed games' icons
 * into a layout of icon slots, renders it to a bitmap and sends an install-shortcut broadcast.
 * installShortcutWithResource sends the same kind of broadcast with a drawable resource as icon.
 * RecordingContext captures the ImageViews that the helper's layout inflation creates, so the test
 * can check which icon landed in which slot. The broadcasts are then read back from Robolectric's
 * sent-broadcast list.
 */
package com.ralrobex.spaceplus.gamebox.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {

    /** A context whose inflater keeps the icon views the shortcut layout makes, by id. */
    static class RecordingContext extends ContextWrapper {
        /**
         * Keyed by view id; a later ImageView with the same id replaces the earlier one.
         */
        final Map<Integer, ImageView> icons = new HashMap<>();
        LayoutInflater inflater;

        RecordingContext(Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(String name) {
            // Only the inflater is replaced; every other service comes from the wrapped context.
            if (!LAYOUT_INFLATER_SERVICE.equals(name)) return super.getSystemService(name);
            if (inflater == null) {
                // Created once and cached, so every inflation through this context shares the same
                // factory and the same icons map.
                inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                inflater.setFactory2(new LayoutInflater.Factory2() {
                    @Override
                    public View onCreateView(View parent, String tag, Context context, AttributeSet attrs) {
                        // Returning null for other tags lets the inflater build those views the
                        // normal way.
                        if (!"ImageView".equals(tag)) return null;
                        ImageView view = new ImageView(context, attrs);
                        icons.put(view.getId(), view);
                        return view;
                    }

                    @Override
                    public View onCreateView(String tag, Context context, AttributeSet attrs) {
                        return onCreateView(null, tag, context, attrs);
                    }
                });
            }
            return inflater;
        }
    }

    @Test
    public void gameShortcutIconFillsSlotsInOrderSkippingMissingPackages() {
        Application app = RuntimeEnvironment.getApplication();
        Drawable[] drawn = new Drawable[2];
        String[] pkgs = {"com.a.game", "com.b.game"};
        for (int i = 0; i < 2; i++) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkgs[i];
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pkgs[i];
            shadowOf(app.getPackageManager()).installPackage(pi);
            // Distinct opaque colors per package: i = 0 gives 0xFF400000 and i = 1 gives
            // 0xFF800000, so assertSame can tell the icons apart.
            drawn[i] = new ColorDrawable(0xFF000000 | (i + 1) * 0x400000);
            shadowOf(app.getPackageManager()).setApplicationIcon(pkgs[i], drawn[i]);
        }
        RecordingContext context = new RecordingContext(app);

        // com.missing is not installed, so it must take no slot: com.b.game's icon belongs in
        // icon1, not icon2.
        ShortcutHelper.installGameShortcut(context, new String[]{"com.a.game", "com.missing", "com.b.game"});

        assertSame(drawn[0], context.icons.get(R.id.icon0).getDrawable());
        assertSame(drawn[1], context.icons.get(R.id.icon1).getDrawable());
        // The unfilled slots icon2 and icon3 must hold neither game icon.
        for (int id : new int[]{R.id.icon2, R.id.icon3}) {
            assertNotSame(drawn[0], context.icons.get(id).getDrawable());
            assertNotSame(drawn[1], context.icons.get(id).getDrawable());
        }

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut broadcast is taken as the most recent one sent.
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
        assertEquals(app.getString(R.string.gameboost_title), broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The default of true makes the assertion pass only when the helper put an explicit false
        // extra.
        assertFalse(broadcast.getBooleanExtra("duplicate", true));
        Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(GameBoostDialogActivity.class.getName(), target.getComponent().getClassName());
        Bitmap icon = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        // The rendered icon bitmap is 192 by 192 pixels.
        assertEquals(192, icon.getWidth());
        assertEquals(192, icon.getHeight());

        // The resource-based variant must produce the same title and target, with its icon also
        // delivered as a Bitmap.
        ShortcutHelper.installShortcutWithResource(app, android.R.drawable.sym_def_app_icon);
        sent = shadowOf(app).getBroadcastIntents();
        broadcast = sent.get(sent.size() - 1);
        assertEquals(app.getString(R.string.gameboost_title), broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(GameBoostDialogActivity.class.getName(), ((Intent) broadcast
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
        assertEquals(true, broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof Bitmap);
    }
}
