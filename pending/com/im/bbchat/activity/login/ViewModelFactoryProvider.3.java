package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import functions.UnitCallback;

/**
 * Returns the activity's default factory. ViewModelLazy calls it only when the view model is first
 * created.
 */
public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements UnitCallback<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        // The Intrinsics check fails if the activity returns a null factory.
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
