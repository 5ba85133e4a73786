/*
 * Wraps an optional callback as a no-argument function for the permission dialog's cancel button.
 * Invoking it runs the callback when one was given and returns Unit.
 */
package com.im.bbchat.dialog;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class CancelAction extends Lambda implements Function0 {
  CancelAction(Function0<Unit> unitCallback) {
    super(0);
    this.callback = unitCallback;
  }

  public final void runCallback() {
    Function0<Unit> unitCallback = this.callback;
    if (unitCallback != null) {
      unitCallback.invoke();
    }
  }

  @Override
  public Object invoke() {
    runCallback();
    return Unit.INSTANCE;
  }

  final Function0<Unit> callback;
}
