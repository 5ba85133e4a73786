/*
 * Restricts typing in the BBID field to ASCII letters, digits and the punctuation listed below, so
 * spaces, '-', '=' and non-ASCII characters are dropped as they are entered.
 */
package com.im.bbchat.activity;

import android.text.method.DigitsKeyListener;

import java.util.Locale;

public final class BbidKeyListener extends DigitsKeyListener {

    @Override
    protected char[] getAcceptedChars() {
        // DigitsKeyListener filters input against this set; a new array is built on each call.
        String string = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()_+{}[]|\\:;'\"<>,.?/~`";
        char[] chars = string.toCharArray();
        return chars;
    }

    BbidKeyListener(Locale locale) {
        super(locale);
    }

    @Override
    public int getInputType() {
        // 145 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which keeps the
        // keyboard from suggesting words.
        return 145;
    }
}
