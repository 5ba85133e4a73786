/*
 * Keeps the signed-in session in a single object: uid and token are cached in memory and saved to
 * a key-value store, while the user name, device token and several flags are read from storage
 * each time. Password login, phone login and registration share one path. First, exchangeKeys sets
 * new AES keys on the IM, alternate and meeting configs. Next, the server request runs and its
 * token and id are checked. Last, loginUser stores the session, connects IM and loads the user.
 * Logout goes through logoutAction, which resets state, logs out the clients, clears local data
 * and then releases the IM and database singletons.
 */
package com.im.bbchat.manager

import android.app.Application
import app.api.EkApi
import app.api.LoginByPasswordCall
import app.api.LoginByPhoneApi
import app.api.LogoutApi
import app.api.RegisterApi
import app.api.ReportInstallApi
import app.common.runOnGlobalIO
import app.contact.UserProfile
import app.database.AppDatabaseManager
import app.network.ApiException
import app.result.Result2
import app.util.KeyValueStore
import com.blankj.utilcode.util.Utils
import com.im.bbchat.api.LoginByPasswordRequest
import com.im.bbchat.api.LoginByPasswordResponse
import com.im.bbchat.api.LoginByPhoneRequest
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.RegisterRequest
import com.im.bbchat.api.RegisterResponse
import com.im.bbchat.event.RefreshEvent
import com.im.encrypt.Default
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import meeting2.MeetingManager

object LoginManager {

    val isReady: Boolean get() = true

    /**
     * 是否已登录
     */
    var isLoggedIn: Boolean = false
    var userInfo: UserProfile? = null


    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * 用户ID
     */
    private var cachedUid: String? = ""

    /** The same uid as getUid(), for callers that read it as a property. */
    val uid: String
        /**
         * JvmName lets Java callers see this as a method named uid(). Each read goes through
         * getUid, so it loads from storage lazily in the same way.
         */
        @JvmName("uid") get() = getUid()
    /**
     * 令牌
     */
    private var token: String? = ""

    /**
     * Storage is read only while the cached value is null or blank, so a value set through setUid
     * is served from memory. The result is never null, because orEmpty turns a missing value into
     * an empty string.
     */
    fun getUid(): String {
        if (cachedUid.isNullOrBlank()) {
            cachedUid = KeyValueStore.getStringIn("mmkv_user", "key_uid")
        }
        return cachedUid.orEmpty()
    }

    /**
     * Memory and storage are updated together, so the uid survives a restart. logoutAction clears
     * both by passing an empty string.
     */
    fun setUid(uid: String) {
        this.cachedUid = uid
        KeyValueStore.putStringIn("mmkv_user", "key_uid", uid)
    }

    /**
     * Loads the token lazily, exactly as getUid does, and never returns null.
     */
    fun getToken(): String {
        if (token.isNullOrBlank()) {
            token = KeyValueStore.getStringIn("mmkv_user", "key_token")
        }
        return token.orEmpty()
    }

    /**
     * Writes the token through to the same store section as the uid.
     */
    fun setToken(token: String) {
        this.token = token
        KeyValueStore.putStringIn("mmkv_user", "key_token", token)
    }

    /**
     * Uses the default store section rather than "mmkv_user" and has no memory cache.
     */
    fun getUserName(): String {
        return KeyValueStore.getString("key_name")
    }
    fun setUserName(name: String) {
        KeyValueStore.putString("key_name",name)
    }


    /**
     * Lives in its own store section, and logoutAction here never calls setDeviceToken.
     */
    fun getDeviceToken(): String {
        return KeyValueStore.getStringIn("mmkv_device_token", "key_device_token")
    }

    fun setDeviceToken(deviceToken: String) {
        KeyValueStore.putStringIn("mmkv_device_token", "key_device_token",deviceToken)
    }

    /**
     * Backed directly by storage, so each get or set is a store access.
     */
    var isInitialized: Boolean
        get() = KeyValueStore.getBoolean("key_is_init")
        set(value) {
            KeyValueStore.putBoolean("key_is_init", value)
        }

    /** An address-book upload asked for and not yet run; the phone contacts page runs it once. */
    fun isContactSyncPending() = KeyValueStore.getBoolean("key_contact_sync_pending")

    /**
     * Persists the pending flag that isContactSyncPending reads back.
     */
    fun setContactSyncPending(pending: Boolean) = KeyValueStore.putBoolean("key_contact_sync_pending", pending)

    /** The user lets the app match their address book. */
    fun isContactSyncEnabled() = KeyValueStore.getBoolean("key_contact_sync_enabled")

