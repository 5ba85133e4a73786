/*
 * Builds Alibaba OSS clients and caches one per bucket base host, behind a lazily created
 * singleton. When the SDK asks for a token, the credential provider refetches the bucket info
 * through oss.delegate on the IO dispatcher and turns its STS JSON into that token.
 */
package oss.client

import app.audio.AppContextProvider
import app.chat.core.OSS
import app.upload2.BucketInfoEntity
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.im.common.oss.api.StsDto
import java.util.concurrent.ConcurrentHashMap
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future

class OssClientFactory private constructor() {

    private val clientCache = ConcurrentHashMap<String, OSSClient>()

    fun getOssClient(bucketInfoModel: BucketInfoEntity,oss: OSS): OSSClient {
        val endpoint = bucketInfoModel.baseHost ?: ""
        // Clients are keyed only by base host, so a later bucket with the same host reuses the
        // first client and its credential provider.
        val cachedClient = clientCache[endpoint]
        if (cachedClient != null) {
            return cachedClient
        }

        // 创建自定义的 OSSFederationCredentialProvider
        val dto = Gson().fromJson(bucketInfoModel.sts, StsDto::class.java)
        val credentialProvider = FederationCredentialProvider(dto,oss,bucketInfoModel)

        val conf = ClientConfiguration()
        // Both timeouts are in milliseconds, so 60 * 1000 is 60 seconds.
        conf.connectionTimeout = 60 * 1000
        conf.socketTimeout = 60 * 1000
        conf.maxConcurrentRequest = 10
        conf.maxErrorRetry = 3
        conf.isHttpDnsEnable = true

        val ossClient = OSSClient(AppContextProvider.getContext(), endpoint, credentialProvider, conf)
        clientCache[endpoint] = ossClient
        return ossClient
    }

    class FederationCredentialProvider(
        private val dto: StsDto,    private val oss: OSS,private val bucketInfo: BucketInfoEntity) : OSSFederationCredentialProvider() {

        override fun getFederationToken(): OSSFederationToken? {
            // 在 IO 协程中重新获取桶信息，并阻塞等待结果中的 STS 凭证
            val future = CoroutineScope(Dispatchers.IO).future {

                this@FederationCredentialProvider.oss.delegate.getMeeting(bucketInfo.bucketId)
            }
            // Blocks the SDK's calling thread until getMeeting returns; an exception thrown in the
            // coroutine comes out of get() instead.
            val await = future.get()

            val data = Gson().fromJson(await?.sts, StsDto::class.java)


            // The value is divided by 1000 for the token, so 90000 becomes 90; a null expire gives
            // 0.
            val expireTimestamp = (data.expire ?: 0) / 1000


            return OSSFederationToken(
                data.accessKey,
                data.accessSecretKey,
                data.sessionToken,
                expireTimestamp
            )

        }
    }
    companion object {
        private var instance: OssClientFactory? = null

        fun getInstance(): OssClientFactory {
            // The outer check skips the lock once an instance exists, and the inner check keeps
            // two racing callers from both constructing one.
            return instance ?: synchronized(this) {
                instance ?: OssClientFactory().also { instance = it }
            }
        }
    }
}
