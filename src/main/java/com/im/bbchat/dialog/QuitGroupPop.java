/*
 * A centered quit-group confirmation popup with a delete-messages checkbox. Callers set the
 * confirm and cancel callbacks through the chaining setters. onCreate binds the inflated layout
 * and attaches one 600 ms throttled listener to each button. The listeners read mBinding and the
 * callbacks directly through package-private fields when a click occurs.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;
import com.lxj.xpopup.core.CenterPopupView;

import ui.binding.QuitGroupDialogBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

public final class QuitGroupPop extends CenterPopupView {
    /**
     * This is assigned in onCreate and read by QuitGroupConfirmClickListener to get the checkbox
     * state.
     */
    QuitGroupDialogBinding mBinding;
    Function1<? super Boolean, Unit> mConfirmCallback;
    Function0<Unit> mCancelCallback;

    public QuitGroupPop(Context context) {
        super(context);
    }

    /**
     * The superclass inflates this layout. onCreate then binds to the resulting view instead of
     * inflating again.
     */
    protected int getImplLayoutId() {
        return R.layout.dialog_quit_group;
    }

    protected void onCreate() {
        super.onCreate();
        // This binds to getPopupImplView(), so it needs the implementation view from
        // getImplLayoutId to exist already; that is why it comes after super.onCreate().
        QuitGroupDialogBinding inflated = QuitGroupDialogBinding.bind(this.getPopupImplView());
        Intrinsics.checkNotNullExpressionValue(inflated, "bind(popupImplView)");
        this.mBinding = inflated;
        QuitGroupDialogBinding currentBinding = this.mBinding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            currentBinding = null;
        }

        View view = currentBinding.okText;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.tvQuitGroupPopOk");
        // The binding is assigned above before the listeners are attached, which lets the confirm
        // listener read it safely on click.
        view.setOnClickListener((android.view.View.OnClickListener)(new QuitGroupConfirmClickListener(600L, this)));
        currentBinding = this.mBinding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            currentBinding = null;
        }

        view = currentBinding.cancelText;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.tvQuitGroupPopCancel");
        view.setOnClickListener((android.view.View.OnClickListener)(new QuitGroupCancelClickListener(600L, this)));
    }

    /**
     * Null is rejected. The popup is returned so the two setters can be chained, and either may be
     * called before or after show because listeners read the field on each click.
     */
    public final QuitGroupPop setCancelCallback(Function0<Unit> mCancelCallback) {
        Intrinsics.checkNotNullParameter(mCancelCallback, "mCancelCallback");
        this.mCancelCallback = mCancelCallback;
        return this;
    }

    /**
     * The callback receives the checkbox state as a Boolean. A null argument is rejected, and the
     * method returns this for chaining.
     */
    public final QuitGroupPop setConfirmCallback(Function1<? super Boolean, Unit> mConfirmCallback) {
        Intrinsics.checkNotNullParameter(mConfirmCallback, "mConfirmCallback");
        this.mConfirmCallback = mConfirmCallback;
        return this;
    }
}
