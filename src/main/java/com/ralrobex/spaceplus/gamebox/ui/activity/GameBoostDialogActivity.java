package com.ralrobex.spaceplus.gamebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralrobex.spaceplus.boost.R;
import com.ralrobex.spaceplus.gamebox.feature.gamewall.GameWallFragment;

/**
 * The game box screen: the launcher activity and the target of the game box shortcut. It hosts
 * the game wall; the "entry" extra (where it was opened from) is handed on to the fragment.
 */
public class GameBoostDialogActivity extends AppCompatActivity {
    public static final String EXTRA_ENTRY = "entry";

    public static Intent getShortcutIntent(Context context) {
        Intent intent = new Intent(context, GameBoostDialogActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra(EXTRA_ENTRY, "shortcut");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gameboost_activity_dialog);
        setTitle(R.string.gameboost_title);
        // A re-created activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            String entry = getIntent().getStringExtra(EXTRA_ENTRY);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.game_wall_container, GameWallFragment.newInstance(entry == null ? "launcher" : entry))
                    .commit();
        }
    }
}
