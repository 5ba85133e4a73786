/*
 * Switches an activity's status bar to the light or dark style; each method runs
 * StatusBarStyle.prepare on the activity first and then applies the chosen mode.
 */
package app.util;

import android.app.Activity;

import statusbar.StatusBarStyle;

/**
 * 状态栏工具类
 */
public final class StatusBarHelper {

    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

    private StatusBarHelper() {}

    /**
    * 设置状态栏浅色模式
    */
    public void setupStatusBarLight(Activity activity) {
        StatusBarStyle.prepare(activity);
        StatusBarStyle.applyLightMode(activity);
    }

    /**
    * 设置状态栏深色模式
    */
    public void setupStatusBarDark(Activity activity) {
        StatusBarStyle.prepare(activity);
        StatusBarStyle.applyDarkMode(activity);
    }
}
