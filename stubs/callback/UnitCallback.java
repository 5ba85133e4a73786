// Stand-in for kotlin.jvm.functions.Function0 under an invented name; its callers also call invoke as d() and call().
package callback;

import kotlin.jvm.functions.Function0;

public interface UnitCallback<R> extends Function0<R> {
    default R d() {
        return invoke();
    }

    default R call() {
        return invoke();
    }
}
