package app.chat3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.chat.res.IMSdk
import app.group2.UserInfo
import im.message.IMUserManager
import kotlinx.coroutines.Dispatchers

class IMPayChatViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * A null chatId is looked up as "", and a null UserInfo is emitted as is, so observers
     * must accept null.
     */
    fun getUserInfo(chatId: String?, imContext: IMSdk.ImContext): LiveData<UserInfo?> {
        return liveData(Dispatchers.IO) {
            val userInfo: UserInfo? = IMUserManager.getUserInfo(chatId ?: "", imContext)
            emit(userInfo)
        }
    }

}
