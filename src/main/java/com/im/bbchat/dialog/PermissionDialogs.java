/*
 * Singleton that builds permission-explanation dialogs on DialogCommon, each with a content text,
 * a go-to-settings confirm button and a cancel button. The camera and microphone helpers load a
 * string resource and pass it through the defaults helper. That helper nulls each parameter whose
 * bit is set in the mask, then calls createPermissionDialog.
 */
package com.im.bbchat.dialog;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.im.bbc.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PermissionDialogs {
  public static final PermissionDialogs INSTANCE = new PermissionDialogs();

  private PermissionDialogs() {}

  /**
   * Each bit of i marks a parameter as omitted: 2 for the context, 4 for the settings callback and
   * 8 for the cancel callback. The obj argument is not read.
   */
  public static DialogCommon createPermissionDialog$default(PermissionDialogs permissionDialogs, String str, Context context, Function0 unitCallback, Function0 unitCallback2, int i, Object obj) {
    if ((i & 2) != 0) {
      context = null;
    }
    if ((i & 4) != 0) {
      unitCallback = null;
    }
    if ((i & 8) != 0) {
      unitCallback2 = null;
    }
    return permissionDialogs.createPermissionDialog(str, context, unitCallback, unitCallback2);
  }

  public final void showCameraPermission(Context context) {
    String cameraText = StringUtils.getString(R.string.permission_camera_2);
    Intrinsics.checkNotNullExpressionValue(cameraText, "getString(R.string.permission_camera_2)");
    // Mask 12 sets bits 4 and 8, so both callbacks become null while the given context is kept.
    createPermissionDialog$default(this, cameraText, context, null, null, 12, null);
  }

  public final void showCameraPermissionTip(Context context) {
    String tipText = StringUtils.getString(R.string.permission_camera_2);
    Intrinsics.checkNotNullExpressionValue(tipText, "getString(R.string.permission_camera_2)");
    createPermissionDialog$default(this, tipText, context, null, null, 12, null);
  }

  public final void showMicrophonePermission(Context context) {
    String microphoneText = StringUtils.getString(R.string.permission_microphone_2);
    Intrinsics.checkNotNullExpressionValue(microphoneText, "getString(R.string.permission_microphone_2)");
    createPermissionDialog$default(this, microphoneText, context, null, null, 12, null);
  }

  public final DialogCommon createPermissionDialog(String str, Context context, Function0<Unit> goSettingCallback, Function0<Unit> cancelCallback) {
    Intrinsics.checkNotNullParameter(str, "content");
    DialogCommon.Companion factory = DialogCommon.Companion;
    // A null context falls back to the application context from Utils.getApp().
    if (context == null) context = Utils.getApp();
    Intrinsics.checkNotNullExpressionValue(context, "context ?: Utils.getApp()");

    DialogCommon common = factory.create(context);
    String goSettingText = StringUtils.getString(R.string.go_setting);
    Intrinsics.checkNotNullExpressionValue(goSettingText, "getString(R.string.go_setting)");
    String cancelText = StringUtils.getString(R.string.cancel);
    Intrinsics.checkNotNullExpressionValue(cancelText, "getString(R.string.cancel)");
    // Both actions are built even when their callbacks are null. The confirm action still launches
    // the settings page, and CancelAction then only returns Unit.
    return common.setContent(str, goSettingText, cancelText).setConfirmAction(false, new GoSettingAction(goSettingCallback))
      .setCancelAction(new CancelAction(cancelCallback)).setCancelable(false);
  }

}
