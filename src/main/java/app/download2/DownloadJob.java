package app.download2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions called from Java.
 */
public interface DownloadJob {
    Object uploadPending(Continuation<? super Unit> continuation);

    Object uploadItem(String str, Continuation<? super Unit> continuation);

    int pendingCount();

    void reset();

    void release();
}
