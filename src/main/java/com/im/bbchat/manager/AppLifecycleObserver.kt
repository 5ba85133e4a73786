/*
 * Pauses and resumes the IM layer as the whole app moves between background and foreground. The
 * shared isIdle flag pairs the two callbacks, so a resume does work only after a pause has set it.
 * Each callback sends the device status on an IO coroutine and then notifies every connection
 * listener.
 */
package com.im.bbchat.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.api.UpdateDeviceStatusApi
import com.blankj.utilcode.util.ThreadUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLifecycleObserver(private val manager: IMManager) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onBackground() {
        manager.isIdle = true
        // The idle flag is set even when nobody is logged in; only the status report and listener
        // pauses are skipped.
        if(LoginManager.uid.isEmpty()) return
        manager.scope.launch(Dispatchers.IO){
            UpdateDeviceStatusApi.execute(0)
        }
        for (listener in manager.mConnectionImpMap.values) {
            listener.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForeground() {
        if(!manager.isIdle) return
        // The flag is cleared before the login checks, so a resume while logged out or
        // uninitialized is used up and does nothing until the next pause.
        manager.isIdle = false
        if(LoginManager.uid.isEmpty()) return
        if(!LoginManager.isInitialized) return
        manager.scope.launch(Dispatchers.IO){
            // These three calls run one after another in a single coroutine.
            UpdateDeviceStatusApi.execute(1)
            RelationShipManager.fetchRelationsFromServer()
            manager.syncRecentGroupChanges()
        }
        for (listener in manager.mConnectionImpMap.values) {
            listener.resume()
        }
    }
}

/** Registers AppLifecycleObserver with the app's process lifecycle, on the main thread that addObserver needs. */
fun IMManager.scheduleLifecycleRegistration() {
    ThreadUtils.runOnUiThread { ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver(this)) }
}
