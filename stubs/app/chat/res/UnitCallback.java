// Stand-in for kotlin.jvm.functions.Function0 under an invented name (invoke renamed d()); extends it.
package app.chat.res;

import kotlin.jvm.functions.Function0;

public interface UnitCallback<R> extends Function0<R> {
    R d();

    @Override
    default R invoke() {
        return d();
    }
}
