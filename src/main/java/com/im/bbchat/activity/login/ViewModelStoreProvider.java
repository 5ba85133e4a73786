/*
 * Zero-argument function object that gives a ViewModelLazy the held activity's ViewModelStore.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        // The activity's store keeps the view model across configuration changes until the
        // activity finishes.
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return viewModelStore;
    }

}
