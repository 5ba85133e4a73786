/*
 * Makes every web address in the text tappable. Each time text is set, it is scanned with the
 * platform's web-url pattern, and each match gets a clickable span that passes the matched string
 * to the listener's onLinkClick. Text with no match is passed through unchanged.
 */
package com.im.sdk.view.link.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;

/**
 * Text view whose web links are clickable; a click on a link goes to its listener.
 */
public class QMUILinkTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onLinkClick(String link);

        void onLinkLongClick(String link);

        void onLinkPress(String link);
    }

    private OnLinkClickListener onLinkClickListener;

    public QMUILinkTextView(Context context) {
        super(context);
    }

    public QMUILinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        onLinkClickListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null or empty text is not scanned and keeps the caller's buffer type.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            final String link = matcher.group();
            found = true;
            // The listener field is read at click time, not when the span is made, so a listener
            // set after setText still gets clicks. With no listener set, a tap does nothing.
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onLinkClickListener != null) onLinkClickListener.onLinkClick(link);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The movement method, which routes touches to the spans, is set only when a link was
        // found. The SPANNABLE type is then requested so the spans are kept, while linkless text
        // keeps the caller's type.
        if (found) setMovementMethod(LinkMovementMethod.getInstance());
        super.setText(found ? spannable : text, found ? BufferType.SPANNABLE : type);
    }
}
