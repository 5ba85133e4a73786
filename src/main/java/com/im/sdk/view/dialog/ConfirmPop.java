/*
 * Builds a centered confirm dialog that shows a title and a labelled checkbox, styles its views
 * from the current theme, and wires two clickable texts as confirm and cancel buttons. The popup
 * framework inflates the layout from getImplLayoutId and then calls onCreate, which binds the
 * views, applies colors and text, and attaches one listener to each button. Callers set title and
 * content before the dialog is created and register optional callbacks through the chainable
 * setters. The listener classes read mBinding and the callbacks straight from this object, so
 * these fields are package-visible.
 */
package com.im.sdk.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.chat.binding.CheckableItemBinding;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;

import app.drawable2.ThemeManager;

import app.chat.res.LayoutIds;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConfirmPop extends CenterPopupView {

    /**
     * Read only once, in onCreate, so changing title or content after the dialog is created does
     * not update the text already shown.
     */
    private String title;
    private String content;
    /**
     * Assigned in onCreate and stays null until then; the confirm listener reads it to get the
     * checkbox state.
     */
    CheckableItemBinding mBinding;
    /**
     * Both callbacks may stay null, in which case the listeners skip them but still dismiss the
     * dialog.
     */
    Function0<Unit> mCancelCallback;
    Function1<? super Boolean, Unit> mConfirmCallback;

    public ConfirmPop(Context context,String title,String content) {
        super(context);
        // Rejects a null context, title or content at once, so onCreate can put the text into
        // views without null checks.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        this.title = title;
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

    @Override
    protected int getImplLayoutId() {
        // The popup framework inflates this layout, and onCreate binds the same inflated view
        // through getPopupImplView.
        return LayoutIds.popConfirm;
    }

    public final String getTitle() {
        return title;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Binds the views of the inflated layout; onCreate must run before either listener can
        // read mBinding.
        CheckableItemBinding bind = CheckableItemBinding.bind(getPopupImplView());
        Intrinsics.checkNotNullExpressionValue(bind, "bind(popupImplView)");
        mBinding = bind;

        ThemeManager.Companion themeCompanion = ThemeManager.Companion;
        Drawable checkDrawable = themeCompanion.getInstance().getTheme().getCheckDrawable();
        // If the theme has no check drawable, the checkbox keeps the look set in the layout.
        if (checkDrawable != null) {
            CheckableItemBinding drawableBinding = mBinding;
            // Throws if mBinding is unset, so the null assignment below is never reached normally;
            // the same guard comes before each later use.
            if (drawableBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                drawableBinding = null;
            }

            drawableBinding.checkBox.setButtonDrawable(checkDrawable);
        }

        // Title color goes to valueText, content color to the checkbox label, cancel color to
        // titleText and confirm color to subtitleText.
        int titleColor = themeCompanion.getInstance().getTheme().getTitleColor();
        CheckableItemBinding titleColorBinding = mBinding;
        if (titleColorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            titleColorBinding = null;
        }

        titleColorBinding.valueText.setTextColor(titleColor);

        int contentColor = themeCompanion.getInstance().getTheme().getContentColor();
        CheckableItemBinding contentColorBinding = mBinding;
        if (contentColorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            contentColorBinding = null;
        }

        contentColorBinding.checkBox.setTextColor(contentColor);

        int cancelColor = themeCompanion.getInstance().getTheme().getCancelColor();
        CheckableItemBinding cancelColorBinding = mBinding;
        if (cancelColorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            cancelColorBinding = null;
        }

        cancelColorBinding.titleText.setTextColor(cancelColor);

        int confirmColor = themeCompanion.getInstance().getTheme().getConfirmColor();
        CheckableItemBinding confirmColorBinding = mBinding;
        if (confirmColorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            confirmColorBinding = null;
        }

        confirmColorBinding.subtitleText.setTextColor(confirmColor);

        // Both dividers get the same theme color.
        int dividerColor = themeCompanion.getInstance().getTheme().getDividerColor();
        CheckableItemBinding topDividerBinding = mBinding;
        if (topDividerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            topDividerBinding = null;
        }

        topDividerBinding.topDivider.setBackgroundColor(dividerColor);

        CheckableItemBinding bottomDividerBinding = mBinding;
        if (bottomDividerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            bottomDividerBinding = null;
        }

        bottomDividerBinding.bottomDivider.setBackgroundColor(dividerColor);


        CheckableItemBinding titleBinding = mBinding;
        if (titleBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            titleBinding = null;
        }

        // valueText shows the title and the checkbox label shows the content.
        titleBinding.valueText.setText(title);
        CheckableItemBinding contentBinding = mBinding;
        if (contentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            contentBinding = null;
        }

        contentBinding.checkBox.setText(content);
        CheckableItemBinding confirmBinding = mBinding;
        if (confirmBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            confirmBinding = null;
        }

        View confirmView = confirmBinding.subtitleText;
        Intrinsics.checkNotNullExpressionValue(confirmView, "mBinding.tvPopConfirmOk");
        // Clicks on either button within 400 ms of the last click on that button are ignored.
        confirmView.setOnClickListener(new ConfirmPopConfirmListener(400L, this));
        CheckableItemBinding cancelBinding = mBinding;
        if (cancelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            cancelBinding = null;
        }

        View cancelView = cancelBinding.titleText;
        Intrinsics.checkNotNullExpressionValue(cancelView, "mBinding.tvPopConfirmCancel");
        cancelView.setOnClickListener(new ConfirmPopCancelListener(400L, this));
    }

    /**
     * Returns this so the callback setters can be chained after the constructor.
     */
    public final ConfirmPop setCancelCallback(Function0<Unit> mCancelCallback) {
        Intrinsics.checkNotNullParameter(mCancelCallback, "mCancelCallback");
        this.mCancelCallback = mCancelCallback;
        return this;
    }

    public final ConfirmPop setConfirmCallback(Function1<? super Boolean, Unit> mConfirmCallback) {
        Intrinsics.checkNotNullParameter(mConfirmCallback, "mConfirmCallback");
        this.mConfirmCallback = mConfirmCallback;
        return this;
    }

    /**
     * Only stores the value, so it must be called before the dialog is created to change what it
     * shows.
     */
    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
