package com.ralrobex.spaceplus.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * Starts the activity; false when no activity takes the intent or the start is refused.
     */
    public static boolean startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
