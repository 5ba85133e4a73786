/*
 * Drives the IM user session on top of IMSdk: login, per-user storage, the service and socket
 * setup, background sync, and logout. A successful login() opens the user's MMKV store and
 * databases, builds a new ImContext, configures the IM service, starts the OSS client, and runs a
 * database upgrade before the sync coroutines start. Logins are retried with a growing delay, and
 * the retry count is kept in the shared singleton. Most steps read imSDK.imContext with !!, so
 * initUserDb2 must run before initWebSocket, startServices and registerImService. logout() stops
 * the timer, clears caches and sockets, and returns the state to logged out.
 */
package im.cipher

import android.net.Network
import android.net.Uri
import cache.ChatSetReader
import cache.clearCache
import cache.clearShareMe
import cache.setShareUser
import com.im.common.net.websocket.WebSocketManager
import com.im.sdk.api.LoginRequest
import com.tencent.mmkv.MMKV
import im.message.ConversationApiManager
import com.im.sdk.db.dao.IMOSSDelegateImpl
import database.DatabaseProvider
import app.conversation.UserEntity
import chat2.StatusEvent
import app.chat.model.RequestHeaders
import app.idgen.SnowflakeIdWorker
import java.net.URLDecoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.LanguageHelper
import chat.network.NetworkEventAdapter
import app.chat.core.OSS
import coroutine.task.DBQueue
import app.im.api.LoginApi
import app.im.api.LogoutRequester
import app.result.Result2
import app.im.ServerEnv
import channel.ResultChannel
import com.im.bbchat.manager.IMManager
import app.chat.res.IMSdk
import app.chat.res.apiRetryLogic
import app.chat.res.commandMessageHelper
import app.chat.res.readMessageHelper
import session.SessionClient
import socket.WebSocketCallback
import state.LoggedOut
import state.LoginError
import app.http.AESXpHttpStreamClient
import app.http.ListenedHttpTransport
import app.http.OkHttpTransport
import fennolix.RequestEncryptInterceptor
import fennolix.ResponseDecryptInterceptor
import app.http.XpHttpStreamClient
import transport.CurrentUser
import app.websocket.TimeoutValue
import app.websocket.Transport
import app.websocket.WebSocketNet
import im.database.upgrade.DatabaseUpgradeLogic
import util.DbPaths
import app.audio.FileLogger
import app.audio.NameGenerator

class IMLoginLogic {
  /**
   * Counts consecutive failed login calls for the one shared instance. It is reset to 0 on success
   * and when login gives up.
   */
  private var loginRetryTimes = 0

  companion object Holder {
    @Volatile
    private var instance: IMLoginLogic? = null

    fun get(): IMLoginLogic {
      if (instance == null) {
        synchronized(this) {
          if (instance == null) {
            instance = IMLoginLogic()
          }
        }
      }
      return instance!!
    }
  }

  /**
   * Deletes waiting and in-progress download and transfer rows from the user database, then asks
   * OSS to resume its tasks. Transfers cut off by logout are therefore not resumed later.
   */
  private suspend fun clearDownloadTransfer(imSDK: IMSdk) {
    DatabaseProvider.get(imSDK)
      .fileDownloadDao().deleteWaitAndDownloading()
    DatabaseProvider.get(imSDK)
      .fileTransferDao().deleteWaitAndDownloading()
    imSDK.oss?.resumeTasks()
  }

  private fun openUserMmkv(userId: String, imSDK: IMSdk): MMKV {
    // The store ID joins language, server environment value and user ID, so each user in each
    // language gets a separate MMKV file.
    val mmkv = MMKV.mmkvWithID(imSDK.language() + ServerEnv.PRO.value + userId)
    return mmkv
  }

  fun registerNetworkCallback(imSDK: IMSdk) {
    // When the network comes back, the four network sync steps are relaunched and every paused
    // socket is resumed. The listener is never removed here, so each call to this method adds
    // another one.
    IMManager.getInstance().addConnectionListener(null, object : NetworkEventAdapter() {
      override fun onAvailable(network: Network) {
        super.onAvailable(network)
        registerImService(imSDK)
        imSDK.webSocketManager()?.resumeAll()
      }
    })
  }

