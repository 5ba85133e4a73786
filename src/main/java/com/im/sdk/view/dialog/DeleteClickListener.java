/*
 * Runs the delete action of the message options dialog, with the same debounce as the other rows.
 * An accepted tap shows loading over the row layout. It then asks the activity-scoped
 * ChatInfoViewModel to delete the fragment's selected ids, or to run deleteAllMyMessages when
 * nothing is selected, and observes the returned LiveData with the fragment as lifecycle owner.
 * The callback hides loading and closes the dialog through onDeleteFinished, which also runs the
 * fragment's cancel action.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import app.chat.binding.ActionRowBinding;
import app.chat.res.IMSdk;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteClickListener implements View.OnClickListener {
    /**
     * Minimum gap between accepted taps, in milliseconds; 0 turns the timing check off. The dialog
     * passes 400.
     */
    final long debounceMs;
    /**
     * Holds the SystemClock.elapsedRealtime of the last tap. It starts at 0, so the first tap
     * passes once the device has been up longer than debounceMs.
     */
    private long lastClickTime;
    final IMDelMessageOptFragmentIM fragment;
    final IMSdk.ImContext imContext;
    /**
     * Shared with the recall listener. The view model is resolved by getViewModel on the first
     * accepted tap of either row.
     */
    final Lazy viewModelLazy;

    public DeleteClickListener(long debounceMs, IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM, IMSdk.ImContext imContext,
                               Lazy lazy) {
        this.debounceMs = debounceMs;
        this.fragment = iMDelMessageOptFragmentIM;
        this.imContext = imContext;
        this.viewModelLazy = lazy;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // With no debounce every tap is handled at once, and lastClickTime is left unchanged.
        if (this.debounceMs == 0) {
            // A non-empty selection deletes those ids together with messageId. An empty one falls
            // back to deleteAllMyMessages, which gets no id list.
            if (!IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment).isEmpty()) {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                // Throws if onCreateView has not yet inflated the binding, so this listener must
                // not fire before the view exists.
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                // Each accepted tap registers a fresh observer on the returned LiveData. It is
                // bound to the fragment's lifecycle, so it is removed when the fragment is
                // destroyed.
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).deleteMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment), IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new DeleteSelectedCallback(this.fragment)));
            } else {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).deleteAllMyMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new DeleteEmptySelectionCallback(this.fragment)));
            }
            return;
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.debounceMs) {
            // Same two cases as above, reached only when more than debounceMs has passed since the
            // previous tap.
            if (!IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment).isEmpty()) {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).deleteMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment), IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new DeleteSelectedCallback(this.fragment)));
            } else {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).deleteAllMyMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new DeleteEmptySelectionCallback(this.fragment)));
            }
        }
        // Dropped taps also move the window forward, so taps repeated faster than debounceMs keep
        // being ignored.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
