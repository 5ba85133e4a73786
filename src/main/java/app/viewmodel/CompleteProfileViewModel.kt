/*
 * Loads the current user and submits profile completion. Each call runs its manager work on the IO
 * dispatcher and returns a new one-shot LiveData that emits a single result. The upload path runs
 * the avatar update and the name update at the same time inside one coroutine scope, but emits
 * only the name result.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import app.contact.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.result.Result2

class CompleteProfileViewModel : ViewModel() {

    /**
     * The emitted profile may be null. The block runs when the returned LiveData first becomes
     * active.
     */
    fun getLoginUserInfo(): LiveData<UserProfile?> {
        return liveData(Dispatchers.IO){
            val userProfile = UserManager.getInstance().getCurrentUser()
            emit(userProfile)
        }
    }

    fun completeSureNotUpload(name: String, fileName: String?, nickName: String?): LiveData<Result2<*>> {
        return liveData(Dispatchers.IO) {
            val result = UserManager.getInstance().updateUserName(name, fileName, nickName)
            emit(result)
        }
    }


    fun completeSureWithUpload(filePath: String, avatarId: Int, imageSizeId: Int, name: String, fileName: String?, nickName: String?): LiveData<Result2<*>> {
        return liveData(Dispatchers.IO) {
            val result = completeUserInfoWithUpload(filePath, avatarId, imageSizeId, name, fileName, nickName)
            emit(result)
        }
    }

    // 头像更新结果不等待，仅返回改名结果
    private suspend fun completeUserInfoWithUpload(filePath: String, avatarId: Int, imageSizeId: Int, name: String, fileName: String?, nickName: String?) = coroutineScope {
        // This is not awaited, yet coroutineScope still waits for it before returning. If it
        // throws, the name update is cancelled and the exception is rethrown.
        async { UserManager.getInstance().updateUserAvatar(filePath, avatarId, imageSizeId, LoginManager.uid) }
        val dfUpdateName = async { UserManager.getInstance().updateUserName(name, fileName, nickName) }
        dfUpdateName.await()
    }
}
