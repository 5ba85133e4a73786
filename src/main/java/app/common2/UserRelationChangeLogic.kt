/*
 * Routes a relation-change code and a list of user ids to one of three update paths through a
 * lazily created singleton. Codes 100000, 100001 and 100002 push a relation level and the ids to
 * CityRefresher. Code 100011 re-fetches the users' info and stores it in UserInfoManager. Codes in
 * settingsCodes refresh the block list. When isUpdateDb is true, the first two paths also post the
 * ids as a UidsActionEvent; null or any other code does nothing.
 */
package app.common2

import app.api.GetUserListInfoApi
import com.im.bbchat.event.UidsActionEvent
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserInfoManager
import app.result.Result2
import app.chat.store.CityRefresher

class UserRelationChangeLogic private constructor() {

    companion object {
        /**
         * Volatile makes sure a thread that reads a non-null instance outside the lock sees the
         * finished object.
         */
        @Volatile
        private var instance: UserRelationChangeLogic? = null
        private val settingsCodes = listOf(
            100021,
            100023,
            100022
        )

        /**
         * Double-checked locking: the second null check inside the lock stops two threads that
         * both passed the first check from building two instances.
         */
        fun getInstance(): UserRelationChangeLogic {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = UserRelationChangeLogic()
                    }
                }
            }
            return instance!!
        }
        private val listUpdateCodes = listOf(100000, 100001, 100002, 100011)
    }

    // 消息码对应的关系等级
    private val codeLevels = hashMapOf(100001 to 3, 100000 to 2, 100002 to 0, 100011 to  -2)

    // 刷新关系设置
    private suspend fun refreshSettings(code: Int?, isUpdateDb: Boolean) {
        // Every settings code takes this same path, and only isUpdateDb is passed on.
        RelationShipManager.refreshBlockList(isUpdateDb)
    }

    private fun dispatchRelationChange(code: Int?, level: Int?, list: List<String>, isUpdateDb: Boolean) {
        // The level comes from codeLevels, e.g. code 100001 gives level 3 and 100002 gives level
        // 0.
        CityRefresher.updateCities(level, list)
        if (isUpdateDb) {
            UidsActionEvent.postList(list)
        }
    }

    private suspend fun handleUserCancellationStatus(code: Int?, level: Int?, list: List<String>, isUpdateDb: Boolean) {
        val res = GetUserListInfoApi.getUserListInfo(list)
        // On any non-success result, no users are updated and no event is posted.
        if (res is Result2.Success) {
            // This is null when the value or its items are null, and it is passed on as null.
            val items = res.value?.items?.toMutableList()
            UserInfoManager.getInstance().updateUsers(list, items)
            if (isUpdateDb) {
                UidsActionEvent.postList(list)
            }
        }
    }

    suspend fun onUserRelationChanged(code: Int?, list: List<String>, isUpdateDb: Boolean = true) {
        // The level is null for any code missing from codeLevels, such as the settings codes or a
        // null code.
        val level = codeLevels[code]
        if (code == 100000 || code == 100001 || code == 100002) {
            dispatchRelationChange(code, level, list, isUpdateDb)
        } else if (code == 100011) {
            handleUserCancellationStatus(code, level, list, isUpdateDb)
        } else if (code in settingsCodes) {
            refreshSettings(code, isUpdateDb)
        }
    }

}
