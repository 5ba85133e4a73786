package com.im.bbchat.activity.login;

import androidx.activity.ComponentActivity;

import as.o_2;
import as.p_2;

import c1.a_2;

/**
 * Supplies creation extras for the lazy view model.
 */
public final class PhoneSearchActivity$CreationExtrasProvider extends p_2<a_2> implements zr.a_2<a_2> {
  final zr.a_2 extrasProducer;
  final ComponentActivity activity;

  public PhoneSearchActivity$CreationExtrasProvider(zr.a_2 extrasProducer, ComponentActivity componentActivity) {
    super(0);
    this.extrasProducer = extrasProducer;
    this.activity = componentActivity;
  }

  // Uses the given producer's extras when there are any, else the activity's defaults.
  @Override
  public final a_2 d() {
    zr.a_2 producer = this.extrasProducer;
    // A null producer or a producer returning null both fall back to the activity's defaults;
    // PhoneSearchActivity passes null, so it always gets the defaults.
    a_2 extras = producer != null ? (a_2) producer.d() : null;
    if (extras != null) {
      return extras;
    }
    a_2 defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
    o_2.e(defaultViewModelCreationExtras, "this.defaultViewModelCreationExtras");
    return defaultViewModelCreationExtras;
  }
}
