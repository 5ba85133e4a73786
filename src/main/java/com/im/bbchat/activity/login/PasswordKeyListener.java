/*
 * Restricts a text field to ASCII letters, digits and the listed symbols, with no space, while
 * reporting a password input type.
 */
package com.im.bbchat.activity.login;

import android.text.method.DigitsKeyListener;

import java.util.Locale;

public final class PasswordKeyListener extends DigitsKeyListener {
    PasswordKeyListener(Locale locale) {
        super(locale);
    }

    @Override // android.text.method.DigitsKeyListener
    public int getInputType() {
        // 129 is InputType.TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, the same type the
        // activity sets for hidden mode.
        return 129;
    }

    @Override // android.text.method.DigitsKeyListener
    protected char[] getAcceptedChars() {
        String acceptedCharacters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789!@#$%^&*()_+{}[]|\\:;'\"<>,.?/~`";
        return acceptedCharacters.toCharArray();
    }
}
