/*
 * Shows a dialog with three buttons: use a default avatar, change the avatar, or cancel. Callers
 * build it through FACTORY.newInstance, which stores up to three optional callbacks; the click
 * listener classes in this package read the first two through the static accessors and then call
 * dismissFragment. finish runs the dismiss callback, clears all three references and then
 * dismisses, so after the first finish any later click finds every callback null and runs none of
 * them.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.im.bbchat.base.BaseDialogFragment;

import ui.binding.AvatarDefaultSelectDialogBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class AvatarDefaultSelectFragment extends BaseDialogFragment<AvatarDefaultSelectDialogBinding> {

    @Nullable
    private Function0<Unit> defaultAvatarCallback;
    @Nullable
    private Function0<Unit> changeAvatarCallback;
    @Nullable
    private Function0<Unit> dismissCallback;

    /**
     * Static accessors give the listener classes, which live outside this class, access to the
     * private callback fields.
     */
    public static Function0<Unit> getDefaultAvatarCallback(AvatarDefaultSelectFragment fragment) {
        return fragment.defaultAvatarCallback;
    }

    public static Function0<Unit> getChangeAvatarCallback(AvatarDefaultSelectFragment fragment) {
        return fragment.changeAvatarCallback;
    }

    public static void dismissFragment(AvatarDefaultSelectFragment fragment) {
        fragment.finish();
    }

    /**
     * Callbacks live only in fields, not in the arguments Bundle, so a fragment the system
     * rebuilds from its arguments has none of them.
     */
    private void setCallbacks(@Nullable Function0<Unit> defaultAvatarCallback,
                       @Nullable Function0<Unit> changeAvatarCallback,
                       @Nullable Function0<Unit> dismissCallback) {
        this.dismissCallback = dismissCallback;
        this.defaultAvatarCallback = defaultAvatarCallback;
        this.changeAvatarCallback = changeAvatarCallback;
    }

    /**
     * The dismiss callback runs before the fields are cleared; clearing them drops the references
     * to the caller's lambdas and keeps repeat calls from running any callback twice.
     */
    private void finish() {
        if (dismissCallback != null) {
            dismissCallback.invoke();
        }
        dismissCallback = null;
        defaultAvatarCallback = null;
        changeAvatarCallback = null;
        dismiss();
    }

    @Override
    protected AvatarDefaultSelectDialogBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AvatarDefaultSelectDialogBinding inflate = AvatarDefaultSelectDialogBinding.inflate(inflater, container,
                false);
        return inflate;
    }

    /**
     * Each button gets its own listener instance with a 600 ms window, so a quick click on one
     * button does not block a click on another.
     */
    @Override
    public void initView() {
        ((AvatarDefaultSelectDialogBinding) getBinding()).defaultAvatarBtn.setOnClickListener(new DefaultAvatarClickListener(600, this));
        ((AvatarDefaultSelectDialogBinding) getBinding()).changeAvatarBtn.setOnClickListener(new ChangeAvatarClickListener(600, this));
        ((AvatarDefaultSelectDialogBinding) getBinding()).deleteCancel.setOnClickListener(new DeleteCancelClickListener(600, this));
    }

    public static final class AvatarDefaultSelectFragmentFactory {
        private AvatarDefaultSelectFragmentFactory() {
        }

        public final AvatarDefaultSelectFragment newInstance(@Nullable Function0<Unit> defaultAvatarCallback,
                                                                  @Nullable Function0<Unit> changeAvatarCallback,
                                                                  @Nullable Function0<Unit> dismissCallback) {
            // The arguments are an empty Bundle; all the fragment's input comes through
            // setCallbacks.
            Bundle args = new Bundle();
            AvatarDefaultSelectFragment fragment = new AvatarDefaultSelectFragment();
            fragment.setArguments(args);
            fragment.setCallbacks(defaultAvatarCallback, changeAvatarCallback, dismissCallback);
            return fragment;
        }
    }

    public static final AvatarDefaultSelectFragmentFactory FACTORY = new AvatarDefaultSelectFragmentFactory();
}
