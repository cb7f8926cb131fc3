package com.ralrobex.spaceplus.gamebox.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShortcutInstaller {

    /**
     * Sends the legacy launcher install broadcast. The duplicate flag goes in the "duplicate" extra,
     * and every caller here passes false.
     */
    public static void installShortcut(Context context, Intent shortcutIntent, String shortcutName, boolean duplicate, Bitmap bitmap) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("duplicate", duplicate);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        try {
            // Any exception is dropped, so the caller never learns whether the broadcast went out.
            context.getApplicationContext().sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

}
