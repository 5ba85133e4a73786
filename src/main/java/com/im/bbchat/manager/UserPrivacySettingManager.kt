/*
 * Reads a user's privacy settings from the local region DAO and triggers a server sync of them.
 * After a successful sync that was asked to update data, an IdEvent is posted so listeners can
 * reload.
 */
package com.im.bbchat.manager

import com.im.bbchat.event.IdEvent
import app.database.AppDatabaseManager
import app.entity.ContactDraft
import remote.UserRemoteApi
import app.result.Result2

class UserPrivacySettingManager private constructor() {
    companion object {
        /**
         * Created lazily by getInstance, which checks for null before and again inside the lock.
         */
        private var instance: UserPrivacySettingManager? = null
        fun getInstance(): UserPrivacySettingManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = UserPrivacySettingManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun getPrivacySetting(uId: String): ContactDraft? {
        // Null when the database is unavailable or no row exists for uId.
        return AppDatabaseManager.getInstance().appDatabase?.regionDao?.findById(uId)
    }

    suspend fun syncRemoteUserPrivacySettings(uid: List<String>?, isUpdateData: Boolean = false): Result2<Any> {
        val openApiRet = UserRemoteApi.syncPrivacySettings(uid)
        // The event is posted only when the caller set isUpdateData and the sync succeeded. The
        // result is returned unchanged either way.
        if (isUpdateData && openApiRet is Result2.Success) {
            IdEvent.post()
        }

        return openApiRet
    }
}