  private fun initOss(userId: String, imSDK: IMSdk) {
    // Replaces any earlier OSS client on each call. The delegate needs imContext, so the user
    // context must already be set.
    imSDK.oss = OSS("", IMOSSDelegateImpl(imSDK.imContext!!))
    // the app's own transfers (avatars, attachments, file pages) go through the same client
    IMManager.getInstance().syncManager = imSDK.oss
  }

  private fun initSyncEntry(imSDK: IMSdk) {
    val context = imSDK.imContext!!
    // The child coroutines run at the same time under imSDK.scope. startSyncScope runs directly in
    // the parent coroutine, after the first three launches are queued. Each step object is invoked
    // with its own child scope.
    imSDK.scope.launch {
      FileLogger.getInstance().debug(
        "IMSdk",
        "initUser() scope.launch called"
      )
      launch { browseSync(imSDK) }
      launch { syncFinishTask(imSDK, this@IMLoginLogic) }
      launch { InitSyncFlagCoroutine(imSDK, context)(this) }
      startSyncScope(imSDK)
      launch { InitSyncRefreshStatusCoroutine(context)(this) }
      launch { InitSyncStep2Coroutine(context)(this) }
      launch { InitSyncRecentGroupCoroutine(imSDK)(this) }
      launch { InitSyncBurnMessageCoroutine(context)(this) }
      launch { InitSyncStep3Coroutine(context)(this) }
    }
  }

  fun startInit(imSDK: IMSdk) {
    // The listener is registered on the UI thread. This method returns before the registration is
    // done.
    com.blankj.utilcode.util.ThreadUtils.runOnUiThread(Runnable { registerNetworkCallback(imSDK) })
  }

  fun initWebSocket(imSDK: IMSdk) {
    val config = imSDK.config()
    // The IM service is kept in the session of the user's connection (IMManager.connectionClient),
    // where ImContext.getService finds it.
    val session = IMManager.getInstance().connectionClient!!.session

    val factory = session.netFactory
    val svc = factory.getOrCreate(
      "IM_SERVICE_NAME",
      session
    )

    val cu = config.deviceId
    // A non-blank config.token is used in place of apiHost as the service host.
    val baseUrl = if (!config.token.isBlank()) config.token else config.apiHost
    svc.setInterceptor(imSDK.streamClient())
    svc.setHost(baseUrl)
    svc.setConfig(imSDK.config().aesConfig)
    svc.setHeaderProvider(
      RequestHeaders(
        imSDK.language(),
        cu
      )
    )

    try {
      // The first run comes after one minute, then it repeats every minute (60000 ms). If
      // scheduling throws, the error is only printed and setup goes on.
      imSDK.timer().schedule(
        imSDK.timerTask(),
        TimeUnit.MINUTES.toMillis(1),
        TimeUnit.MINUTES.toMillis(1)
      )
    } catch (e1: Exception) {
      e1.printStackTrace()
    }
  }

