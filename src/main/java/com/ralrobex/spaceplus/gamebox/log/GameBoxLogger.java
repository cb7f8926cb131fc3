package com.ralrobex.spaceplus.gamebox.log;

import com.ralsadex.framework.log.NLog;

/**
 * The game box's trace log.
 */
public class GameBoxLogger {
    public static void log(String msg) {
        NLog.d("GameBox", msg);
    }
}
