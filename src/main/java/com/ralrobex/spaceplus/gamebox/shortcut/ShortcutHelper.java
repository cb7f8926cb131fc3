/*
 * Builds a 192 by 192 shortcut icon off screen by drawing up to four app icons into an inflated
 * layout. It then hands that bitmap, or a decoded resource bitmap, to ShortcutInstaller together
 * with GameBoostDialogActivity's shortcut intent and the GameBoost title.
 */
package com.ralrobex.spaceplus.gamebox.shortcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.ui.activity.GameBoostDialogActivity;

public class ShortcutHelper {

    public static Bitmap createShortcutIcon(Context context, String[] pkgs) {

        View view = View.inflate(context, R.layout.gameboost_shortcut_view, null);
        //图标的大小 192 *192
        int width = 192, height = 192;
        //测量使得view指定大小
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        // The inflated view has no parent, so it must be measured and laid out by hand before
        // draw, or it would have zero size and draw nothing.
        view.measure(measuredWidth, measuredHeight);
        //调用layout方法布局后，可以得到view的尺寸大小
        view.layout(0, 0, width, height);

        ImageView icon0 = (ImageView) view.findViewById(R.id.icon0);
        ImageView icon1 = (ImageView) view.findViewById(R.id.icon1);
        ImageView icon2 = (ImageView) view.findViewById(R.id.icon2);
        ImageView icon3 = (ImageView) view.findViewById(R.id.icon3);


        PackageManager pm = context.getPackageManager();

        // 只有成功取到图标时才占用下一个位置
        int slot = 0;
        // Only the first four package names are tried, and slot moves on only after an icon is
        // set, so a missing package leaves no gap: for ["a", "x", "c"] with x not installed, a
        // fills icon0 and c fills icon1, while icon2 and icon3 keep what the layout gives them.
        for (int i = 0; i < Math.min(4, pkgs.length); i++) {
            try {
                Drawable drawable = pm.getApplicationIcon(pkgs[i]);

                if (slot == 0) {
                    icon0.setImageDrawable(drawable);
                } else if(slot == 1) {
                    icon1.setImageDrawable(drawable);
                } else if(slot == 2) {
                    icon2.setImageDrawable(drawable);
                } else if(slot == 3) {
                    icon3.setImageDrawable(drawable);
                }
                slot++;

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // ARGB_8888 keeps an alpha channel, so pixels the view does not paint stay transparent.
        Bitmap cache = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(cache));
        return cache;
    }

    public static void installGameShortcut(Context context, String[] pkgs) {

        ShortcutInstaller.installShortcut(context,
                GameBoostDialogActivity.getShortcutIntent(context),
                context.getString(R.string.gameboost_title),
                false,
                createShortcutIcon(context, pkgs));
    }

    /**
     * A resource id replaces the generated icon; otherwise the shortcut is the same as in
     * installGameShortcut.
     */
    public static void installShortcutWithResource(Context context, int icon) {

        ShortcutInstaller.installShortcut(context,
                GameBoostDialogActivity.getShortcutIntent(context),
                context.getString(R.string.gameboost_title),
                false,
                BitmapFactory.decodeResource(context.getResources(), icon)
        );
    }
}
