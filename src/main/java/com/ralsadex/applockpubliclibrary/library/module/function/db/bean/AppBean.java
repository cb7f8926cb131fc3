/*
 * Holds one application's lock state and display data. Its identity is the package name alone:
 * equals and hashCode use only pkgName, so collections treat two beans with the same package as
 * the same app whatever their other fields hold. The no-argument constructor sets every string
 * field to an empty string rather than null, and the package-name constructor builds on it. The
 * icon is held through a soft reference, so the garbage collector may clear it when memory runs
 * low, and readers of icon.get() must handle null.
 */
package com.ralsadex.applockpubliclibrary.library.module.function.db.bean;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;

/**
 * 应用程序信息
 */

public class AppBean {
    public String path;     // 应用路径
    public String appName;  // 应用名字
    public String appDesc;  // 应用描述
    public int appType; // 应用类型
    public boolean isLocked;  // 锁定
    public long lockTime; // 应用锁定时间
    public String password; // 应用锁定密码
    public String pkgName;  // 应用包名
    public long lastTime;
    public boolean bSuggest;  // 推荐应用
    public int sort; // 排序级别
    public int priority;       // 锁定应用级别
    public ActivityInfo actInfo;
    public SoftReference<Drawable> icon;  // 应用图标

    public AppBean() {
        path = "";
        appName = "";
        appDesc = "";
        appType = 0;
        isLocked = false;
        lockTime = 0;
        password = "";
        pkgName = "";
        lastTime = 0;
        bSuggest = false;
        actInfo = null;
        icon = null;
    }

    public AppBean(String pkgName) {
        // Runs the default setup first so the other string fields are empty rather than null, then
        // replaces only the package name.
        this();
        this.pkgName = pkgName;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public void setIcon(Drawable dr) {
        // Each call wraps the drawable in a new soft reference, so a cleared icon can be restored
        // by setting it again.
        icon = new SoftReference<Drawable>(dr);
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;
        if (o instanceof AppBean) {
            AppBean temp = (AppBean) o;
            // pkgName must be non-null here and in hashCode, which is why the constructors never
            // leave it null unless AppBean(null) is called.
            res = (this.pkgName.equals(temp.pkgName));
        }
        return res;
    }

    @Override
    public int hashCode() {
        return pkgName.hashCode();
    }

    @Override
    public String toString() {
        return "AppBean{" +
                "path='" + path + '\'' +
                ", appName='" + appName + '\'' +
                ", appDesc='" + appDesc + '\'' +
                ", appType=" + appType +
                ", isLocked=" + isLocked +
                ", lockTime=" + lockTime +
                ", password='" + password + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", lastTime=" + lastTime +
                ", bSuggest=" + bSuggest +
                ", sort=" + sort +
                ", priority=" + priority +
                ", actInfo=" + actInfo +
                ", icon=" + icon +
                '}';
    }
}
