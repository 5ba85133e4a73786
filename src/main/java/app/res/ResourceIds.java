/*
 * Holds one static integer resource identifier constant.
 */
package app.res;

public final class ResourceIds {
    public static final int resId = 2131886086;
}
