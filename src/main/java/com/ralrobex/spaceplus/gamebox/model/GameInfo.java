package com.ralrobex.spaceplus.gamebox.model;

/**
 * One stored package. type: 1 found locally, 2 confirmed by the server (both games), -2 refused by
 * the server, -1 uninstalled.
 */
public class GameInfo {
    private final String packageName;
    private final String name;
    private final int type;

    public GameInfo(String packageName, String name, int type) {
        this.packageName = packageName;
        this.name = name;
        this.type = type;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
