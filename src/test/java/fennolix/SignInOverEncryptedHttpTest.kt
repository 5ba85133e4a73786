package fennolix

import app.http.ApiClient
import app.http.ApiClient2
import app.http.OkHttpTransport
import app.im.ImContextSpace
import app.im.ImSession
import app.net.HeaderSupplier
import app.net.NetService
import app.network.ErrorCode
import app.result.Result2
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.im.bbchat.api.AddApplyFriendRequest
import com.im.bbchat.api.AgreeApplyFriendRequest
import com.im.bbchat.api.CreateGroupRequest
import com.im.bbchat.api.EkRequest
import com.im.bbchat.api.GetGroupMemberIdsRequest
import com.im.bbchat.api.InviteJoinGroupRequest
import com.im.bbchat.api.EkResponse
import com.im.bbchat.api.GetRelationListRequest
import com.im.bbchat.api.IsRegisterRequest
import com.im.bbchat.api.IsRegisterResponse
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.api.LoginByPasswordResponse
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.SendCaptchaRequest
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import coroutine.task.DBQueue
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StandInServers

/**
 * Sign-in over the business API through the app's ApiClient/ApiClient2, its NetService and
 * OkHttpTransport: bodies AES-wrapped by the app's RequestEncryptInterceptor, replies
 * opened by its ResponseDecryptInterceptor with the key on IMManager's business config, the key agreed
 * through /ek, the stand-in server on 127.0.0.1 reached through the shield setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInOverEncryptedHttpTest {
    /**
     * Started before and stopped after each test; its state supplies the sent sign-in codes and
     * the stored accounts.
     */
    private lateinit var servers: StandInServers
    private lateinit var service: NetService
    private val gson = Gson()
    /**
     * This is a getter, so every read returns IMManager's current altSdkConfig, and writes to
     * apiHost or aesKey change that shared object.
     */
    private val config get() = IMManager.getInstance().altSdkConfig

    @Before
    fun start() {
        Utils.init(RuntimeEnvironment.getApplication())
        servers = StandInServers.start()
        config.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        // This starting key is used until exchangeKeys replaces it.
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
        // The session is built only to reach its netFactory; both database queues get empty
        // blocks.
        val session = ImSession<Unit, Unit>(contextSpace = ImContextSpace("ak", config),
            userDbQueue = DBQueue("User_Db") { }, shareDbQueue = DBQueue("Share_Db") { })
        // getOrCreate keys the service by this name; the header supplier builds a new map holding
        // device-id on each call.
        service = session.netFactory.getOrCreate("bc_service_name", session)
            .setHost(config.apiHost)
            .setInterceptor(OkHttpTransport(RequestEncryptInterceptor(), ResponseDecryptInterceptor(), null))
            .setHeaderProvider(HeaderSupplier { ConcurrentHashMap(mapOf("device-id" to "dev-1")) })
    }

    @After
    fun stop() = servers.stop()

    /** Before sign-in: ApiClient, no token; after: ApiClient2 with the service's token. */
    private fun <T> post(path: String, body: Any, type: Class<T>, signedIn: Boolean = false): Result2<T> = runBlocking {
        // A reply that never arrives fails the test with a timeout after 20 s instead of hanging
        // it.
        withTimeout(20_000) {
            // Builds the runtime type BaseResponseEntity<T>, so Gson reads the envelope with a
            // typed payload; for example, EkResponse gives BaseResponseEntity<EkResponse>.
            val t = TypeToken.getParameterized(BaseResponseEntity::class.java, type).type
            if (signedIn) ApiClient2.request(gson.toJson(body), path, t, service)
            else ApiClient.request(gson.toJson(body), path, t, service)
        }
    }

    /**
     * A Failure throws ClassCastException here, which fails the test at the call that produced it.
     */
    private fun <T> Result2<T>.data(): T = (this as Result2.Success<T>).value

    private fun exchangeKeys() {
        val original = "abcdefghijklmnopqrst"
        val ek = post("/ek", EkRequest(original), EkResponse::class.java)
        assertEquals(0, ek.data().errorCode)
        // The /ek call itself is sealed with the starting key. From then on, the key is characters
        // 1 to 16 of the sent string: "abcdefghijklmnopqrst" gives "bcdefghijklmnopq", 16
        // characters.
        config.aesConfig.aesKey = original.substring(1, 17)
    }

    /** A new account signed in by code: its id and token. */
    private fun signUp(phone: String): Pair<String, String> {
        // The reply is ignored; the call only makes the server record a code, which lastCode reads
        // back.
        post("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = phone), Any::class.java)
        val items = post("/loginByPhone", LoginByPhoneRequest("1", phone, servers.state.lastCode("1", phone)),
            LoginByPhoneResponse::class.java).data().items
        // Throws NullPointerException if the reply lacks an id or a token.
        return items.id!! to items.token!!
    }

    private fun JsonObject.items() = getAsJsonArray("items")

    @Test
    fun friendRequestAccepted() {
        exchangeKeys()
        val (a, tokenA) = signUp("5550011")
        val (b, tokenB) = signUp("5550012")
        // ApiClient2 sends the service's current token, so switching it switches the acting user.
        service.setToken(tokenA)
        post("/addApplyFriendV2", AddApplyFriendRequest(uid = b, fromId = a, path = 1), JsonObject::class.java, true).data()
        service.setToken(tokenB)
        // B's pending list must show A's request first.
        assertEquals(a, post("/getApplyList", Any(), JsonObject::class.java, true).data().items()[0].asJsonObject["uid"].asString)
        post("/agreeApplyFriendV2", AgreeApplyFriendRequest(uid = a), JsonObject::class.java, true).data()
        service.setToken(tokenA)
        val friend = post("/getRelationList", GetRelationListRequest(mutableListOf(b)), JsonObject::class.java, true).data()
        assertEquals(1, friend.items()[0].asJsonObject["is_friend"].asInt)
    }

    @Test
    fun groupCreatedAndInvited() {
        exchangeKeys()
        val (_, tokenA) = signUp("5550021")
        val (b, _) = signUp("5550022")
        val (c, _) = signUp("5550023")
        service.setToken(tokenA)
        // The new group's id comes from the reply's data object.
        val id = post("/createGroup", CreateGroupRequest("", null, "g", listOf(b)), JsonObject::class.java, true).data()["id"].asString
        post("/inviteJoinGroupV2", InviteJoinGroupRequest(id, listOf(c)), JsonObject::class.java, true).data()
        val members = post("/getGroupMemberIds", GetGroupMemberIdsRequest(id), JsonObject::class.java, true).data().items()
        // Expects three member ids after B is added at creation and C by invite.
        assertEquals(3, members.size())
        assertTrue(members.map { it.asString }.containsAll(listOf(b, c)))
    }

    @Test
    fun codeSignInRegistersThenPasswordSignIn() {
        exchangeKeys()
        val isRegister = post("/isRegister", IsRegisterRequest("1", "5550001"), IsRegisterResponse::class.java)
        // The phone must be unknown before the code sign-in.
        assertEquals(false, isRegister.data().isRegister)

        post("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550001"), Any::class.java)
        val code = servers.state.lastCode("1", "5550001")
        val byPhone = post("/loginByPhone", LoginByPhoneRequest("1", "5550001", code), LoginByPhoneResponse::class.java)
        val items = byPhone.data()
        assertEquals(0, items.errCode)
        // isNew equal to 1 shows the code sign-in created the account.
        assertEquals(1, items.items.isNew)
        assertTrue(items.items.token!!.isNotEmpty())

        // The password is set directly on the server's account, since the code sign-in sets none.
        servers.state.accounts[items.items.id]!!.password = "secret"
        val wrong = post("/loginByPassword", LoginByPasswordRequest("1", "5550001", "nope"), LoginByPasswordResponse::class.java)
        // A wrong password still comes back as a Success whose envelope carries an errCode, not as
        // a Failure.
        assertEquals(100015, wrong.data().errCode)
        val right = post("/loginByPassword", LoginByPasswordRequest("1", "5550001", "secret"), LoginByPasswordResponse::class.java)
        assertEquals(items.items.id, right.data().id)

        service.setToken(right.data().token!!)
        assertTrue(post("/getRelationList", GetRelationListRequest(null), Any::class.java, true) is Result2.Success)
        // Any token the server did not issue makes the signed-in call fail with ERROR_COMMON.
        service.setToken("stale")
        val refused = post("/getRelationList", GetRelationListRequest(null), Any::class.java, true)
        assertEquals(ErrorCode.ERROR_COMMON.code, (refused as Result2.Failure).throwable?.code)
    }

    @Test
    fun wrongCodeIsRefused() {
        exchangeKeys()
        post("/sendCaptcha", SendCaptchaRequest(prefix = "1", phone = "5550002"), Any::class.java)
        // "000000x" can never equal the recorded code.
        val byPhone = post("/loginByPhone", LoginByPhoneRequest("1", "5550002", "000000x"), LoginByPhoneResponse::class.java)
        assertEquals(400017, byPhone.data().errCode)
    }

    @Test
    fun keyNotAgreedIsRefused() {
        // The /ek request is sealed with a key other than the starting one, and the call is
        // expected to fail with ERROR_COMMON.
        config.aesConfig.aesKey = "0123456789abcdef"
        val ek = post("/ek", EkRequest("abcdefghijklmnopqrst"), EkResponse::class.java)
        assertEquals(ErrorCode.ERROR_COMMON.code, (ek as Result2.Failure).throwable?.code)
    }
}
