/*
 * Shows an about page from a layout, with a toolbar whose navigation button closes the screen.
 * Companion.start opens it from the application context. The other lifecycle hooks are empty, so
 * all setup happens in initViews.
 */
package com.im.bbchat.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import app.common.ToolbarHelper;

public final class AppSettingsAboutActivity extends BaseActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Navigation click handler. It calls finish directly, while the blacklist and language screens
     * route their button through onBackPressed.
     */
    private static final void initViews$lambda$0(AppSettingsAboutActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_setting_about);
        AppSettingsAboutActivity appSettingsAboutActivity = this;
        MaterialToolbar toolbar = (MaterialToolbar) appSettingsAboutActivity.findViewById(R.id.toolbar);
        // Both null checks mean that if the layout has no toolbar, or the helper returns null, the
        // click binding is skipped instead of crashing.
        if (toolbar != null) {
            // The listener is attached to the toolbar the helper returns, not to the one found by
            // id.
            Toolbar toolbar2 = ToolbarHelper.setupToolbarWithDefaults(toolbar, "", 0, 0, false, 0, 0, 0, 126, null);
            if (toolbar2 != null) {
                toolbar2.setNavigationOnClickListener(view -> initViews$lambda$0(appSettingsAboutActivity, view));
            }
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static void start() {
            Intent intent = new Intent(Utils.getApp(), AppSettingsAboutActivity.class);
            // Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from
            // the application context.
            intent.addFlags(268435456);
            Utils.getApp().startActivity(intent);
        }
    }
}
