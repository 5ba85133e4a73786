/*
 * Function used as the permission dialog's confirm action. Invoking it runs the optional callback,
 * then opens the app's details page in system settings through PermissionUtils, and returns Unit.
 */
package com.im.bbchat.dialog;

import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

final class GoSettingAction extends Lambda implements Function0 {
  GoSettingAction(Function0<Unit> unitCallback) {
    super(0);
    this.callback = unitCallback;
  }

  /**
   * The optional callback runs first, then PermissionUtils.launchAppDetailsSettings runs even when no callback was given.
   */
  public final void runCallbackAndExit() {
    Function0<Unit> unitCallback = this.callback;
    if (unitCallback != null) {
      unitCallback.invoke();
    }
    PermissionUtils.launchAppDetailsSettings();
  }

  @Override
  public Object invoke() {
    runCallbackAndExit();
    return Unit.INSTANCE;
  }

  /**
   * Null when the caller supplied no go-setting callback.
   */
  final Function0<Unit> callback;
}
