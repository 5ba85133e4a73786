package app.chat.res

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.api.EkApi
import app.conversation.ConversationEntity
import app.http.AESXpHttpStreamClient
import app.http.ApiClient
import app.http.ApiClient2
import app.im.toJsonObject
import app.message.ReceiveMessageListener
import app.result.Result2
import app.websocket.StreamClient
import app.websocket.TimeoutValue
import app.websocket.Transport
import app.websocket.WebSocketNet
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.Utils
import com.im.bbchat.manager.IMManager
import com.im.common.net.BaseResponseEntity
import com.im.common.net.websocket.WebSocketManager
import com.im.sdk.db.model.IMMessageEntity
import com.im.sdk.view.createView
import com.im.sdk.api.CreateChatRequest
import com.im.sdk.api.CreateChatResponse
import com.im.sdk.api.LoginRequest
import com.im.sdk.api.LoginResponse
import com.tencent.mmkv.MMKV
import database.DatabaseProvider
import headers.RequestHeaders
import im.cipher.UrlHostFactory
import im.database.upgrade.DatabaseUpgradeLogic
import im.message.IMMessageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration
import server.StandInServers
import socket.WebSocketCallback
import transport.CurrentUser

/**
 * Against the IM socket stand-in, the user signed in over the app's socket stack as ImSocketMessageTest does: a
 * chat deleted from the conversation list with "also delete messages" checked loses its messages here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditMessageTest {
    private lateinit var servers: StandInServers
    private val config get() = IMManager.getInstance().sdkConfig
    private var socket: WebSocketManager? = null
    private lateinit var sdk: IMSdk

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

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        MMKV.q(app)
        servers = StandInServers.start()
        config.apiHost = "ws://127.0.0.1"
        config.timeout = servers.imPort
        val business = IMManager.getInstance().altSdkConfig
        business.apiHost = "http://" + System.getProperty("kiwi.server.im_pro")
        business.aesConfig.aesKey = System.getProperty("encrypt.key")
        IMManager.getInstance().initialize(app)
        val original = "abcdefghijklmnopqrst"
        assertTrue(runBlocking { EkApi.sendEk(original) } is Result2.Success)
        config.aesConfig.aesKey = original.substring(1, 17)
        sdk = IMSdk(app)
    }

    @After
    fun stop() {
        socket?.release()
        sdk.logout()
        IMManager.getInstance().release()
        servers.stop()
    }

    /**
     * Signs a new user in to the IM server over the socket stack as IMLoginLogic sets it up, with a chat "c1", "c2", ...
     * with each of the given phones' new users, then hands the user to the app (setUserId) and waits for its one-time
     * store upgrade. The user's id is returned.
     */
    private fun signInWithChats(vararg peers: String): String {
        val me = servers.state.register("1", "5550111", "a").id
        val space = IMManager.getInstance().connectionClient!!
        val service = space.session.netFactory.getOrCreate("IM_SERVICE_NAME", space.session)
        val transport = Transport(
            CurrentUser.host(config.apiHost),
            CurrentUser.user(me),
            CurrentUser.readTimeout(TimeoutValue(10000000L)),
            CurrentUser.network(WebSocketNet(UrlHostFactory(config)).apply {
                setConfig(StreamClient.StreamConfig(TimeoutValue(3000000L), TimeoutValue(0L), TimeoutValue(0L)))
            }),
        )
        service.setInterceptor(AESXpHttpStreamClient(transport))
            .setHost(config.apiHost)
            .setHeaderProvider(RequestHeaders("", config.deviceId))
            .setConfig(config.aesConfig)
        socket = WebSocketManager()
            .register(null, object : ReceiveMessageListener() {
                override fun onMessage(content: String) {}
            })
            .connect(config.apiHost, WebSocketCallback(transport, sdk))
        val loginType = GsonUtils.getType(BaseResponseEntity::class.java, LoginResponse::class.java)
        val login = pump { ApiClient.request<LoginResponse>(LoginRequest(me, "", "", "").toJsonObject().toString(), "/login", loginType, service) }
        service.setToken((login as Result2.Success).value!!.token!!)
        val chatType = GsonUtils.getType(BaseResponseEntity::class.java, CreateChatResponse::class.java)
        peers.forEachIndexed { i, phone ->
            val chat = CreateChatRequest(id = "c${i + 1}", auids = listOf(servers.state.register("1", phone, "b").id))
            assertTrue(pump { ApiClient2.request<CreateChatResponse>(chat.toJsonObject().toString(), "/createChat", chatType, service) } is Result2.Success)
        }
        sdk.setUserId(me)
        // setUserId signs the user in to the IM server (IMLoginLogic); its one-time store upgrade runs before messages are sent
        pump { while (DatabaseUpgradeLogic.getInstance().isUpgradeRequired(sdk.imContext!!)) delay(10) }
        return me
    }

    /** Job: long-press a conversation → delete, "also delete messages" checked: the chat and its messages are gone here. */
    @Test
    fun deletedChatWithItsMessagesCheckedLeavesNoMessages() {
        signInWithChats("5550122")
        val context = sdk.imContext!!
        pump {
            DatabaseProvider.get(context).conversationDao().insertOrReplaceGroupConversations(
                listOf(ConversationEntity(chatId = "c1", timeStamp = 1, maxMessageSequence = 1)))
            IMMessageManager.getInstance().insert(IMMessageEntity(mid = "m1", chatId = "c1", sequence = 1, type = 16), context)
        }

        // the conversation list view as the list screen adds it; its row's delete menu opens the confirmation
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val model = sdk.createConversationViewModel()
        page.setContentView(model.createView(page))
        // the list screen reloads the list on the SDK's refresh event
        pump { model.loadConversations() }
        val main = shadowOf(Looper.getMainLooper())
        val list = page.findViewById<RecyclerView>(ResourceIds.rvList)!!
        val end = System.currentTimeMillis() + 20000
        while (list.findViewHolderForAdapterPosition(0) == null && System.currentTimeMillis() < end) {
            main.idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        main.idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.menu_delete)!!.performClick()
        main.idleFor(Duration.ofSeconds(1))
        val roots = listOf(page.window.decorView) + Shadow.extract<ShadowWindowManagerImpl>(page.windowManager).views
        val box = roots.firstNotNullOfOrNull { it.findViewById<android.widget.CheckBox>(ResourceIds.checkBox) }
        assertNotNull("delete confirmation", box)
        box!!.isChecked = true
        (box.parent as View).findViewById<View>(ResourceIds.subtitleText)!!.performClick()

        pump { while (DatabaseProvider.get(context).conversationDao().queryConversation("c1") != null) delay(10) }
        assertNull(pump { DatabaseProvider.get(context).messageDao().queryMessageByMid("m1") })
    }
}
