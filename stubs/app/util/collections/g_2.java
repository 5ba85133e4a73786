// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under a renamed name: the marker type of synthetic default-argument constructors.
package app.util.collections;

public final class g_2 {
    private g_2() {
    }
}
