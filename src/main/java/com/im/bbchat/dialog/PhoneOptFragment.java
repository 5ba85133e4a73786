/*
 * A dialog fragment offering call, copy and cancel actions for a phone number.
 * Companion.newInstance stores the two callbacks in private fields. initView wires each button to
 * its own 600 ms throttled listener. The call and copy listeners read the callbacks through the
 * static getters, invoke them and dismiss, while the cancel listener only dismisses.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.base.BaseDialogFragment;

import ui.binding.PhoneOperatorDialogBinding;

import kotlin.jvm.functions.Function0;

public final class PhoneOptFragment extends BaseDialogFragment<PhoneOperatorDialogBinding> {
    public static final PhoneOptFragment.Companion Companion = new PhoneOptFragment.Companion((DefaultConstructorMarker)null);
    /**
     * Either callback may be null. The listeners skip a null callback and just dismiss.
     */
    private Function0<Unit> callPhoneCallback;
    private Function0<Unit> copyPhoneCallback;

    private void assignCallPhoneCallback(Function0<Unit> callback) {
        this.callPhoneCallback = callback;
    }

    private void assignCopyPhoneCallback(Function0<Unit> callback) {
        this.copyPhoneCallback = callback;
    }

    protected PhoneOperatorDialogBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        PhoneOperatorDialogBinding viewBinding = PhoneOperatorDialogBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(inflater, container, false)");
        return viewBinding;
    }

    public void initView() {
        View view = ((PhoneOperatorDialogBinding)this.getBinding()).callPhoneText;
        Intrinsics.checkNotNullExpressionValue(view, "binding.callPhone");
        // The listener instances are separate, so throttling is tracked per button. A quick tap on
        // copy right after call is not blocked by the call listener's timer.
        view.setOnClickListener((android.view.View.OnClickListener)(new PhoneCallClickListener(600L, this)));
        view = ((PhoneOperatorDialogBinding)this.getBinding()).copyPhoneText;
        Intrinsics.checkNotNullExpressionValue(view, "binding.copyPhone");
        view.setOnClickListener((android.view.View.OnClickListener)(new PhoneCopyClickListener(600L, this)));
        view = ((PhoneOperatorDialogBinding)this.getBinding()).cancelText;
        Intrinsics.checkNotNullExpressionValue(view, "binding.operatorCancel");
        view.setOnClickListener((android.view.View.OnClickListener)(new PhoneCancelClickListener(600L, this)));
    }

    /**
     * These static getters exist for the listener classes, which cannot read the private fields
     * directly.
     */
    public static final Function0 getCallPhoneCallback(PhoneOptFragment fragment) {
        return fragment.callPhoneCallback;
    }

    public static final Function0 getCopyPhoneCallback(PhoneOptFragment fragment) {
        return fragment.copyPhoneCallback;
    }

    /**
     * The Companion reaches the private setters only through these forwarders.
     */
    public static final void access$assignCallPhoneCallback(PhoneOptFragment fragment, Function0 callback) {
        fragment.assignCallPhoneCallback(callback);
    }

    public static final void access$assignCopyPhoneCallback(PhoneOptFragment fragment, Function0 callback) {
        fragment.assignCopyPhoneCallback(callback);
    }

    /**
     * There is no static newInstance on the outer class, so Java callers go through
     * PhoneOptFragment.Companion.newInstance.
     */
    public static final class Companion {
        private Companion() {
        }

        public final PhoneOptFragment newInstance(Function0<Unit> callPhoneCallback, Function0<Unit> copyPhoneCallback) {
            Bundle bundle = new Bundle();
            PhoneOptFragment fragment = new PhoneOptFragment();
            // The arguments Bundle stays empty. The callbacks are held only in the instance
            // fields.
            fragment.setArguments(bundle);
            PhoneOptFragment.access$assignCallPhoneCallback((PhoneOptFragment)fragment, callPhoneCallback);
            PhoneOptFragment.access$assignCopyPhoneCallback((PhoneOptFragment)fragment, copyPhoneCallback);
            return fragment;
        }

        /**
         * This simply delegates to the private constructor. The static Companion field is built
         * through it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
