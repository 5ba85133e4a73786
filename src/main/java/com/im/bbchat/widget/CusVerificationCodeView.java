/*
 * Wraps a single numeric EditText whose length filter caps input at six characters. Every text
 * change goes to the listener: a length of exactly six reports completion, and any other length
 * reports a change. The host reads the code with getInputContent, or works on the field directly
 * through getEditText. Enabling or disabling the view passes the same state down to the field.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Entry of a six-digit verification code: one digit field that reports each change and a full
 * code to its listener.
 */
public class CusVerificationCodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onInputComplete();

        void onInputChanged();
    }

    private final AppCompatEditText editText;
    private InputCompleteListener listener;

    public CusVerificationCodeView(Context context) {
        this(context, null);
    }

    public CusVerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Longer input, such as a pasted eight-digit string, is cut to its first six characters
        // before the watcher sees it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported later.
                if (listener == null) return;
                // Typing the sixth digit reports completion; deleting one afterwards leaves five
                // and reports a change, and so does clearing the field to zero.
                if (s.length() == CODE_LENGTH) {
                    listener.onInputComplete();
                } else {
                    listener.onInputChanged();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getInputContent() {
        return String.valueOf(editText.getText());
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Without the forward, the inner field would keep accepting input while the frame shows as
     * disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
    }
}
