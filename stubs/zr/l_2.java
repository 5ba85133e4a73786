// Stand-in for kotlin.jvm.functions.Function1 under a renamed name (invoke renamed c()); extends it.
package zr;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
    R c(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return c(p1);
    }
}
