/*
 * Returns the host activity's ViewModelStore when invoked, so a ViewModel created lazily with it
 * is shared by the activity and its fragments rather than kept per fragment; requireActivity
 * throws if the fragment is not attached.
 */
package com.im.bbchat.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final  Fragment fragment;
    public ActivityViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment=fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        ViewModelStore store = this.fragment.requireActivity().getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
        return store;
    }
}
