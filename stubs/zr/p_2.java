// Stand-in for kotlin.jvm.functions.Function2 under a renamed name; extends it.
package zr;

import kotlin.jvm.functions.Function2;

public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
}
