/*
 * Holds one integer resource identifier as a compile-time constant.
 */
package app.res.ids;

public final class ResourceIdSingle {
    public final static int resourceId = 2131100929;
}
