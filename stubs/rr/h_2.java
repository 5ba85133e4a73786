// Stand-in for kotlin.coroutines.EmptyCoroutineContext under a renamed name (INSTANCE renamed k).
package rr;

import kotlin.coroutines.EmptyCoroutineContext;

public final class h_2 {
    public static final EmptyCoroutineContext k = EmptyCoroutineContext.INSTANCE;

    private h_2() {
    }
}
