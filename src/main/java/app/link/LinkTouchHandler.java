package app.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.im.sdk.view.link.textview.LinkTextView;

import java.lang.ref.WeakReference;

/**
 * Touch event handler for link interactions in TextView
 * Responsible for touch event handling and state management for links in TextView
 */
public class LinkTouchHandler {
    // Weak reference to the currently pressed link span
    private WeakReference<LinkClickListener> pressedSpan;

    /**
     * Find the LinkClickListener at the specified touch location.
     */
    public LinkClickListener findLinkSpan(TextView widget, Spannable buffer, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        // Converts the touch point to layout coordinates: remove padding, then add the scroll
        // offset.
        final int tx = x - widget.getTotalPaddingLeft();
        final int ty = y - widget.getTotalPaddingTop();

        final int sx = tx + widget.getScrollX();
        final int sy = ty + widget.getScrollY();

        final Layout layout = widget.getLayout();
        final int line = layout.getLineForVertical(sy);
        final int off;
        LinkClickListener result = null;
        // Layout lookups may throw IndexOutOfBoundsException. It is caught, and the method then
        // returns null for no link.
        try {
            off = layout.getOffsetForHorizontal(line, sx);

            // A touch past either edge of the line's text is kept separate from the nearest-offset
            // lookup, which would otherwise match a link at the line's end.
            if (sx < layout.getLineLeft(line) || sx > layout.getLineRight(line)) {
                // Ensure the touch is on the text
                final int noinix = -1;
                LinkClickListener[] link = buffer.getSpans(noinix, noinix, LinkClickListener.class);
                if (link.length > 0) result = link[0];
            } else {
                LinkClickListener[] link = buffer.getSpans(off, off, LinkClickListener.class);
                if (link.length > 0) result = link[0];
            }
        } catch(IndexOutOfBoundsException ioobxe) {
        }

        return result;
    }

    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        final int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Touch start event - find link and set pressed state
            LinkClickListener link = findLinkSpan(widget, buffer, event);
            if (link != null) {
                link.onPressedChanged(true);
                Selection.setSelection(buffer, buffer.getSpanStart(link),
                        buffer.getSpanEnd(link));
                pressedSpan = new WeakReference<LinkClickListener>(link);
            }

            // If view is a LinkTextView, set hit state
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(link != null);
            }
            // Only a DOWN on a link claims the gesture. Returning false lets the movement method
            // fall back to scrolling.
            return link != null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Move event - check if still on the same link
            LinkClickListener eventLink = findLinkSpan(widget, buffer, event);
            // The weak reference may already be cleared, and then the move is not handled.
            LinkClickListener pressedLink = pressedSpan != null ? pressedSpan.get() : null;
            boolean isHandled = false;
            // Leaving the pressed link cancels it for the rest of the gesture. pressedSpan is
            // cleared, so moving back doesn't re-press it and UP won't click.
            if (pressedLink!=null){
                if (pressedLink == eventLink){
                    isHandled = true;
                } else {
                    pressedLink.onPressedChanged(false);
                    pressedSpan = null;
                    Selection.removeSelection(buffer);
                }
            }

            // If view is a LinkTextView, set hit state
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(isHandled);
            }
            return isHandled;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Touch end event - handle click event
            LinkClickListener link = pressedSpan != null ? pressedSpan.get() : null;
            boolean isHandled = false;
            if (link != null) {
                // Reset link state
                link.onPressedChanged(false);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Trigger click event
                    link.onClick(widget);
                }
                isHandled = true;
            }
            // Cleared on every UP, handled or not.
            pressedSpan = null;
            Selection.removeSelection(buffer);

            // If view is a LinkTextView, notify that link was hit
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(isHandled);
            }
            return isHandled;
        } else {
            // Other events - reset state
            LinkClickListener link =  pressedSpan != null ? pressedSpan.get() : null;
            if (link != null) {
                // Reset link state
                link.onPressedChanged(false);
            }
            // If view is a LinkTextView, notify that link was not hit
            if (widget instanceof LinkTextView) {
                ((LinkTextView) widget).setTouchSpanHit(false);
            }
            pressedSpan = null;
            Selection.removeSelection(buffer);
        }
        return false;
    }

}
