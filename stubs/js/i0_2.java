// Stand-in for kotlinx.coroutines.CoroutineContextKt under a renamed name (d = newCoroutineContext); hands on to it.
package js;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

public final class i0_2 {
    private i0_2() {
    }

    public static CoroutineContext d(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }
}
