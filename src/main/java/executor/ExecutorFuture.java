/*
 * Extends Future with an execute method taking a Runnable and an Executor.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public  interface ExecutorFuture<V> extends Future<V> {

    void execute(Runnable runnable, Executor executor);

}
