/*
 * Turns any uncaught coroutine exception into a Result2.Failure posted to the given LiveData, so
 * observers get an error result instead of a crash.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import app.network.ApiException
import app.result.Result2

// 协程异常时以失败结果更新 liveData
class ChatInfoErrorHandler(private val liveData: MutableLiveData<Result2<Any>>) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only the message is kept, and it may be null. Setting value must happen on the main
        // thread.
        liveData.value = Result2.Failure(ApiException(exception.message))
    }
}
