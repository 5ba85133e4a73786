/*
 * Runs interceptors in order by index: proceed hands the interceptor at index a new chain, one
 * step further on, that carries the given list.
 */
package app.im.intercept

import com.im.sdk.db.model.IMMessageEntity

class MessageInterceptorChain(private val interceptors: List<MessageRepository>?,
                              private val index: Int,
                              val messageList: List<IMMessageEntity>) : MessageRepository.MessageQuery {

    override suspend fun proceed(list: List<IMMessageEntity>): List<IMMessageEntity> {
        // Past the end, or with no interceptors, the list comes back unchanged.
        if (index >= (interceptors?.size ?: 0)) return list
        // 调用拦截器对应的hook方法
        return interceptors?.getOrNull(index)?.intercept(
            MessageInterceptorChain(interceptors, index + 1, list)) ?: list
    }
}
