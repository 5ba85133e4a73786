/*
 * Runs the recall action of the message options dialog, with the same debounce as the delete row.
 * An accepted tap shows loading over the row layout. It then asks the shared ChatInfoViewModel to
 * retractMessages for the selected ids plus messageId, or to retractAllMyMessages when the
 * selection is empty, passing the conversation and message context. The returned LiveData is
 * observed with the fragment as lifecycle owner, and either callback hides loading and closes the
 * dialog through onDeleteFinished.
 */
package com.im.sdk.view.dialog;

import android.os.SystemClock;
import android.view.View;

import app.chat.binding.ActionRowBinding;
import app.chat.res.IMSdk;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class RecallClickListener implements View.OnClickListener {
    /**
     * Minimum milliseconds between accepted taps; 0 skips the timing check. initView passes 400.
     */
    final long debounceMs;
    /**
     * Last tap time from SystemClock.elapsedRealtime, which keeps counting through deep sleep and
     * is not moved by wall-clock changes.
     */
    private long lastClickTime;
    final IMDelMessageOptFragmentIM fragment;
    final IMSdk.ImContext imContext;
    /**
     * Shared with the delete listener; the view model is created on the first accepted tap of
     * either row.
     */
    final Lazy viewModelLazy;

    public RecallClickListener(long debounceMs, IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM, IMSdk.ImContext imContext,
                               Lazy lazy) {
        this.debounceMs = debounceMs;
        this.fragment = iMDelMessageOptFragmentIM;
        this.imContext = imContext;
        this.viewModelLazy = lazy;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // Zero debounce handles every tap and returns before lastClickTime is written.
        if (this.debounceMs == 0) {
            // The selection is read again at tap time, so it reflects the list as it is when the
            // user taps.
            if (!IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment).isEmpty()) {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                // Throws UninitializedPropertyAccessException when the binding is missing, that
                // is, on a tap before onCreateView ran.
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                // Recalls the selected ids; RecallSelectedCallback then hides loading and
                // dismisses, whatever Result2 arrives.
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).retractMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment), IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new RecallSelectedCallback(this.fragment)));
            } else {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                // With nothing selected, only messageId and the conversation are sent, and
                // RecallEmptySelectionCallback closes the dialog.
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).retractAllMyMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new RecallEmptySelectionCallback(this.fragment)));
            }
            return;
        } else if (SystemClock.elapsedRealtime() - this.lastClickTime > this.debounceMs) {
            // Reached only when more than debounceMs has elapsed. For example, with 400, a tap 401
            // ms after the previous one is handled and one at exactly 400 ms is not.
            if (!IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment).isEmpty()) {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).retractMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getSelectedMessageIds(this.fragment), IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new RecallSelectedCallback(this.fragment)));
            } else {
                IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this.fragment;
                ActionRowBinding actionRowBinding = IMDelMessageOptFragmentIM.getBinding(iMDelMessageOptFragmentIM);
                if (actionRowBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                    actionRowBinding = null;
                }
                iMDelMessageOptFragmentIM.showLoading(false, actionRowBinding.rowLayout);
                IMDelMessageOptFragmentIM.getViewModel(this.viewModelLazy).retractAllMyMessages(IMDelMessageOptFragmentIM.getMessageId(this.fragment),
                        IMDelMessageOptFragmentIM.getConversation(this.fragment), this.imContext).observe(this.fragment, new LiveDataObserver(new RecallEmptySelectionCallback(this.fragment)));
            }
        }
        // Written after both accepted and dropped taps, so a burst of taps spaced under debounceMs
        // apart triggers at most the first.
        this.lastClickTime = SystemClock.elapsedRealtime();
    }
}
