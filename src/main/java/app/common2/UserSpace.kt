/*
 * Builds the IM session for one ak and server environment, then rebuilds it once a user signs in.
 * Construction sets up audio and a session on the placeholder database, and configures its network
 * service with host, AES config, headers and the shared transport. initSession replaces that
 * session with one on the uid's own database and adds a key-value store, token, 401 handler and
 * net client.
 */
package app.common2

import android.content.Context
import app.audio.AudioSetup
import app.database.AppDatabaseManager
import app.http.OkHttpTransport
import app.http.Transport
import app.im.ImConfig
import app.im.ImContextSpace
import app.im.ImSession
import app.im.ServerEnv
import app.net.NetService.UnauthorizedHandler
import channel.ResultChannel
import com.blankj.utilcode.util.Utils
import com.im.bbchat.db.AppDataBase
import com.im.bbchat.db.ShareAppDataBase
import com.im.bbchat.manager.IMManager
import com.tencent.mmkv.MMKV
import coroutine.task.DBQueue
import headers.RequestHeaders
import fennolix.RequestEncryptInterceptor
import fennolix.ResponseDecryptInterceptor

/**
 * Holds the per-user IM space: database queues, key-value store,
 * the session and the network service configured for it.
 */
class UserSpace(
    private val ak: String,
    private val env: ServerEnv,
    val context: Context,
) {
    /**
     * One transport instance, which encrypts requests and decrypts responses, is given to every
     * network service this object configures.
     */
    private val chatService: Transport = OkHttpTransport(
        RequestEncryptInterceptor(),
        ResponseDecryptInterceptor()
    )

    /**
     * Opened once in init and handed to each session, so shared data is not reopened per user.
     */
    private var shareDbQueue: DBQueue<ShareAppDataBase>
    private var imConfig: ImConfig

    /**
     * initSession reassigns this, so a reference taken before sign-in still points to the
     * placeholder session.
     */
    var session: ImSession<AppDataBase, ShareAppDataBase>
        private set

    init {
        AudioSetup.setup(ak, env.value, "bc_dummy")
        // Placeholder user database until a real user signs in
        val dummyDb = AppDatabaseManager.getInstance().openAppDatabase(Utils.getApp(), "Dummy_User_Db")
        val appUserDb = DBQueue("User_Db") { dummyDb }
        shareDbQueue = DBQueue("Share_Db") { AppDatabaseManager.getInstance().openShareDatabase(context) }
        imConfig = IMManager.getInstance().altSdkConfig
        session = ImSession(
            ResultChannel.getDefault(),
            contextSpace = ImContextSpace(ak, imConfig),
            userDbQueue = appUserDb,
            shareDbQueue = shareDbQueue
        )
        // Unlike initSession, this setup gives the service no token and no 401 handler.
        session.netFactory.getOrCreate("bc_service_name", session).apply {
            val deviceId = imConfig.deviceId
            setHost(imConfig.apiHost)
            setConfig(imConfig.aesConfig)
            setInterceptor(chatService)
            setHeaderProvider(RequestHeaders(ak, deviceId))
        }
    }

    private fun initKvStore(userId: String) {
        // The id joins ak, env.value and userId with no separator, so "a1", "prod" and "42" give
        // "a1prod42".
        val keyName = "$ak${env.value}$userId"
        val sp = MMKV.mmkvWithID(keyName)
        session.kv = sp
    }

    fun initSession(uid: String, token: String, delegate401: UnauthorizedHandler) {
        val userDb = AppDatabaseManager.getInstance().openAppDatabase(context, uid)
        val userDbQueue = DBQueue("User_Db") { userDb }

        session = ImSession(
            ResultChannel.getDefault(),
            contextSpace = ImContextSpace(ak, imConfig),
            userDbQueue = userDbQueue,
            shareDbQueue = shareDbQueue
        )
        // This runs after the new session is assigned, because it sets kv on the current session.
        initKvStore(uid)
        session.netFactory.getOrCreate("bc_service_name", session).apply {
            val deviceId = imConfig.deviceId
            setToken(token)
            setDelegate401(delegate401)
            setHost(imConfig.apiHost)
            setConfig(imConfig.aesConfig)
            setInterceptor(chatService)
            setHeaderProvider(RequestHeaders(ak, deviceId))
        }
        session.netClient = ResultChannel.getDefault()
    }
}
