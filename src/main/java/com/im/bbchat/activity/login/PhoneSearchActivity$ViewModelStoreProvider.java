/*
 * Hands ViewModelLazy the activity's own ViewModelStore, so GlobalSearchViewModel is kept in and
 * reused from that store. The store is read on each invoke, not captured at construction.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class PhoneSearchActivity$ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  final ComponentActivity activity;

  public PhoneSearchActivity$ViewModelStoreProvider(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }

  @Override
  public final ViewModelStore invoke() {
    ViewModelStore viewModelStore = this.activity.getViewModelStore();
    // A null store throws NullPointerException here.
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }
}