  fun initWebSocketConnection(imSDK: IMSdk) {
    // Returns early once a stream client is set, so repeated calls open no second connection. Both
    // branches below set the client.
    if (imSDK.streamClient() != null) return
    val context = imSDK.imContext!!
    val config = imSDK.config()
    val builder = Uri.parse("${imSDK.config().apiHost}?").buildUpon()
    // The service must already be registered under "IM_SERVICE_NAME", since its value is sent as
    // the token query parameter.
    val token = context.getService("IM_SERVICE_NAME").fetchLog()
    // Each connection gets a new req_id from a Snowflake worker built with worker and datacenter
    // IDs of 0.
    val uri = builder
      .appendQueryParameter("req_id",
        SnowflakeIdWorker(0L, 0L).nextId().toString())
      .appendQueryParameter("version",
        "1.10.0")
      .appendQueryParameter("device_id", imSDK.config().deviceId)
      .appendQueryParameter("lang", LanguageHelper.getAppLanguage())
      .appendQueryParameter("token", token)
      .build()

    val originCallback = WebSocketManager()
    imSDK.setWebSocketManager(originCallback)

    // The token branch uses a plain HTTP transport, which encrypts when AES is enabled. The other
    // branch builds a socket Transport and passes it to the callback.
    if (!config.token.isBlank()) {
      val trans = listOf("req-id")
      val client =
        if (config.aesConfig.enabled)
          OkHttpTransport(RequestEncryptInterceptor(), ResponseDecryptInterceptor(), trans)
        else
          ListenedHttpTransport(trans)
      originCallback.connect(
        URLDecoder.decode(uri.toString()),
        SessionClient()
      )
      imSDK.setStreamClient(client)
    } else {
      // The two option arrays differ only by CurrentUser.keepAlive(). Host, user, timeouts and
      // network factory are the same in both.
      val options = if (config.keepAliveEnabled)
        arrayOf(
          CurrentUser.host(config.apiHost),
          CurrentUser.user(config.userId),
          CurrentUser.keepAlive(),
          CurrentUser.writeTimeout(TimeoutValue(60000000L)),
          CurrentUser.readTimeout(TimeoutValue(60000000L)),
          CurrentUser.network(WebSocketNet(UrlHostFactory(config))),
        )
      else
        arrayOf(
          CurrentUser.host(config.apiHost),
          CurrentUser.user(config.userId),
          CurrentUser.writeTimeout(TimeoutValue(60000000L)),
          CurrentUser.readTimeout(TimeoutValue(60000000L)),
          CurrentUser.network(WebSocketNet(UrlHostFactory(config))),
        )
      val trans = Transport(*options)
      val client =
        if (config.aesConfig.enabled)
          AESXpHttpStreamClient(trans)
        else
          XpHttpStreamClient(trans)
      originCallback.connect(
        URLDecoder.decode(uri.toString()),
        WebSocketCallback(trans, imSDK)
      )
      imSDK.setStreamClient(client)
    }

    // Both branches end here: a listener is added to the manager, and a sync-state listener is
    // set.
    originCallback.register(null, WebSocketListener(imSDK))

    imSDK.setSyncListener(SyncStateListener(imSDK))
  }

