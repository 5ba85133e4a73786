// Stand-in for kotlin.jvm.functions.Function0 under a renamed name (invoke renamed d()); extends it.
package zr;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
    R d();

    @Override
    default R invoke() {
        return d();
    }
}
