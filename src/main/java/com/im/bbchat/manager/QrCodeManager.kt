/*
 * Creates, stores and looks up QR codes for the signed-in user through a single shared instance. A
 * new permanent code is turned into an entity for LoginManager.uid, saved through the recent QR
 * code dao and announced with a UidEvent, which observers registered through observeQrCodeChanges
 * receive. Temporary codes are converted but never stored. Lookups and saves do nothing when the
 * database or dao is null.
 */
package com.im.bbchat.manager

import app.api.GenerateUserQrCodeCall
import app.api.GenerateUserTempQrCodeApi
import app.database.AppDatabaseManager
import app.event.listener.ContactEventListener
import app.qrcode.QrCodeInfo
import app.qrcode.QrCodeInfoKt
import app.result.Result2
import com.im.bbchat.api.GenerateUserQrCodeResponse
import com.im.bbchat.db.model.QrCodeEntity
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.ScanUserQrCodeEvent
import com.im.bbchat.event.UidEvent

class QrCodeManager private constructor() {

    companion object {
        private var instance: QrCodeManager? = null

        /**
         * The instance is created on the first call, with a second check inside the lock so that
         * racing callers reuse one instance.
         */
        fun getInstance(): QrCodeManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        QrCodeManager().apply { instance = this }
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Each call builds a separate EventCenter tied to owner and filtered to UidEvent with the
     * given callback.
     */
    fun observeQrCodeChanges(owner: androidx.lifecycle.LifecycleOwner?, callback: ContactEventListener): EventCenter<UidEvent> {
        return EventCenter.companion.create<UidEvent>(owner).setFilterEvent(UidEvent().setListener(callback))
    }

    fun observeQrCodeScans(owner: androidx.lifecycle.LifecycleOwner?, callback: ScanUserQrCodeEvent.Listener): EventCenter<ScanUserQrCodeEvent> {
        return EventCenter.companion.create<ScanUserQrCodeEvent>(owner).setFilterEvent(ScanUserQrCodeEvent().setListener(callback))
    }

    suspend fun createUserQrCode(): Result2<GenerateUserQrCodeResponse?> {
        val res = GenerateUserQrCodeCall.generateUserQrCode()
        // A failed result is returned unchanged, so nothing is saved or posted.
        if (res !is Result2.Success) {
            return res
        }
        val r = res.value

        // If the response value is null, nothing is saved, but the UidEvent is still posted.
        saveQrCode(r?.toQrCodeEntity(LoginManager.uid))
        UidEvent.post(LoginManager.uid)
        return res
    }

    fun findQrCode(id: String?): QrCodeInfo? {
        var entity: QrCodeEntity? = null
        val appDatabase = AppDatabaseManager.getInstance().appDatabase
        val qrCodeDao = appDatabase?.recentQrCodeDao
        if (appDatabase != null && qrCodeDao != null) {
            entity = qrCodeDao.findById(id)
        }

        return entity?.let { QrCodeInfoKt.toQrCodeInfo(it) }
    }

    suspend fun getUserTempQrCode(): QrCodeInfo? {
        val result = GenerateUserTempQrCodeApi.execute()
        // A failure maps to null, the same as a success with no value, so callers cannot tell the
        // two apart.
        if (result !is Result2.Success) {
            return null
        }

        return result.value?.toQrCodeEntity(LoginManager.uid)?.let { QrCodeInfoKt.toQrCodeInfo(it) }
    }

    fun saveQrCode(entity: QrCodeEntity?) {
        if (entity != null) {
            val appDatabase = AppDatabaseManager.getInstance().appDatabase
            val qrCodeDao = appDatabase?.recentQrCodeDao
            if (appDatabase != null && qrCodeDao != null) {
                qrCodeDao.save(entity)
            }
        }
    }

}