  suspend fun login(userId: String, imSDK: IMSdk) {
    FileLogger.getInstance().debug(
      "tag",
      "start login== auid=$userId",
      true
    )
    // A session that is logged out or in error is not logged in again here. The state has to
    // change elsewhere first.
    if (imSDK.loginState() is LoggedOut || imSDK.loginState() is LoginError) {
      FileLogger.getInstance().debug(
        "tag",
        "start login  error  ${imSDK.loginState() is LoggedOut}  == auid=$userId",
        true
      )
      return
    }

    // Kept so that a failed attempt can restore it. The retry below then passes the check above
    // again.
    val previousState = imSDK.loginState()
    imSDK.setLoginState(imSDK.loginState().toLoggingIn())
    ResultChannel.getDefault().setStatus(
      StatusEvent.create(imSDK.loginState().value()))

    imSDK.setPreloadedConversations(ArrayList())

    try {
      val request = LoginRequest(
        userId,
        imSDK.language(),
        imSDK.platform(),
        ServerEnv.PRO.value
      )
      when (val r1 = LoginApi.execute(request, imSDK.imContext!!)) {
        is Result2.Success -> {
          // Missing fields become empty strings, so the user database may be opened under an empty
          // uid.
          val uid = r1.value?.userId ?: ""
          val token = r1.value?.token ?: ""
          // The per-user database and ImContext must exist before initWebSocket and the service
          // registry calls, since both read imSDK.imContext, which initUserDb2 replaces.
          initUserDb2(uid, imSDK)
          initWebSocket(imSDK)
          val svc = imSDK.imContext!!.getService("IM_SERVICE_NAME")

          // Links the account ID passed in to the uid the server returned.
          imSDK.imContext!!.setShareUser(userId, uid)

          svc.setToken(token)
          startServices(uid, imSDK, false)

          val user = UserEntity()
          user.setUid(uid)
          user.setAUid(userId)
          try {
            // A failed user insert is only logged, and login still counts as a success.
            DatabaseProvider.get(imSDK)
              .userDao().insertUserList(listOf(user))
          } catch (e2: Exception) {
            FileLogger.getInstance().debug(
              "tag",
              "start login  error 1 insertUserList   == auid=$userId",
              true
            )
            e2.printStackTrace()
          }

          loginRetryTimes = 0
          // This is the second database upgrade on this path. startServices already started one
          // with its own callbacks.
          DatabaseUpgradeLogic.getInstance().startDatabaseUpgrade(
            imSDK.imContext!!,
            InitSyncDoneAction(imSDK, imSDK.imContext!!, this),
            InitSyncFailAction(imSDK, imSDK.imContext!!)
          )
          FileLogger.getInstance().debug(
            "tag",
            "start login  success  == auid=$userId",
            true
          )
        }
        is Result2.Failure -> {
          // Retry with a growing delay; give up after three failed attempts.
          loginRetryTimes += 1
          // Example: failures 1, 2 and 3 wait 500, 1000 and 1500 ms and call login again. The
          // fourth failure sets the count to 4 and marks the login failed. That makes four failed
          // attempts in all.
          if (loginRetryTimes > 3) {
            loginRetryTimes = 0
            imSDK.setLoginState(imSDK.loginState().toFailed())
            ResultChannel.getDefault().setStatus(
              StatusEvent.create(imSDK.loginState().value()))
            FileLogger.getInstance().debug(
              "tag",
              "start login  error 2 RETRY_TIMES  loginRetryTimes:$loginRetryTimes  == auid=$userId",
              true
            )
            return
          }
          delay(loginRetryTimes * 500L)
          imSDK.setLoginState(previousState)
          ResultChannel.getDefault().setStatus(
            StatusEvent.create(imSDK.loginState().value()))
          FileLogger.getInstance().debug(
            "tag",
            "start login  reset login  == auid=$userId",
            true
          )
          // The retry is a recursive call inside this coroutine, so the caller waits until the
          // last attempt is over.
          login(userId, imSDK)
        }
        else -> Unit
      }
    } catch (e1: Exception) {
      // Any exception during setup, including a null imContext, ends in the failed state without a
      // retry.
      imSDK.setLoginState(imSDK.loginState().toFailed())
      ResultChannel.getDefault().setStatus(
        StatusEvent.create(imSDK.loginState().value()))
      FileLogger.getInstance().debug(
        "tag",
        "start login  error 2  == auid=${userId}   \n ${e1.printStackTrace()}\n",
        true
      )
      e1.printStackTrace()
    }
  }

  suspend fun logout(imSDK: IMSdk) {
    this.clearDownloadTransfer(imSDK)

    // The timer is cancelled, not just its task. A later initWebSocket schedules on whatever
    // imSDK.timer() returns.
    imSDK.timer().cancel()

    imSDK.setLoginState(imSDK.loginState().toLoggedOut())

    // Send status AFTER updating logout state
    ResultChannel.getDefault().setStatus(
      StatusEvent.create(imSDK.loginState().value()))

    // Every step from here on uses imContext!!, so logout needs a context that is still set.
    ConversationApiManager.getCache().clear()
    clearCache(imSDK.imContext!!)
    imSDK.imContext!!.clearShareMe()

    imSDK.webSocketManager()?.release()

    imSDK.imContext!!.getService("IM_SERVICE_NAME").log()
    imSDK.setInitialized(false)

    imSDK.logout()
  }

  /**
   * Hands the context to LogoutRequester.logout and does nothing else.
   */
  suspend fun syncSession(context: IMSdk.ImContext) {
    LogoutRequester.logout(context)
  }

