package coroutine.task;

import as.o_2;

import kotlin.coroutines.Continuation;

import zr.p_2;

/**
 * Pairs a string id with a suspendable task that takes a T and produces an R.
 */
public final class IdentifiedTask<R, T> {
    private String taskId;
    private p_2<? super T, ? super Continuation<? super R>, ? extends Object> task;

    public IdentifiedTask(String id, p_2<? super T, ? super Continuation<? super R>, ? extends Object> task) {
        // Both id and task are checked for null before being stored.
        o_2.f(id, "id");
        o_2.f(task, "task");
        this.taskId = id;
        this.task = task;
    }


    public final p_2<T, Continuation<? super R>, Object> getTask() {
        // Unchecked cast that narrows the stored wildcard type for callers.
        return (p_2)this.task;
    }
}
