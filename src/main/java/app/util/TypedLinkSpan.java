package app.util;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** A link in message text: its address, its kind, and the colour (and underline) it is drawn with. Taps reach it through SpanClickMovement. */
public class TypedLinkSpan extends CharacterStyle {
    private final String url;
    private final int color;
    private final int type;
    private final boolean underline;

    public TypedLinkSpan(String url, int color, int type, boolean underline) {
        this.url = url;
        this.color = color;
        this.type = type;
        this.underline = underline;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
