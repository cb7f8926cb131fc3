/*
 * Shows a small overlay window at the top of the screen with a package's label and icon, then
 * removes it after SHOW_MILLIS or when it is tapped. show() builds the view, adds it through the
 * WindowManager and only then counts the show. A tap counts a click, opens the game box activity
 * and dismisses the window. The view field is the only shared state: dismiss() removes it and
 * clears it, so a later dismissal, such as the timer firing after a tap, does nothing.
 */
package com.ralrobex.spaceplus.gamebox.guide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.config.DailyCounter;
import com.ralrobex.spaceplus.gamebox.log.GameBoxLogger;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

/**
 * The game-open toast: a small clickable window naming the game, shown for a few seconds. A tap
 * opens the game box. Counts "toast_show" when shown and "toast_click" when tapped.
 */
public class GameToastGuide {
    static final long SHOW_MILLIS = 4000;

    private final Context context;
    private final WindowManager windowManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public GameToastGuide(Context context) {
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(String pkg) {
        view = View.inflate(context, R.layout.gameboost_toast_guide, null);
        PackageManager pm = context.getPackageManager();
        // Falls back to the raw package name, and to the layout's own icon, when the package is
        // not installed.
        CharSequence name = pkg;
        try {
            name = pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0));
            ((ImageView) view.findViewById(R.id.gameboost_toast_icon)).setImageDrawable(pm.getApplicationIcon(pkg));
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) view.findViewById(R.id.gameboost_toast_text))
                .setText(context.getString(R.string.gameboost_toast_guide_text, name));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyCounter.getInstance().increment("toast_click");
                Intent intent = GameBoostDialogActivity.getShortcutIntent(context);
                // The context is the application context, which has no task of its own, so
                // starting an activity from it needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();
            }
        });

        // From Android O, app overlay windows must use TYPE_APPLICATION_OVERLAY.
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the app underneath, while the view
        // still takes taps.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // This places the window 48 dp below the top, converted to pixels: at density 3.0 that is
        // 144 px.
        lp.y = (int) (48 * context.getResources().getDisplayMetrics().density);
        try {
            windowManager.addView(view, lp);
        } catch (RuntimeException e) {
            // No overlay permission: the toast is not shown and not counted.
            GameBoxLogger.log("toast guide not shown: " + e);
            view = null;
            return;
        }
        DailyCounter.getInstance().increment("toast_show");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }

    private void dismiss() {
        if (view != null) {
            try {
                // Any exception from removal is swallowed, so the field is still cleared
                // afterwards.
                windowManager.removeViewImmediate(view);
            } catch (RuntimeException ignored) {
            }
            view = null;
        }
    }
}
