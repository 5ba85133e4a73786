package com.im.bbchat.dialog;

/*
  占位
 */

public final class EmptyDialogStub {}
