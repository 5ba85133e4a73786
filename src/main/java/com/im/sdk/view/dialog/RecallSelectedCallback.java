/*
 * Ends a retractMessages request for a selection by hiding loading and calling onDeleteFinished,
 * whether or not the Result2 reports success.
 */
package com.im.sdk.view.dialog;

import kotlin.jvm.internal.Lambda;

import app.result.Result2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class RecallSelectedCallback extends Lambda implements Function1 {
    final IMDelMessageOptFragmentIM fragment;

    RecallSelectedCallback(IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM) {
        super(1);
        this.fragment = iMDelMessageOptFragmentIM;
    }

    public final void handleResult(Result2<? extends Object> result) {
        // Called for each emission while the fragment's lifecycle is active. Once the fragment is
        // destroyed the observer is removed, and this no longer runs.
        this.fragment.hideLoading();
        IMDelMessageOptFragmentIM.onDeleteFinished(this.fragment);
    }

    @Override
    public Object invoke(Object obj) {
        handleResult((Result2) obj);
        return Unit.INSTANCE;
    }
}
