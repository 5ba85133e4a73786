package fennolix

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.im.bbchat.api.EkRequest
import com.im.bbchat.api.EkResponse
import com.im.bbchat.api.IsRegisterRequest
import com.im.bbchat.api.IsRegisterResponse
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.api.LoginByPasswordResponse
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.SendCaptchaRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StandInServers

/**
 * Sign-in over the business API: bodies AES-wrapped by the app's RequestEncryptInterceptor, replies
 * opened by its ResponseDecryptInterceptor with the key on IMManager's business config, the key agreed
 * through /ek, the stand-in server on 127.0.0.1 reached through the shield setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInOverEncryptedHttpTest {
    private lateinit var servers: StandInServers
    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .addInterceptor(RequestEncryptInterceptor()).addInterceptor(ResponseDecryptInterceptor()).build()
    private val config get() = IMManager.getInstance().altSdkConfig

    @Before
    fun start() {
        servers = StandInServers.start()
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
    }

    @After
    fun stop() = servers.stop()

    private fun <T> post(path: String, body: Any, type: Class<T>): Pair<Int, BaseResponseEntity<T>?> {
        val request = Request.Builder().url(config.apiHost + path).header("device-id", "dev-1")
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        client.newCall(request).execute().use { r ->
            if (!r.isSuccessful) return r.code to null
            val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
            return r.code to gson.fromJson<BaseResponseEntity<T>>(r.body!!.string(), t)
        }
    }

    private fun exchangeKeys() {
        val original = "abcdefghijklmnopqrst"
        val ek = post("/ek", EkRequest(original), EkResponse::class.java).second!!
        assertTrue(ek.isSuccess())
        assertEquals(0, ek.data!!.errorCode)
        config.aesConfig.aesKey = original.substring(1, 17)
    }

    @Test
    fun codeSignInRegistersThenPasswordSignIn() {
        exchangeKeys()
        val isRegister = post("/isRegister", IsRegisterRequest("1", "5550001"), IsRegisterResponse::class.java)
        assertEquals(false, isRegister.second!!.data!!.isRegister)

        post("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550001"), Any::class.java)
        val code = servers.state.lastCode("1", "5550001")
        val byPhone = post("/loginByPhone", LoginByPhoneRequest("1", "5550001", code), LoginByPhoneResponse::class.java)
        val items = byPhone.second!!.data!!
        assertEquals(0, items.errCode)
        assertEquals(1, items.items.isNew)
        assertTrue(items.items.token!!.isNotEmpty())

        servers.state.accounts[items.items.id]!!.password = "secret"
        val wrong = post("/loginByPassword", LoginByPasswordRequest("1", "5550001", "nope"), LoginByPasswordResponse::class.java)
        assertEquals(100015, wrong.second!!.data!!.errCode)
        val right = post("/loginByPassword", LoginByPasswordRequest("1", "5550001", "secret"), LoginByPasswordResponse::class.java)
        assertEquals(items.items.id, right.second!!.data!!.id)
    }

    @Test
    fun wrongCodeIsRefused() {
        exchangeKeys()
        post("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550002"), Any::class.java)
        val byPhone = post("/loginByPhone", LoginByPhoneRequest("1", "5550002", "000000x"), LoginByPhoneResponse::class.java)
        assertEquals(400017, byPhone.second!!.data!!.errCode)
    }

    @Test
    fun keyNotAgreedIsRefused() {
        config.aesConfig.aesKey = "0123456789abcdef"
        val ek = post("/ek", EkRequest("abcdefghijklmnopqrst"), EkResponse::class.java)
        assertEquals(400, ek.first)
        assertFalse(ek.second != null)
    }
}
