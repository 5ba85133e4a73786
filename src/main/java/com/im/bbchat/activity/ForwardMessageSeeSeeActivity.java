/*
 * Displays a forwarded text message. initViews sets up the binding and a toolbar whose navigation
 * icon finishes the page, then reads the CharSequence in the text extra and shows it in
 * contentText. Text containing "[" goes through EmojiManager to turn emoji codes into 22 dp image
 * spans. Any other text, or a missing extra, is set as it is.
 */
package com.im.bbchat.activity;

import android.text.SpannableStringBuilder;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import ui.binding.LookForwardMessageContentBinding;

import kotlin.text.StringsKt;

import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;

import emoji.EmojiManager;

public final class ForwardMessageSeeSeeActivity extends BaseActivity {
    public static final ForwardMessageSeeSeeActivity.Companion Companion = new ForwardMessageSeeSeeActivity.Companion((DefaultConstructorMarker) null);
    /**
     * Set at the start of initViews. Each later read throws an uninitialized-property exception if
     * it is still null.
     */
    private LookForwardMessageContentBinding binding;

    private static final void onNavigationClick(ForwardMessageSeeSeeActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    @Override
    public void initViews() {
        LookForwardMessageContentBinding inflate = LookForwardMessageContentBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = (LookForwardMessageContentBinding) ViewBindingHelper.bind(inflate, this);
        LookForwardMessageContentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding = null;
        }
        MaterialToolbar toolbar = binding.toolbarBinding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "mBinding.toolbar.toolbar");
        // The toolbar gets an empty title, and the options left unset come from the helper's
        // defaults. The navigation icon closes the page through onNavigationClick.
        ToolbarHelper.setupToolbarWithDefaults(toolbar, "", 0, 0, false, 0, 0, 0, 126, null).setNavigationOnClickListener(view -> onNavigationClick(this, view));
        CharSequence intentContent = this.getIntent().getCharSequenceExtra("text");
        boolean hasEmoji = false;
        // A "[" anywhere is taken as a sign of emoji codes. For example, "ok [smile]" takes the
        // span path, while "ok" is shown unchanged. A null extra skips the check and is set
        // directly.
        if (intentContent != null && StringsKt.contains(intentContent, "[", false)) {
            hasEmoji = true;
        }
        CharSequence content = intentContent;
        if (hasEmoji) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(intentContent);
            // Width and height both come from dp_22, so each emoji span is square.
            int width = this.getResources().getDimensionPixelSize(R.dimen.dp_22);
            int height = this.getResources().getDimensionPixelSize(R.dimen.dp_22);
            content = EmojiManager.companion.getInstance().replaceEmojiSpans(spannableStringBuilder, width, height, "22dp");
        }
        LookForwardMessageContentBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding2 = null;
        }
        binding2.contentText.setText(content);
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

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

}
