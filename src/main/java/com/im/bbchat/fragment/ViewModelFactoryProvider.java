/*
 * Returns the host activity's default ViewModelProvider.Factory when invoked, so ViewModels
 * created with it are built the way the activity builds its own. ChatInfoSingleOtherInfoFragment
 * pairs it with ActivityViewModelStoreProvider; requireActivity throws if the fragment is not
 * attached.
 */
package com.im.bbchat.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final  Fragment fragment;

    public ViewModelFactoryProvider( Fragment fragment) {
        super(0);
        this.fragment=fragment;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "requireActivity().defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
}
