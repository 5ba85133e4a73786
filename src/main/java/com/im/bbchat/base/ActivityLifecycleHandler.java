/*
 * Chooses dark or light status-bar styling for each activity as it is created, based on the
 * app-wide default night mode; all other lifecycle callbacks do nothing.
 */
package com.im.bbchat.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.StatusBarHelper;

public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Package-private, so only code in this package, such as BBApplication, can create it.
     */
    ActivityLifecycleHandler() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 2 is the night mode
        if (AppCompatDelegate.getDefaultNightMode() == 2) {
            // The mode is read once per creation; when BaseActivity calls recreate() after a
            // night-mode change, the activity comes back through here.
            StatusBarHelper.INSTANCE.setupStatusBarDark(activity);
        } else {
            // Every other mode, including follow-system and unspecified, gets the light style.
            StatusBarHelper.INSTANCE.setupStatusBarLight(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
