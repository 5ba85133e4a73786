/*
 * A clickable text span that hands taps to an optional listener and draws its text in the
 * configured color and underline style.
 */
package app.audio;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class ClickableLinkSpan extends ClickableSpan {

    View.OnClickListener clickListener;
    int textColor;
    boolean underlined;

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if (null != clickListener)
            clickListener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(underlined);
    }

}
