/*
 * Restricts a password field to ASCII letters, digits and a fixed set of symbols, and reports a
 * masked text input type.
 */
package com.im.bbchat.activity.login;

import android.text.method.DigitsKeyListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * 密码输入：仅允许字母、数字与常用符号，输入类型为隐藏的密码。
 */
public final class PasswordKeyListener extends DigitsKeyListener {
    @Override
    protected char[] getAcceptedChars() {
        char[] chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()_+{}[]|\\:;'\"<>,.?/~`".toCharArray();
        Intrinsics.checkNotNullExpressionValue(chars, "this as java.lang.String).toCharArray()");
        return chars;
    }

    @Override
    public int getInputType() {
        // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), so typed characters
        // are hidden.
        return 129;
    }

    PasswordKeyListener(Locale locale) {
        super(locale);
    }
}
