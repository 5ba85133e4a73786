/*
 * Hosts the blacklist settings screen. initViews sets the layout, titles the toolbar with the
 * blacklist string, hides the toolbar's right-hand button, and makes the navigation button act
 * like a back press. Companion.start opens it from the application context. The remaining
 * lifecycle hooks do nothing.
 */
package com.im.bbchat.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.Utils;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import app.common.ToolbarHelper;
import app.common.ViewUtils;

public final class AppSettingsBlackListActivity extends BaseActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * The toolbar button goes through onBackPressed, so any back handling added there also runs
     * for this button.
     */
    private static final void initViews$lambda$0(AppSettingsBlackListActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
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
        setContentView(R.layout.activity_setting_black_list);
        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            String string = getString(R.string.blacklist);
            // Throws if getString returned null, so a null title never reaches the toolbar helper.
            Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.style.R.string.blacklist)");
            ToolbarHelper.setupToolbarWithDefaults(toolbar, string, 0, 0, false, 0, 0, 0, 126, null);
        }
        View toolbarRightBtn = findViewById(R.id.toolbarRightBtn);
        if (toolbarRightBtn != null) {
            // Hidden only if the layout contains it. A layout without this view skips the step.
            ViewUtils.hide(toolbarRightBtn);
        }
        // The toolbar is looked up by id again. With the same null check, a layout without a
        // toolbar gets neither a title nor a listener.
        MaterialToolbar toolbar2 = (MaterialToolbar) findViewById(R.id.toolbar);
        if (toolbar2 != null) {
            toolbar2.setNavigationOnClickListener(view -> initViews$lambda$0(this, view));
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
            Intent intent = new Intent(Utils.getApp(), AppSettingsBlackListActivity.class);
            intent.addFlags(268435456);
            // Started from the application context, so the NEW_TASK flag set just above is
            // required.
            Utils.getApp().startActivity(intent);
        }
    }
}
