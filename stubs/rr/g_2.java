// Stand-in for kotlin.coroutines.CoroutineContext under a renamed name (Key renamed c_2); extends it.
package rr;

import kotlin.coroutines.CoroutineContext;

public interface g_2 extends CoroutineContext {
    interface c_2<E extends CoroutineContext.Element> extends CoroutineContext.Key<E> {
    }
}
