/*
 * Loads a list of game package names once from a raw resource into a lazily built singleton, then
 * answers whether a package is listed. Blank lines and lines starting with # are skipped. A line
 * ending in a dot becomes a prefix matched with startsWith, and any other line becomes an exact
 * name in a hash set. A read error leaves whatever was loaded up to that point, and the instance
 * is still kept.
 */
package com.ralrobex.spaceplus.gamebox.detect;

import android.content.Context;

import com.ralrobex.spaceplus.boost.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Matches packages against the known-games list shipped in res/raw/gameboost_known_games.txt:
 * whole names, and publisher prefixes (lines ending with ".").
 */
public class GameDetector {
    private static GameDetector instance;

    private final Set<String> names = new HashSet<>();
    private final List<String> prefixes = new ArrayList<>();

    public static synchronized GameDetector getInstance(Context context) {
        if (instance == null) {
            instance = new GameDetector(context.getApplicationContext());
        }
        return instance;
    }

    private GameDetector(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.gameboost_known_games), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A line "com.example." matches "com.example.game" but not "com.examplegame",
                // because the trailing dot limits the match to whole name segments.
                if (line.endsWith(".")) {
                    prefixes.add(line);
                } else {
                    names.add(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isKnownGame(String packageName) {
        if (packageName == null) {
            return false;
        }
        if (names.contains(packageName)) {
            return true;
        }
        for (String prefix : prefixes) {
            if (packageName.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
