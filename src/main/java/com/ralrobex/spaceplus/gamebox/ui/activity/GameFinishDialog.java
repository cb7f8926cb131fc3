/*
 * An activity with two buttons: one opens the game box through its shortcut intent, and both then
 * finish this screen. show() starts it from any context and adds one to the day's "dialog_show"
 * count right after the start call.
 */
package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.config.DailyCounter;

/**
 * The dialog offered when a game is left: open the game box or close. Counts "dialog_show".
 */
public class GameFinishDialog extends AppCompatActivity {

    public static void show(Context context) {
        Intent intent = new Intent(context, GameFinishDialog.class);
        // NEW_TASK lets show() be called from a service or the application context, which has no
        // task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        DailyCounter.getInstance().increment("dialog_show");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_finish_dialog);
        findViewById(R.id.gameboost_finish_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(GameBoostDialogActivity.getShortcutIntent(GameFinishDialog.this));
                // Finishing after the start leaves the game box on top, with this dialog gone from
                // the back stack.
                finish();
            }
        });
        findViewById(R.id.gameboost_finish_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
