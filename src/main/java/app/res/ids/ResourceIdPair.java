/*
 * Holds two adjacent integer resource identifiers as compile-time constants.
 */
package app.res.ids;

public final class ResourceIdPair {
    public final static int firstResourceId = 2131231012;
    public final static int secondResourceId = 2131231013;
}
