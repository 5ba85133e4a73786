/*
 * Gives ViewModelLazy the activity's default ViewModelProvider.Factory, reading it only when
 * invoke runs rather than when the provider is constructed.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        // Throws a NullPointerException naming the property if the activity returns a null
        // factory.
        Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