  /**
   * Runs each helper's pass once, at the moment it is called. Calls to imContext!! here throw if
   * no user context is set.
   */
  fun startSyncScope(imSDK: IMSdk) {
    // The helpers work through what the last sync stored: command messages, read receipts, and the
    // calls kept for retry.
    imSDK.commandMessageHelper.handleMessages()
    imSDK.readMessageHelper.handleMessages()
    imSDK.apiRetryLogic.retry(imSDK.imContext!!)
  }

  fun prepare(imSDK: IMSdk) {}

  /**
   * Loads the stored chats' group sequences (GroupIncrementalUpdate); with the request re-armed by
   * resetSyncFlags, the group changes since those sequences are then asked for.
   */
  fun insertPendingGroupChange(imSDK: IMSdk) {
    // With no user context, it returns quietly and launches nothing.
    val context = imSDK.imContext ?: return
    imSDK.scope.launch { im.message.ConversationRepository.syncConversations(context) }
  }

  fun registerImService(imSDK: IMSdk) {
    val session = imSDK.imContext!!
    imSDK.scope.launch {
      // The four steps start at the same time, and their order is not guaranteed.
      launch { SyncByNetStep1Coroutine(imSDK, session)(this) }
      launch { SyncByNetStep2Coroutine(session)(this) }
      launch { SyncByNetStep3Coroutine(session)(this) }
      launch { SyncByNetStep4Coroutine(session)(this) }
    }
  }

  suspend fun startServices(userId: String, imSDK: IMSdk, force: Boolean = false) {
    FileLogger.getInstance().debug(
      "IMSdk",
      "initUser() called with initOss start"
    )
    initOss(userId, imSDK)
    FileLogger.getInstance().debug(
      "IMSdk",
      "initUser() called with initOss end"
    )

    val context = imSDK.imContext!!

    prepare(imSDK)
    FileLogger.getInstance().debug(
      "IMSdk",
      "initUser() called with start task"
    )
    // The new context is set again when the upgrade fails. Sync coroutines start only when the
    // upgrade succeeds.
    DatabaseUpgradeLogic.getInstance().startDatabaseUpgrade(
      context,
      {
        initSyncEntry(
          imSDK
        )
      },
      { imSDK.setImContext(context) }
    )
  }

  fun initUserDb2(userId: String, imSDK: IMSdk) {
    FileLogger.getInstance().debug("IMSdk",
      "initUserDb() called start")

    val kv = openUserMmkv(userId, imSDK)
    // On the first login for this store, an 8-character value is generated, and the value derived
    // from it is saved as the database password. On later logins, the saved value is passed to
    // encryptSelfKey.
    imSDK.messageEncryptor.let { c->
      ChatSetReader.getDbPassword(kv).also {
        if (it.isBlank()) {
          val keyM = NameGenerator.generate(8)
          val encryptedKey = c.decryptMessage(null, keyM)
          ChatSetReader.saveDbPassword(kv, encryptedKey)
        }
        else {
          c.encryptSelfKey(it)
        }
      }
    }
    // Both database paths are built from language, environment and an ID. Adding the "fts" prefix
    // to the user ID keeps the search database in a separate file from the user database.
    val dbName = DbPaths.build(
      imSDK.language(),
      ServerEnv.PRO.value, userId)
    val userPool = DBQueue("User_Db") {
      UserDbQueueProvider(dbName, imSDK)()
    }
    val shareDbName = DbPaths.build(
      imSDK.language(),
      ServerEnv.PRO.value,
      "fts$userId"
    )
    val shareDbSQueue = DBQueue("Fts_Db") {
      FtsDbQueueProvider(shareDbName)()
    }

    // The context holds the user ID and the user-database queue. The MMKV store and search queue
    // are set on it right after.
    val context = IMSdk.ImContext(
      userId,
      userPool
    )
    context.mmkv = kv
    context.shareDbQueue = shareDbSQueue

    // From here on imSDK.imContext returns the new context.
    imSDK.setImContext(context)
    FileLogger.getInstance().debug("IMSdk",
      "initUserDb() called end")
  }
}
