package space.oreosupport;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a service, falling back to a foreground start where Android 8+ refuses to start a
 * service while the app is in the background.
 */
public class OreoServiceHelper {

    public static void startService(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                throw e;
            }
        }
    }
}
