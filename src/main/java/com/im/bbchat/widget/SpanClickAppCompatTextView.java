/*
 * Text view that fires ClickableSpan clicks itself from raw touch events, without a movement
 * method. onTouchEvent hands each event on Spannable text to handleLinkMovementMethod, then always
 * lets the parent class process the event as usual. On press, the span under the finger is
 * selected and the press time saved in mLastActionDownTime; on release, the span's onClick runs
 * only if the press was shorter than the long-press timeout.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

public final class SpanClickAppCompatTextView extends MomentTextDisplayView {
    /**
     * Time of the last press that landed on a span; -1 until one does.
     */
    private long mLastActionDownTime = -1L;

    public SpanClickAppCompatTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public SpanClickAppCompatTextView(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public SpanClickAppCompatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions are ignored. The touch point is
     * moved into layout coordinates by removing the total padding and adding the scroll offset,
     * then mapped to a line and a character offset.
     */
    private final boolean handleLinkMovementMethod(AppCompatTextView textView, Spannable spannable, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == 0 || action == 1) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            int left = x - textView.getTotalPaddingLeft();
            int top = y - textView.getTotalPaddingTop();
            int scrollX = left + textView.getScrollX();
            int scrollY = top + textView.getScrollY();
            Layout layout = textView.getLayout();
            int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(scrollY), scrollX);
            // Spans covering that offset; if several overlap, only the first is used. The method
            // returns false in every case, and the caller ignores the result.
            ClickableSpan[] clickableSpanArr = spannable.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan.class);
            if (clickableSpanArr.length != 0) {
                if (action != 0) {
                    if (action == 1) {
                        // A press held longer than the long-press timeout clears the selection
                        // without clicking.
                        if (System.currentTimeMillis() - this.mLastActionDownTime > ViewConfiguration.getLongPressTimeout()) {
                            Selection.removeSelection(spannable);
                            return false;
                        }
                        clickableSpanArr[0].onClick(textView);
                        Selection.removeSelection(spannable);
                    }
                } else {
                    Selection.setSelection(spannable, spannable.getSpanStart(clickableSpanArr[0]), spannable.getSpanEnd(clickableSpanArr[0]));
                    this.mLastActionDownTime = System.currentTimeMillis();
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        CharSequence text = getText();
        if (text != null && (text instanceof Spannable)) {
            handleLinkMovementMethod(this, (Spannable) text, motionEvent);
        }
        return super.onTouchEvent(motionEvent);
    }
}
