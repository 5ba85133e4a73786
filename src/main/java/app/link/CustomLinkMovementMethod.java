package app.link;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Custom movement handler supporting link interactions
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    // Create static instance to avoid repeated instantiation
    private static CustomLinkMovementMethod instance;
    // Touch handler instance
    private static LinkTouchHandler touchHandler = new LinkTouchHandler();

    /**
     * Get singleton instance
     */
    public static MovementMethod getInstance() {
        // Created lazily on first call, with no locking.
        if (instance == null)
            instance = new CustomLinkMovementMethod();

        return instance;
    }

    /**
     * One static LinkTouchHandler serves every TextView using this method, so its pressed state is
     * shared across views. Touch scrolling runs only when the link handler returns false.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Try to handle as link touch, if not a link, fall back to Touch scroll handling
        return touchHandler.onTouchEvent(widget, buffer, event)
                || Touch.onTouchEvent(widget, buffer, event);
    }

}
