/*
 * Runs the app's startup and data sync after login. init picks one of three paths from
 * LoginManager's uid and isInitialized flag: it runs the callback at once, shows an init popup, or
 * publishes InitCompleteEvent and then runs syncBasicData followed by sync on an IO coroutine.
 * syncBasicData fetches contact ids and users and reports progress through completeCount and
 * totalCount, which are guarded by the mutex only inside addComplete. sync re-registers push
 * handling and refreshes meeting, relationship, STS and group data.
 */
package app.common2

import android.net.Network
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LifecycleOwner as q_2
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.blankj.utilcode.util.NotificationUtils
import com.im.bbc.R
import com.im.bbchat.activity.BBTransActivity
import com.im.bbchat.dialog.InitPopView
import com.im.bbchat.event.ConversationRefreshEvent
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.InitCompleteEvent
import com.im.bbchat.event.QrScanEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.PushHandleManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.STSManager
import com.im.bbchat.manager.UserManager
import com.im.bbchat.manager.scheduleLifecycleRegistration
import app.result.Result2
import app.network.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.common.runOnGlobalIO
import app.event.listener.GroupEventListener
import app.listener.impl.NetworkChangedCallback
import app.listener.impl.PushListenerBase
import app.api.GetContactsIdsApi
import app.api.ReportInstallApi
import app.api.UpdateDeviceStatusApi
import meeting2.MeetingManager
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

class CommonModule private constructor() {

    /**
     * Serialises increments of completeCount from addComplete; the other writes to completeCount
     * in this class assign it directly.
     */
    private val mutex = Mutex()

