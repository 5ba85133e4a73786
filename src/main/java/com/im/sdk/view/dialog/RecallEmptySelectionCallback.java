/*
 * Ends a retractAllMyMessages request: the emitted Result2 is ignored, loading is hidden and the
 * dialog is dismissed with its cancel action run.
 */
package com.im.sdk.view.dialog;

import kotlin.jvm.internal.Lambda;

import app.result.Result2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class RecallEmptySelectionCallback extends Lambda implements Function1 {
    final IMDelMessageOptFragmentIM fragment;

    RecallEmptySelectionCallback(IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM) {
        super(1);
        this.fragment = iMDelMessageOptFragmentIM;
    }

    public final void handleResult(Result2<? extends Object> result) {
        this.fragment.hideLoading();
        IMDelMessageOptFragmentIM.onDeleteFinished(this.fragment);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts unchecked, so the observed LiveData has to carry Result2 values; returning Unit
        // satisfies Function1.
        handleResult((Result2) obj);
        return Unit.INSTANCE;
    }
}
