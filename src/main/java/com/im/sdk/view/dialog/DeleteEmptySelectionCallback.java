/*
 * Ends a deleteAllMyMessages request by hiding the loading indicator and closing the dialog. The
 * Result2 value is not inspected, so success and failure end the same way.
 */
package com.im.sdk.view.dialog;

import kotlin.jvm.internal.Lambda;

import app.result.Result2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

final class DeleteEmptySelectionCallback extends Lambda implements Function1 {
    final IMDelMessageOptFragmentIM fragment;

    DeleteEmptySelectionCallback(IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM) {
        super(1);
        this.fragment = iMDelMessageOptFragmentIM;
    }

    public final void handleResult(Result2<? extends Object> result) {
        this.fragment.hideLoading();
        IMDelMessageOptFragmentIM.onDeleteFinished(this.fragment);
    }

    @Override
    public Object invoke(Object obj) {
        // Unchecked cast, so the observed LiveData has to emit Result2 values.
        handleResult((Result2) obj);
        return Unit.INSTANCE;
    }
}