    companion object {

        @Volatile
        private var instance: CommonModule? = null

        // Double-checked locking: the unsynchronized read skips the lock once the instance exists,
        // and @Volatile makes the constructed instance visible to other threads.
        fun getInstance(): CommonModule {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CommonModule()
                    }
                }
            }
            return instance!!
        }
    }

    var completeCount: Int = 0
    var totalCount: Int = 0

    suspend fun addComplete(add: Int) {
        mutex.withLock {
            completeCount += add

            Log.d("IMManager", "addComplete() called add = $add complete = $completeCount total = $totalCount")
        }
    }

    /**
     * Builds an EventCenter tied to the optional lifecycle owner and filtered to QrScanEvent, with
     * the given listener attached to the filter event.
     */
    fun observeEvents(
        owner: q_2?,
        callback: GroupEventListener
    ): EventCenter<QrScanEvent> = EventCenter.companion.create<QrScanEvent>(owner)
        .setFilterEvent(QrScanEvent(null).setListener(callback))

    /**
     * Progress total: 10 for the contact id request plus 16 steps per contact.
     */
    fun calcTotal(i: Int): Int {
        // This works out to 16 * i + 10. For example, 3 contacts give 30 + 10 + 15 + 3 = 58.
        return i * 10 +
                10 +
                i * 5 +
                i * 1 + 0
    }

    fun init(callback: (() -> Unit)?) {
        // A local copy lets each path clear the callback after it runs it.
        var callback = callback
        IMManager.getInstance().registerNetworkCallback()
        IMManager.getInstance().addConnectionListener(null, NetworkCallback())
        IMManager.getInstance().scheduleLifecycleRegistration()
        val loginManager = LoginManager
        // When there is no logged-in uid, the callback still runs on IO so the caller is not left
        // waiting, and no sync takes place.
        if (loginManager.uid.isEmpty()) {
            GlobalScope.launch(Dispatchers.IO) {
                callback?.invoke()
                callback = null
            }
            return
        }

        // When the user is not yet initialized, the popup activity takes over. The callback runs
        // from the popup completion or from onDestroy, and the nothing below here runs on this
        // path.
        if (!loginManager.isInitialized) {
            BBTransActivity.start(
                object : UtilsTransActivity.TransActivityDelegate() {
                    override fun onCreated(activity: UtilsTransActivity, savedInstanceState: Bundle?) {
                        super.onCreated(activity, savedInstanceState)
                        activity.setContentView(R.layout.view_init_pop)
                        activity.findViewById<InitPopView>(R.id.viewInit)!!
                            .init {
                                // The popup completion and onDestroy both fire this block; taking
                                // and nulling callback under a lock is how a second invocation is
                                // skipped.
                                GlobalScope.launch(Dispatchers.IO) {
                                    val cb = synchronized(this@CommonModule) { callback.also { callback = null } }
                                    cb?.invoke()
                                }
                                activity.finish()
                            }
                    }

                    override fun onDestroy(activity: UtilsTransActivity) {
                        super.onDestroy(activity)
                        GlobalScope.launch(Dispatchers.IO) {
                            val cb = synchronized(this@CommonModule) { callback.also { callback = null } }
                            cb?.invoke()
                        }
                    }
                }
            )
            return
        }

        // The 200 ms delay posts InitCompleteEvent on the UI thread after init returns, while the
        // IO work below runs in parallel.
        ThreadUtils.runOnUiThreadDelayed({
            InitCompleteEvent.publish()
        }, 200L)

        // The callback runs before any sync, so the caller continues without waiting for the
        // network work. The order is: report the install, fetch the basic data, then sync the
        // rest.
        GlobalScope.launch(Dispatchers.IO) {
            callback?.invoke()
            callback = null
            ReportInstallApi.execute()
            syncBasicData()
            sync()
        }
    }

    /**
     * Does nothing unless a uid exists and LoginManager is initialized. On success, syncBasicData
     * sets that flag.
     */
    suspend fun sync() {
        val uid = LoginManager.uid
        if (uid.isEmpty())
            return
        if (!LoginManager.isInitialized)
            return
        IMManager.getInstance().addSdkDelegate(null, PushCallback())
        // coroutineScope does not return until the async child finishes, so the meeting sync
        // completes before the relationship refresh starts.
        val otherResult = coroutineScope {
            async {
                MeetingManager.getInstance().syncData()
            }
        }
        RelationShipManager.refreshBlockList(false)
        RelationShipManager.fetchRelationsFromServer()
        STSManager.getInstance().init()
        IMManager.getInstance().syncRecentGroupChanges()
    }

    /**
     * On every path, completeCount is reset to 0 when this returns. The callback sees progress
     * grow from 10 to totalCount and then receives a final 100/100 on success.
     */
    suspend fun syncBasicData(
        callback: IMManager.ConnectionCallback? = null
    ) {
        NotificationUtils.cancelAll()
        var callback = callback
        callback?.onProgress(0, 0)
        val result = supervisorScope {
            // Filled by the id request; when it fails the scope returns a failure before the user step.
            var itemList: List<String> = ArrayList()
            when (val result = GetContactsIdsApi.getContactsIds()) {
                is Result2.Success -> {
                    itemList = result.value?.items ?: mutableListOf()
                    // The total is 16 * n + 10. The first 10 is credited here and the per-contact
                    // 16 * n is credited after the user step. For example, 2 contacts give a total
                    // of 42, with progress at 10 and then 42.
                    totalCount = calcTotal(itemList.size)
                    if (callback != null) {
                        addComplete(10)
                        callback?.onProgress(completeCount, totalCount)
                    }
                }
                is Result2.Failure -> {
                    completeCount = 0
                    return@supervisorScope Result2.Failure(ApiException.defaultError())
                }
            }
            val userResult = async {
                val cache = UserManager.getInstance().getUsersByUids(itemList)
                // With no cached users, the remote fetch decides the outcome, and a failure here
                // reports onFailure straight away.
                if (cache.isNullOrEmpty()) {
                    val result = UserManager.getInstance().getRemoteUser(CopyOnWriteArrayList(itemList))
                    if (result !is Result2.Success) {
                        if (result is Result2.Failure) {
                            completeCount = 0
                            callback?.onFailure()
                        }
                        return@async result
                    }
                    val count10 = itemList.size * 10
                    val count5 = itemList.size * 5
                    val count1 = itemList.size * 1
                    // Without a callback, progress is not tracked, but the conversation list still
                    // refreshes.
                    if (callback == null) {
                        ConversationRefreshEvent.post()
                        return@async result
                    }
                    addComplete(count10 + count5 + count1)
                    callback?.onProgress(completeCount, totalCount)
                    ConversationRefreshEvent.post()
                    return@async result
                }
                // When users are already cached, progress is credited before the remote refresh.
                // The refresh result is discarded, so this branch always yields Success.
                val count10 = itemList.size * 10
                val count5 = itemList.size * 5
                val count1 = itemList.size * 1
                if (callback != null) {
                    addComplete(count10 + count5 + count1)
                    callback?.onProgress(completeCount, totalCount)
                }
                UserManager.getInstance().getRemoteUser(CopyOnWriteArrayList(itemList))
                ConversationRefreshEvent.post()
                Result2.Success(Any())
            }.await()
            // Any user failure becomes a default ApiException failure; an id request failure
            // returns the same failure earlier.
            if (userResult is Result2.Failure) Result2.Failure(ApiException.defaultError()) else Result2.Success(Any())
        }

        if (result is Result2.Failure) {
            completeCount = 0
            callback?.onFailure()
        } else {
            // Marking the user initialized here is what allows the later sync() call to get past
            // its guard.
            LoginManager.isInitialized = true
            callback?.onProgress(
                100,
                100
            )
            callback?.onComplete()
            callback = null
        }

        Log.d("IMManager", "sync() called with: initSdkSuccess")
        completeCount = 0
    }

    /**
     * 网络监听器
     */
    internal class NetworkCallback : NetworkChangedCallback() {
        /**
         * Re-initialises STSManager on IO each time the network changes.
         */
        override fun onChanged() {
            super.onChanged()
            runOnGlobalIO {
                STSManager.getInstance().init()
            }
        }

        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            // Reports device status 1 when IMManager is active and 0 otherwise, each time a
            // network becomes available.
            runOnGlobalIO {
                UpdateDeviceStatusApi.execute(
                    if (IMManager.getInstance().isActive) 1 else 0
                )
            }
        }
    }

    internal class PushCallback : PushListenerBase() {
        override fun onMessage(data: String) {
            super.onMessage(data)
            // Raw push payloads are handed to PushHandleManager as TCP pushes.
            PushHandleManager.getInstance().handleTcpPush(data)
        }

        override fun onNotify(
            content: String,
            aChatId: String,
            extend: String?,
            title: String?
        ) {
            // Notifications get only the base class handling.
            super.onNotify(content, aChatId, extend, title)
        }
    }
}
