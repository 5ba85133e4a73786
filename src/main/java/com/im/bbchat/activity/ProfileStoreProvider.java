/*
 * Gives the UserViewModel lazy the activity's ViewModelStore, so the view model lives in and is
 * cached by that store.
 */
package com.im.bbchat.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProfileStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final ComponentActivity activity;

    public ProfileStoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke(){
        ViewModelStore store = this.activity.getViewModelStore();
        return store;
    }
}
