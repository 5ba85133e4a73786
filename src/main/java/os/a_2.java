package os;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import kotlin.Unit;

import kotlin.coroutines.CoroutineContext;

/**
 * Completes the wrapped future from the coroutine's outcome: failure through onCancelled, success through
 * onCompleted.
 */
final class a_2<T> extends kotlinx.coroutines.AbstractCoroutine<T>
        implements BiFunction<T, Throwable, Unit> {
    private final CompletableFuture<T> n;

    public a_2(CoroutineContext parentContext, CompletableFuture<T> future) {
        super(parentContext, true, true);
        this.n = future;
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        this.n.completeExceptionally(cause);
    }

    @Override
    protected void onCompleted(T value) {
        this.n.complete(value);
    }

    /* future 完成时的回调 */
    public void U0(T value, final Throwable cause) {
        this.cancel(null);
    }

    /**
     * Registered through future.handle, so any completion of the future runs U0, including one
     * made by onCancelled or onCompleted; value and error are ignored.
     */
    @Override
    public Unit apply(T value, Throwable throwable) {
        this.U0(value, throwable);
        return Unit.INSTANCE;
    }
}
