/*
 * Download contract whose first two methods are Kotlin suspend functions seen from Java, with a
 * reference count that callers adjust through retain and release.
 */
package app.download2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface DownloadJob {
    Object download(Continuation<? super Unit> continuation);

    Object removeLocalCopy(String str, Continuation<? super Unit> continuation);

    int getRefCount();

    void retain();

    void release();
}
