package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contact.ContactMapperKt
import app.contact.ContactsVo
import app.contact.UserProfile
import app.result.Result2
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class ContactsViewModel : ViewModel() {

    //获取用户详情
    fun getUserInfoDetailByLocal(uid: String): LiveData<UserProfile?> {
        return liveData(Dispatchers.IO) {
            // Each call returns a new LiveData that fetches once on IO, falling back to a remote
            // sync when no local user exists.
            val user: UserProfile? = UserManager.getInstance().getUserOrSyncRemote(uid)
            emit(user)
        }
    }

    // The user as a contact row (its profile in ext), read like getUserInfoDetailByLocal.
    fun getContact(uid: String): LiveData<ContactsVo?> = liveData(Dispatchers.IO) {
        emit(UserManager.getInstance().getUserOrSyncRemote(uid)?.let { ContactMapperKt.toContactsVo(it) })
    }

    // Reads the user again after a user event (the server only when none is stored): asking the server
    // posts the same event again, so each screen listening would ask over and over.
    suspend fun refresh(uid: String) {
        UserManager.getInstance().getUserOrSyncRemote(uid)
    }

    // The user's relation (friendship, blocks) from the server, merged into the stored user and posted
    fun getRelation(uid: String): LiveData<Result2<Any>> = liveData(Dispatchers.IO) {
        emit(UserManager.getInstance().refreshUserRelationInfo(listOf(uid), true, true))
    }

    //获取用户信息
    fun refreshUser(uid: String): LiveData<List<UserProfile>?> =
        liveData(Dispatchers.IO) {
            // Asks for a single uid wrapped in a list, and the emitted list may be null or hold
            // null entries.
            val userProfileList = UserManager.getInstance().getBasicRemoteUser(
                arrayListOf(uid)
            )
            emit(userProfileList)
        }

}
