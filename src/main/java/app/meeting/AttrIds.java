/*
 * Fixed constants: an attribute count and an array of attribute resource ids.
 */
package app.meeting;

public final class AttrIds {
    public static final int attributeCount = 4;
    public static final int[] attributeIds = new int[]{
            2130968926, 2130968927, 2130968928, 2130968929, 2130969315
    };
}
