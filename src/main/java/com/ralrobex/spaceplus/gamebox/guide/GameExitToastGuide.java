package com.ralrobex.spaceplus.gamebox.guide;

import android.content.Context;
import android.widget.Toast;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.config.DailyCounter;

/**
 * The toast after a game is closed, pointing at the game box. Counts "toast2_show".
 */
public class GameExitToastGuide {
    private final Context context;

    public GameExitToastGuide(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show() {
        Toast.makeText(context, R.string.gameboost_exit_toast_text, Toast.LENGTH_LONG).show();
        DailyCounter.getInstance().increment("toast2_show");
    }
}
