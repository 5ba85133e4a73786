/*
 * Integer constants for theme attributes: four are fixed literal values and two are copied from
 * the matching R.attr entries.
 */
package app.chat.res;

public final class ThemeAttrs {
    public static final int attrFirst = 2130969759;
    public static final int attrFourth = 2130969768;
    public static final int attrSecond = 2130969760;
    public static final int attrThird = 2130969767;

    public static final int pressedAlpha = R.attr.pressedAlpha;
    public static final int disabledAlpha = R.attr.disabledAlpha;
}
