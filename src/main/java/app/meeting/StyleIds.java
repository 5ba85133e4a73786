/*
 * Four style resource ids held as literals, named dialog, title, button and label.
 */
package app.meeting;

public final class StyleIds {
    public static final int styleDialog = 2131886081;
    public static final int styleTitle = 2131886082;
    public static final int styleButton = 2131886083;
    public static final int styleLabel = 2131886084;
}