    // 清除本地消息缓存
    private fun clearLocalData() {
        // Conversations are deleted before messages. Either step is skipped when appDatabase is
        // null.
        val conversationDao =  AppDatabaseManager.getInstance().appDatabase?.conversationDao
        conversationDao?.deleteAll()
        val clearAll = AppDatabaseManager.getInstance().appDatabase?.messageDao
        clearAll?.clearAll()

        // Runs as a coroutine on the global IO context, so clearLocalData returns before the sync
        // tasks have resumed.
        runOnGlobalIO {
            IMManager.getInstance().syncManager?.resumeTasks()
        }
    }

    /**
     * 登录前进行密钥交换
     */
    suspend fun exchangeKeys(): Result2<String> {
        // A random 20-character text; this whole string is what sendEk receives.
        val originalKey = Default.randomText(20) // 初始关键字
        // Takes the characters at indices 1 through 16, 16 in all. For example,
        // "abcdefghijklmnopqrst" gives "bcdefghijklmnopq".
        val currentKey = originalKey.substring(1, 17) //当前使用key
        val sdkConfig = IMManager.getInstance().sdkConfig
        val altSdkConfig = IMManager.getInstance().altSdkConfig
        val meetingConfig = IMManager.getInstance().meetingConfig
        // The created key goes into all three configs before initialize, so it is in place while
        // IMManager initializes and while sendEk runs.
        val createdKey = Default.createValue()
        sdkConfig.aesConfig.aesKey = createdKey
        altSdkConfig.aesConfig.aesKey = createdKey

        meetingConfig.aesConfig.aesKey = createdKey

        IMManager.getInstance().initialize(Utils.getApp())

            val result = EkApi.sendEk(originalKey)

            // On failure the configs keep the created key, and the server's own error is replaced
            // by a default error.
            if (result !is Result2.Success) {
                return Result2.Failure(ApiException.defaultError())
            }
            // The configs switch to currentKey only after the server accepts originalKey.
            sdkConfig.aesConfig.aesKey = currentKey
            altSdkConfig.aesConfig.aesKey = currentKey

            meetingConfig.aesConfig.aesKey = currentKey

            return Result2.Success(currentKey)

    }

    /**
     * 完成用户登录流程的通用服务
     */
    private suspend fun loginUser(uId:String,application: Application,tokenPar:String):Result2<*>{
        // The uid and token are saved before the IM connection and the install report start.
        setUid(uId)
        setToken(tokenPar)
        IMManager.getInstance().connectIm()
        ReportInstallApi.execute()

        // 启动SDK初始化回调
        IMManager.getInstance().startSdkInit(application) {
            // Runs when SDK init calls back; it is skipped if imClient is null at that point.
            IMManager.getInstance().imClient?.setUserId(uId)
        }
        // Deletes the local user record first and then loads it again through getLoginUser. A
        // failure here returns an error, but the uid and token have already been stored.
        UserManager.getInstance().deleteUser(uId)
        val userResult = UserManager.getInstance().getLoginUser(uId)
        if (userResult !is Result2.Success) return Result2.Failure(
            ApiException.defaultError()
        )
         STSManager.getInstance().init()  //STS初始化

        // The refresh event is posted only after the user has loaded and STS has started.
        RefreshEvent.post()
        return Result2.Success(uId)
    }

