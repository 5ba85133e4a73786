package com.im.bbchat.manager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.database.AppDatabaseManager
import app.entity.BucketInfo
import app.http.ApiClient
import app.net.NetService
import app.result.Result2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.im.bbchat.api.EkRequest
import com.im.bbchat.api.EkResponse
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.SendCaptchaRequest
import com.im.common.net.BaseResponseEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServers

/**
 * Storage credentials: STSManager asks the business server through IMManager's UserSpace
 * (connectionClient) and keeps the bucket in the signed-in user's database.
 */
@RunWith(RobolectricTestRunner::class)
class StorageBucketTest {
    private lateinit var servers: StandInServers
    private val manager get() = IMManager.getInstance()

    /**
     * Posts body as JSON to path on the given service and returns the decoded value of the
     * BaseResponseEntity<T> envelope; a failed result throws on the cast.
     */
    private fun <T> send(service: NetService, path: String, body: Any, type: Class<T>): T = runBlocking {
        val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
        (ApiClient.request<T>(Gson().toJson(body), path, t, service) as Result2.Success<T>).value
    }

    /** Key exchange and code sign-in on the user space's own service, then its user session. */
    @Before
    fun signIn() {
        servers = StandInServers.start()
        val config = manager.altSdkConfig
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        manager.initialize(ApplicationProvider.getApplicationContext<Application>())
        val space = manager.connectionClient!!
        val service = space.session.netFactory.getOrCreate("bc_service_name", space.session)
        // The key exchange goes first; the AES key in the config is then replaced, so every later
        // request is encrypted with the new key.
        send(service, "/ek", EkRequest("abcdefghijklmnopqrst"), EkResponse::class.java)
        config.aesConfig.aesKey = "bcdefghijklmnopq"
        send(service, "/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550101"), Any::class.java)
        val user = send(service, "/loginByPhone", LoginByPhoneRequest("1", "5550101", servers.state.lastCode("1", "5550101")),
            LoginByPhoneResponse::class.java).items
        // The unauthorized handler does nothing, so an unauthorized reply does not sign the
        // session out during the test.
        space.initSession(user.id!!, user.token!!, NetService.UnauthorizedHandler { })
    }

    @After
    fun stop() {
        servers.stop()
        manager.release()
        AppDatabaseManager.getInstance().closeAppDatabase()
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    @Test
    fun bucketCredentialsFetchedAndKeptInUserDatabase() = runBlocking {
        val sts = STSManager.getInstance()
        val bucketId = sts.getBucketId()
        assertEquals("bb-files", bucketId)
        val info = sts.getBucketInfo(bucketId)!!
        assertEquals("http://127.0.0.1:" + servers.storagePort, info.baseHost)
        // The provider record found in the user database holds the same credentials as the fetched
        // info.
        assertEquals(info.sts, DatabaseRecordManager.INSTANCE.findProvider(bucketId)!!.sts)
    }

    @Test
    fun storedBucketNearExpiryIsFetchedAgain() = runBlocking {
        val dao = AppDatabaseManager.getInstance().appDatabase!!.groupDao
        // The stored row expires 60,000 ms, one minute, after now; getBucketInfo must treat it as
        // near expiry and fetch again instead of returning it.
        dao.insert(BucketInfo("bb-files", "bb-files", "old", "local", null, "{}", System.currentTimeMillis() + 60_000, null, "s3", false))
        val info = STSManager.getInstance().getBucketInfo("bb-files")!!
        assertEquals("http://127.0.0.1:" + servers.storagePort, info.baseHost)
        // The stored row's expire is replaced by the newly fetched value.
        assertEquals(info.expire, dao.findByBucketId("bb-files").expire)
    }
}
