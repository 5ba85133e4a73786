/*
 * Asks GroupManager to apply the permission map to a room, then emits its result to the enclosing
 * liveData block.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import com.im.bbchat.manager.GroupManager
import app.result.Result2

suspend fun LiveDataScope<Result2<Any?>>.modifyGroupPermissionCoroutine(roomId: String, pile: MutableMap<String, Int>) {
    val result = GroupManager.getInstance().modifyGroupPermission(roomId, pile)
    emit(result)
}
