/*
 * Gives ViewModelLazy the activity's default ViewModelProvider.Factory, read only when invoke runs
 * rather than when PhoneSearchActivity is constructed.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PhoneSearchActivity$DefaultFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
  final ComponentActivity activity;

  public PhoneSearchActivity$DefaultFactoryProvider(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final ViewModelProvider.Factory invoke() {
    ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
    // A null factory throws NullPointerException here instead of reaching ViewModelLazy.
    Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
    return defaultViewModelProviderFactory;
  }
}
