// Stand-in for kotlinx.coroutines.AbstractCoroutine under a renamed name (R0 onCancelled, S0 onCompleted, T0 start); extends it.
package js;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlin.jvm.functions.Function2;

public abstract class a_2<T> extends AbstractCoroutine<T> {
    public a_2(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }

    protected void R0(Throwable cause, boolean handled) {
    }

    protected void S0(T value) {
    }

    @Override
    protected final void onCancelled(Throwable cause, boolean handled) {
        R0(cause, handled);
    }

    @Override
    protected final void onCompleted(T value) {
        S0(value);
    }

    public final <R> void T0(p0_2 start, R receiver, Function2<? super R, ? super kotlin.coroutines.Continuation<? super T>, ?> block) {
        start(start.start, receiver, block);
    }
}
