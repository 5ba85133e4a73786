package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.contact.ContactMapperKt
import app.contact.ContactsVo
import app.contact.UserProfile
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

    // Asks the server for the user again (what refreshUser does, for a caller already off the main thread).
    suspend fun refresh(uid: String) {
        UserManager.getInstance().getBasicRemoteUser(arrayListOf(uid))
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
