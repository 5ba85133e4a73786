/*
 * Takes a Uri from an incoming Intent, hands it on, and then finishes in every case. With no Uri
 * it just closes. With an empty uid it opens the launcher screen and shows a long toast. Otherwise
 * it queues the Uri in the dialog chain and opens the main or launcher screen.
 */
package com.im.bbchat.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.manager.LoginManager;

import app.util.ToastHelper;
import app.common.ResourceUtils;
import app.startup.DialogChainManager;
import interceptor.UriInterceptor;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 处理外部拉起的 Intent：解析其中的 Uri 并转交主页面
 */
public final class IntentParseActivity extends BaseActivity {
    public static final Companion launcher = new Companion(null);

    @Override // com.im.bbchat.base.BaseActivity
    public void initViews() {
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initListeners() {
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initData() {
        Log.d("IntentParseActivity", "initPrams() called SchemaLogic");
        Uri data = getIntent().getData();
        if (data == null) {
            finish();
        } else if (LoginManager.INSTANCE.getUid().length() == 0) {
            // An empty uid counts as logged out. The Uri is not passed on in this branch.
            startActivity(new Intent(this, LauncherActivity.class));
            ToastHelper.showLongToast(ResourceUtils.getString(R.string.error_remind_100020_link_join_group_failed));
            finish();
        } else {
            Log.d("IntentParseActivity", "initPrams() called SchemaLogic");
            DialogChainManager instance = DialogChainManager.holder.getInstance();
            // If the dialog chain manager has no instance, the Uri is not queued, and only the
            // MainActivity start below carries it.
            if (instance != null) {
                instance.addInterceptor(new UriInterceptor(data));
            }
            // Only a MainActivity already in the stack gets the Uri directly. Otherwise the
            // launcher starts without it, and only the queued interceptor was given it.
            if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                MainActivity.Companion.start(this, data);
            } else {
                startActivity(new Intent(this, LauncherActivity.class));
            }
            finish();
        }
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initObservers() {
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
