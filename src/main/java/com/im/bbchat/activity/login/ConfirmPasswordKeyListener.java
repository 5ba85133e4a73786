/*
 * Limits the confirm-password field to letters, digits and the listed symbols. DigitsKeyListener
 * drops any other typed or pasted character.
 */
package com.im.bbchat.activity.login;

import android.text.method.DigitsKeyListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * 确认密码：与 {@link PasswordKeyListener} 相同字符范围与输入类型。
 */
public final class ConfirmPasswordKeyListener extends DigitsKeyListener {

    @Override
    protected char[] getAcceptedChars() {
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()_+{}[]|\\:;'\"<>,.?/~`".toCharArray();
        Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
        return chars;
    }

    @Override
    public int getInputType() {
        // 129 keeps the text masked. RegisterPageActivity applies 145 through setRawInputType when
        // the eye icon reveals the text.
        return 129;
    }

    ConfirmPasswordKeyListener(Locale locale) {
        super(locale);
    }
}
