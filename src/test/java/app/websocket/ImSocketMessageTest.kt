package app.websocket

import android.os.Looper
import app.common2.UserSpace
import app.http.AESXpHttpStreamClient
import app.http.ApiClient
import app.http.ApiClient2
import app.im.ServerEnv
import app.im.toJsonObject
import app.message.ReceiveMessageListener
import app.net.NetService
import app.network.ErrorCode
import app.result.Result2
import app.chat.res.IMSdk
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import com.im.common.net.websocket.WebSocketManager
import com.im.sdk.api.CreateChatRequest
import com.im.sdk.api.CreateChatResponse
import com.im.sdk.api.LoginRequest
import com.im.sdk.api.LoginResponse
import com.im.sdk.api.SendMessageRequest
import com.im.sdk.api.SendMessageResponse
import headers.RequestHeaders
import im.cipher.UrlHostFactory
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServers
import socket.WebSocketCallback
import transport.CurrentUser

/**
 * Two users on the IM socket stand-in, each over the app's socket stack (WebSocketInterfaceImpl1,
 * WebSocketConnection, WebSocketNet, Transport, AESXpHttpStreamClient, WebSocketManager with
 * WebSocketCallback) as IMLoginLogic sets it up: both sign in with /login, one sends a message,
 * and the other's socket receives it as a {"cmd","items"} push.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImSocketMessageTest {
    private lateinit var servers: StandInServers
    private val config get() = IMManager.getInstance().sdkConfig
    private val managers = ArrayList<WebSocketManager>()

    private inner class Client(val auid: String) {
        val pushes = LinkedBlockingQueue<String>()
        val space = UserSpace("", ServerEnv.PRO, RuntimeEnvironment.getApplication())
        val service: NetService = space.session.netFactory.getOrCreate("IM_SERVICE_NAME", space.session)

        init {
            val transport = Transport(
                CurrentUser.host(config.apiHost),
                CurrentUser.user(auid),
                CurrentUser.readTimeout(TimeoutValue(10000000L)),
                CurrentUser.network(WebSocketNet(UrlHostFactory(config)).apply {
                    setConfig(StreamClient.StreamConfig(TimeoutValue(3000000L), TimeoutValue(0L), TimeoutValue(0L)))
                }),
            )
            service.setInterceptor(AESXpHttpStreamClient(transport))
                .setHost(config.apiHost)
                .setHeaderProvider(RequestHeaders("", "device-$auid"))
                .setConfig(config.aesConfig)
            managers += WebSocketManager()
                .register(null, object : ReceiveMessageListener() {
                    override fun onMessage(content: String) {
                        pushes.add(content)
                    }
                })
                .connect(config.apiHost, WebSocketCallback(transport, IMSdk(RuntimeEnvironment.getApplication())))
        }
    }

    /** Runs block off the main thread while the main looper (socket callbacks, Dispatchers.Main) turns. */
    private fun <T> pump(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        val end = System.currentTimeMillis() + 20000
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no answer in 20 s", job.isCompleted)
        return runBlocking { job.await() }
    }

    private fun login(client: Client): Result2<LoginResponse> {
        val type = GsonUtils.getType(BaseResponseEntity::class.java, LoginResponse::class.java)
        return pump { ApiClient.request(LoginRequest(client.auid, "", "", "").toJsonObject().toString(), "/login", type, client.service) }
    }

    private fun signIn(client: Client) {
        client.service.setToken((login(client) as Result2.Success).value!!.token!!)
    }

    @Before
    fun start() {
        Utils.init(RuntimeEnvironment.getApplication())
        servers = StandInServers.start()
        config.apiHost = "ws://127.0.0.1"
        config.timeout = servers.imPort
        config.aesConfig.aesKey = System.getProperty("encrypt.key")
    }

    @After
    fun stop() {
        managers.forEach { it.release() }
        servers.stop()
    }

    @Test
    fun messageSentByOneUserReachesTheOthersSocket() {
        val alice = Client(servers.state.register("1", "5550111", "a").id)
        val bob = Client(servers.state.register("1", "5550122", "b").id)
        signIn(alice)
        signIn(bob)

        val chatType = GsonUtils.getType(BaseResponseEntity::class.java, CreateChatResponse::class.java)
        val chat = CreateChatRequest(id = "c1", auids = listOf(bob.auid))
        assertTrue(pump { ApiClient2.request<CreateChatResponse>(chat.toJsonObject().toString(), "/createChat", chatType, alice.service) } is Result2.Success)
        val sendType = GsonUtils.getType(BaseResponseEntity::class.java, SendMessageResponse::class.java)
        val message = SendMessageRequest(mid = "m1", chatId = "c1", content = "{\"text\":\"hi\"}", type = 1, sendTime = 1L)
        val sent = pump { ApiClient2.request<SendMessageResponse>(message.toJsonObject().toString(), "/sendMessage", sendType, alice.service) }
        assertEquals(1, (sent as Result2.Success).value!!.isSuc)

        val push = pump { bob.pushes.poll(10, java.util.concurrent.TimeUnit.SECONDS) }
        val content = JsonParser.parseString(push).asJsonObject
        assertEquals("_sdk_content", content["cmd"].asString)
        val items: JsonObject = content["items"].asJsonObject
        assertEquals(alice.auid, items["sender_id"].asString)
        assertEquals("{\"text\":\"hi\"}", items["content"].asString)
    }

    /** With the server gone the socket never opens: the call fails as a network error (the code callers retry on). */
    @Test
    fun callWithoutServerFailsAsNetworkError() {
        servers.stop()
        val result = login(Client("u1"))
        assertEquals(ErrorCode.ERROR_NETWORK.code, (result as Result2.Failure).throwable?.code)
    }
}
