/*
 * Supplies the CreationExtras that ViewModelLazy uses when PhoneSearchActivity first resolves its
 * GlobalSearchViewModel, as the third of the providers built in that activity's constructor.
 * PhoneSearchActivity passes null as the producer, so in this program invoke always ends up
 * returning the activity's default extras.
 */
package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class PhoneSearchActivity$CreationExtrasProvider extends Lambda<CreationExtras> implements kotlin.jvm.functions.Function0<CreationExtras> {
  final kotlin.jvm.functions.Function0 extrasProducer;
  final ComponentActivity activity;

  public PhoneSearchActivity$CreationExtrasProvider(kotlin.jvm.functions.Function0 extrasProducer, ComponentActivity componentActivity) {
    super(0);
    this.extrasProducer = extrasProducer;
    this.activity = componentActivity;
  }

  // Uses the given producer's extras when there are any, else the activity's defaults.
  @Override
  public final CreationExtras invoke() {
    kotlin.jvm.functions.Function0 producer = this.extrasProducer;
    CreationExtras extras = producer != null ? (CreationExtras) producer.invoke() : null;
    if (extras != null) {
      return extras;
    }
    CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
    // Throws NullPointerException if the activity reports no default extras, so ViewModelLazy
    // never receives null.
    Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
    return defaultViewModelCreationExtras;
  }
}
