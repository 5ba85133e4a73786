/*
 * Returns the activity's ViewModelStore when invoked. ChatInfoActivity gives it to ViewModelLazy,
 * so its view model lives in that activity's store, and every lookup through that store gets the
 * same instance.
 */
package com.im.bbchat.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    @Override
    public final ViewModelStore invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    final ComponentActivity activity;
}
