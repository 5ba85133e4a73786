/*
 * Contract with two operations per object id: evictCache and the suspending prepareObject.
 */
package oss.storage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ObjectStorageApi {
    void evictCache(String str);

    Object prepareObject(String str, Continuation<? super Unit> continuation);
}
