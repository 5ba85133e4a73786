package os;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import js.w1_2;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

/**
 * Completes the wrapped future from the coroutine's outcome: failure through R0, success through
 * S0.
 */
final class a_2<T> extends js.a_2<T>
        implements BiFunction<T, Throwable, Unit> {
    private final CompletableFuture<T> n;

    public a_2(CoroutineContext parentContext, CompletableFuture<T> future) {
        super(parentContext, true, true);
        this.n = future;
    }

    @Override
    protected void R0(Throwable cause, boolean handled) {
        this.n.completeExceptionally(cause);
    }

    @Override
    protected void S0(T value) {
        this.n.complete(value);
    }

    /* future 完成时的回调 */
    public void U0(T value, final Throwable cause) {
        w1_2.a_2.a(this, null, 1, null);
    }

    /**
     * Registered through future.handle, so any completion of the future runs U0, including one
     * made by R0 or S0; value and error are ignored.
     */
    @Override
    public Unit apply(T value, Throwable throwable) {
        this.U0(value, throwable);
        return Unit.INSTANCE;
    }
}
