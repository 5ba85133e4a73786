/*
 * Hosts the language settings screen. initViews sets the layout, titles the toolbar with the
 * language string, and makes its navigation button behave like a back press. Companion.start opens
 * the screen from the application context. The other lifecycle hooks are empty.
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

public final class AppSettingsLanguageActivity extends BaseActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Routed through onBackPressed, so the toolbar button and the system back key share one path.
     */
    private static final void initViews$lambda$0(AppSettingsLanguageActivity this$0, View it) {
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
        setContentView(R.layout.activity_setting_language);
        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            String string = getString(R.string.language);
            // Throws if the string lookup returned null, instead of passing null to the toolbar
            // helper.
            Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.style.R.string.language)");
            ToolbarHelper.setupToolbarWithDefaults(toolbar, string, 0, 0, false, 0, 0, 0, 126, null);
        }
        // Found by id a second time for the listener. If the toolbar is missing, both the title
        // and the listener are skipped.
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
            Intent intent = new Intent(Utils.getApp(), AppSettingsLanguageActivity.class);
            // Intent.FLAG_ACTIVITY_NEW_TASK, needed because the start comes from the application
            // context.
            intent.addFlags(268435456);
            Utils.getApp().startActivity(intent);
        }
    }
}
