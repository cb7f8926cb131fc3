/*
 * Shows, over an empty layout, a dialog offering to lock one app named by the intent extra
 * "extra_pacage_name", then finishes itself once the user answers or presses back. Showing the
 * dialog clears the stored package and records today's date through RecommendHelper, so the
 * recommendation counts as used for the day. Tapping lock adds the package to AppLockDb. Tapping
 * no saves a RecommendRecord with state 1 and the current time, which
 * RecommendHelper.shouldRecommend reads to skip that package for two weeks. Each outcome is
 * reported as a stat event carrying the app name.
 */
package com.ralsadex.applockpubliclibrary.library.module.lock.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.spaceplus.base.stat.StatReporter;
import com.ralrobex.spaceplus.util.LanguageUtils;
import com.ralsadex.applockpubliclibrary.library.R;
import com.ralsadex.applockpubliclibrary.library.module.function.db.AppLockDb;
import com.ralsadex.applockpubliclibrary.library.module.function.db.bean.AppBean;

import java.util.HashMap;
import java.util.Locale;

import space.database.RecommendDb;
import space.database.RecommendRecord;

public class ApplockRecommendShowActivity extends Activity {
    /**
     * Created on first use in showRecommendDialog and then used by the lock button's listener.
     */
    private AppLockDb lockDb;
    /**
     * Filled from the PackageManager before the dialog is built; the click listeners read it for
     * the toast and stat events.
     */
    String appName = "";
    Drawable appIcon = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the activity an empty window; the visible content is the dialog shown on top of
        // it.
        setContentView(R.layout.null_content);
        showRecommendDialog();
    }
    /**
     * With no package name, or a package that can't be read or has no icon, the activity finishes
     * at once without showing a dialog.
     */
    private void showRecommendDialog() {
        Log.e("","======jdoe  showDialog");
        final String packageName = getIntent().getStringExtra("extra_pacage_name");
        if(TextUtils.isEmpty(packageName)){
            finish();
            return;
        }
        try {
            PackageManager pm = getPackageManager();
            // getPackageInfo throws if the package is not installed; the catch below then finishes
            // the activity without showing anything.
            ApplicationInfo info = pm.getPackageInfo(packageName, 0).applicationInfo;
            appName = String.valueOf(info.loadLabel(pm));
            appIcon = info.loadIcon(pm);
        }catch (Exception e){
            e.printStackTrace();
            finish();
            return;
        }
        if (appIcon == null) {
            finish();
            return;
        }
        if (lockDb == null) {
            lockDb = new AppLockDb(this);
        }
        // Emptying the stored package and stamping today's date means
        // RecommendHelper.showRecommendActivity and shouldRecommend both decline until the date
        // changes.
        RecommendHelper.setTodayPkg("");
        RecommendHelper.setCurDay(RecommendHelper.getTodayDate());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("app", appName);
        StatReporter.getInstance(2, this).reportEvent("privacyapps_dialog_show", params);

        View view = LayoutInflater.from(this).inflate(R.layout.applock_recommend_dialog, null);
        final AlertDialog.Builder builderShow = new AlertDialog.Builder(this, R.style.MyAlertDialogStyleL);
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvLock = (TextView) view.findViewById(R.id.tv_lock);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);
        // The app name is inserted into the string resource first, then the result is parsed as
        // HTML, so markup in the resource is rendered.
        tvContent.setText(Html.fromHtml(getString(R.string.applock_recomend_content, appName)));
        ivIcon.setImageDrawable(appIcon);
        builderShow.setView(view);
        // The dialog is created before the listeners are attached so they can capture it and
        // dismiss it.
        final AlertDialog dialog = builderShow.create();
        tvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a bean carrying only the package name; its other fields keep the
                // constructor's empty values.
                lockDb.addLockApp(new AppBean(packageName));
                Toast.makeText(ApplockRecommendShowActivity.this, getString(R.string.applock_lock_toast, appName), Toast.LENGTH_SHORT).show();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app", appName);
                StatReporter.getInstance(2, ApplockRecommendShowActivity.this).reportEvent("privacyapps_dialog_yes", params);
                dialog.dismiss();
                finish();
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 with the current time marks a refusal; shouldRecommend suppresses this
                // package while that time is less than two weeks old.
                RecommendRecord record = new RecommendRecord(packageName, 1, System.currentTimeMillis());
                RecommendDb.save(packageName,record);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("app", appName);
                StatReporter.getInstance(2, ApplockRecommendShowActivity.this).reportEvent("privacyapps_dialog_no", params);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dialogInterface.dismiss();
                    finish();
                }
                // Returning false leaves the key to the dialog's default handling as well.
                return false;
            }
        });
        ApplockRecommendShowActivity.showDialogSafely(dialog);
        setDialogWidth(this, dialog);
    }


    /**
     * Does nothing if the dialog is null, if its context is an activity that is finishing, or if
     * it is already showing. Any throwable from show is caught and dropped, so a failed show
     * leaves the activity open with no dialog.
     */
    public static void showDialogSafely(Dialog dialog) {
        try {
            if (dialog != null) {
                Context c = dialog.getContext();
                if (c instanceof  Activity && ((Activity) c).isFinishing()){
                    return;
                }
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

        } catch (Throwable e) {
        }
    }

    public static void setDialogWidth(Activity activity, Dialog dialog){
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 340 dp is converted for the current screen; at density 2.0 the width becomes 680 px.
        p.width = ApplockRecommendShowActivity.dpToPx(activity, 340);
        dialog.getWindow().setAttributes(p);
    }

    /**
     *
     * Convert dip to px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1 dp at density 2.625 gives
        // 3.125, which becomes 3, and 340 dp at 1.5 gives 510.5, which becomes 510.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the saved locale on every start, so a language changed while the activity was
        // stopped takes effect when it returns.
        applyLanguage();
    }

    public void applyLanguage(){
        SharedPreferences sharedPreferences = getSharedPreferences("language file", Context.MODE_PRIVATE);
        // When no language or country was saved, the device's default locale is used.
        String curLanguage = sharedPreferences.getString("language", Locale.getDefault().getLanguage());
        String curCountry = sharedPreferences.getString("country", Locale.getDefault().getCountry());
        LanguageUtils.setLocale(curLanguage, curCountry, this);
    }
}
