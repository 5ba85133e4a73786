/*
 * Copies the phone number given at construction to the clipboard and shows a long "copied" toast.
 * showPhoneOptions builds it as the sheet's copy action, and invoke returns Unit so it fits
 * Kotlin's Function0.
 */
package com.im.bbchat.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.im.bbc.R;

import kotlin.Unit;

final class CopyPhoneAction extends Lambda implements kotlin.jvm.functions.Function0 {
    final String phone;
    final ChatInfoSingleOtherInfoFragment fragment;
    CopyPhoneAction(String phone,ChatInfoSingleOtherInfoFragment fragment) {
        super(0);
        this.phone=phone;
        this.fragment=fragment;
    }

    public final void copyPhone() {
        ClipboardUtils.copyText(phone);
        ToastUtils.showLong(fragment.getString(R.string.copied));
    }

    @Override
    public Object invoke() {
        copyPhone();
        return Unit.INSTANCE;
    }
}
