// Stand-in for kotlin.jvm.functions.Function1 under an invented name; its callers call invoke as onResult.
package callback;

import kotlin.jvm.functions.Function1;

public interface ConfirmCallback<P, R> extends Function1<P, R> {
    default R onResult(P value) {
        return invoke(value);
    }
}
