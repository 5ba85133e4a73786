/*
 * Shows text passed in an intent extra on a screen whose top bar has a close button.
 * Launcher.start puts the text under the "param_text" key and starts the activity from the
 * application context. initData reads that key into the text field. initObservers binds the top
 * bar and copies the text into the result view. initObservers relies on state set earlier: binding
 * from initViews and text from initData, so both must have run before it.
 */
package com.im.bbchat.activity.qr;

import android.content.Intent;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.QrScanCopyResultBinding;

import com.blankj.utilcode.util.Utils;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.widget.TopBarHelper;

import app.common.ViewBindingHelper;

import kotlin.Unit;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

public final class QrScanCopyResultActivity extends BaseActivity {
    /**
     * Shared entry point for opening this screen. Its marker argument is ignored and only forwards
     * to the private constructor.
     */
    public static final Launcher Companion = new Launcher((DefaultConstructorMarker) null);

    /**
     * Set in initData. It stays null when the intent has no "param_text" extra.
     */
    private String text;

    private QrScanCopyResultBinding binding;

    @Override
    public void initViews() {
        QrScanCopyResultBinding inflated = QrScanCopyResultBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        binding = (QrScanCopyResultBinding) ViewBindingHelper.bind(inflated, this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        this.text = getIntent().getStringExtra("param_text");
    }

    @Override
    public void initObservers() {
        TopBarHelper topBarHelper = new TopBarHelper();
        QrScanCopyResultBinding qrScanCopyResultBinding = binding;
        QrScanCopyResultBinding it = null;
        // A null binding means initViews has not run yet. The Kotlin helper then throws
        // UninitializedPropertyAccessException, so the null assignment after it is never reached.
        if (qrScanCopyResultBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            qrScanCopyResultBinding = null;
        }
        StateToolBarConstraintLayout stateToolBarConstraintLayout = qrScanCopyResultBinding.container;
        Intrinsics.checkNotNullExpressionValue(stateToolBarConstraintLayout, "mBinding.root");
        // Close button on the top bar finishes the screen
        TopBarHelper.bindConstraintLayout$default(topBarHelper, stateToolBarConstraintLayout, null,
                com.im.bbc.R.drawable.ic_close_size_20_color_a8c3, null, () -> {
                    finish();
                    return Unit.INSTANCE;
                }, null, null, null, null, null, 1002, null);
        QrScanCopyResultBinding qrScanCopyResultBinding2 = binding;
        if (qrScanCopyResultBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            it = qrScanCopyResultBinding2;
        }
        // Shows whatever initData stored. If initData has not run yet, the field is still null
        // here.
        it.resultText.setText(this.text);
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(String data) {
            // A null data throws here, before any intent is built.
            Intrinsics.checkNotNullParameter(data, "data");
            Intent intent = new Intent(Utils.getApp(), QrScanCopyResultActivity.class);
            intent.putExtra("param_text", data);
            // This is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when an activity is
            // started from the application context rather than from an Activity.
            intent.addFlags(268435456);
            Utils.getApp().startActivity(intent, null);
        }
    }
}