    /**
     * 用户登录
     */
    suspend fun login(application: Application,account: String, password: String,deviceToken: String) : Result2<LoginByPasswordResponse> {

        // 前置密钥交换
        val originLoginKey = exchangeKeys()
        // If the key exchange fails, the login request is never sent.
        if (originLoginKey !is Result2.Success) return Result2.Failure(ApiException.defaultError())
// 用于登录处理
        val loginRequest = LoginByPasswordRequest(
            account,
            password,
            deviceToken
        )

            val result = LoginByPasswordCall.loginByPassword(loginRequest)
            // 业务结果
            if (result !is Result2.Success) {
                // A server failure is passed through with its own error.
                return result
            }
            // When isConfirm is 1 the response returns at once, with no token check and no
            // loginUser call, so no session is stored.
            if(result.value?.isConfirm == 1) return result

            val token = result.value?.token
            val id = result.value?.id

            // 业务异常
            if (token == null || token == "" || id == null || id.isNullOrBlank() ) {
                // Fails when the token is null or empty, or when the id is null or blank.
                return Result2.Failure(ApiException.defaultError())
            }

            // 过登录验证
            val loginUserResult = loginUser(id,application,token)
            if (loginUserResult !is Result2.Success) {
                return Result2.Failure(ApiException.defaultError())
            }
            // The caller gets the server response, not the result of loginUser.
            return result

    }
    /**
     * 手机号用户登录
     */
    suspend fun loginByPhone(application: Application,phone: String, code: String,deviceToken: String): Result2<LoginByPhoneResponse> {
        // 前置密钥交换
        val originLoginKey = exchangeKeys()
        if (originLoginKey !is Result2.Success) return Result2.Failure(ApiException.defaultError())

// 用于登录处理
        val loginRequest = LoginByPhoneRequest(
            phone,
            code,
            deviceToken
        )

            // The same flow as login, except that token and id sit under items and there is no
            // isConfirm branch.
            val result = LoginByPhoneApi.execute(loginRequest)
            // 业务结果
            if (result !is Result2.Success) {
                return result
            } else {
                val token = result.value?.items?.token
                val id = result.value?.items?.id
                // 业务异常
                if (token == null || token == "" || id == null || id.isNullOrBlank() ) {
                    return Result2.Failure(ApiException.defaultError())
                }

                // 过登录验证
                val loginUserResult = loginUser(id,application,token)
                if (loginUserResult !is Result2.Success) {
                    return Result2.Failure(ApiException.defaultError())
                }
                return result
            }
    }

    /**
     * 用户登出
     */
    suspend fun logout() {
        // 执行预登出清理
        prepareLogout()

        // No server call is made here; logoutAndReport is the variant that reports to the server.
        logoutAction()
    }

    /**
     * 用户登出的具体行为
     */
    suspend fun logoutAction() {
        //会议状态重置
        MeetingManager.getInstance().logout()
        // Local session values are cleared before the IM and meeting clients log out.
        IMManager.getInstance().connectionStatus = null
        setUserName("")

        FireBaseTokenManager.storeToken("")
        setUid("")
        setToken("")
        isLoggedIn = false
        // A fresh empty map replaces the sequence map, and the dirty flag is set on it.
        GroupManager.getInstance().conversationSequenceMap = ConcurrentHashMap<String,Long>()
        GroupManager.getInstance().sequenceDirty = true
        IMManager.getInstance().imClient?.logout()
        IMManager.getInstance().meetingManager?.logout()
        //清除本地消息存储
        clearLocalData()
        IMManager.getInstance().clearImClient()
        IMManager.getInstance().clearSyncManager()
        IMManager.getInstance().clearMeetingManager()
        // IMManager is released only after its client, sync and meeting managers have been
        // cleared.
        IMManager.getInstance().release()

        // Runs after clearLocalData, because clearLocalData still reads appDatabase.
        AppDatabaseManager.getInstance().resetAppDatabase()
    }

    /**
     * Reports to the server first and then runs logoutAction. It returns Success whatever the
     * server replies.
     */
    suspend fun logoutAndReport(): Result2<*> {
        // 执行预登出清理
        prepareLogout()
        // 向服务器上报退出登录的请求；不管成功与否，都直接执行下一步。
        val userAuthStateResult = fetchAuthState()

        logoutAction()

        return Result2.Success(Any())

    }

    private suspend fun  fetchAuthState():Result2<*>{
        // Delegates to LogoutApi and passes its result through unchanged.
        return LogoutApi.INSTANCE.logout()
    }

    /**
     * 登出前的准备工作
     */
    fun prepareLogout() {
        // 在这里处理登出前的其他首要工作
    }

    /**
     * 用户注册
     */
    suspend fun register(application: Application, register: String, password: String, phoneno: String, email: String,imoji: String) : Result2<RegisterResponse> {
        // 用于登录处理
        val originLoginKey = exchangeKeys()
        // The same key-exchange-first flow as login, but with no isConfirm branch.
        if (originLoginKey !is Result2.Success) return Result2.Failure(ApiException.defaultError())

        val params = RegisterRequest(
            register,
            password,
            phoneno,
            email,
            imoji
        )

            val result = RegisterApi.register(params)

            // 业务结果
            if (result !is Result2.Success) {
                return result
            } else {
                val token = result.value?.token
                val id = result.value?.id
                // 业务异常
                if (token == null || token == "" || id == null || id.isNullOrBlank() ) {
                    return Result2.Failure(ApiException.defaultError())
                }

                // 过登录验证
                val loginUserResult = loginUser(id,application,token)
                if (loginUserResult !is Result2.Success) {
                    return Result2.Failure(ApiException.defaultError())
                }
                return result
            }
    }
}
