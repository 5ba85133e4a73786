/*
 * Gives the QR code screen one LiveData per lookup: each method runs a single manager call on the
 * IO dispatcher and emits its result once. The methods share no state and need no call order.
 * Because every call builds a new LiveData, calling a method again repeats the lookup rather than
 * reusing an earlier result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.contact.GroupInviteLinkVo
import app.contact.UserProfile
import app.qrcode.QrCodeInfo
import app.result.Result2
import com.im.bbchat.api.GenerateUserQrCodeResponse
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupInviteLinksManager
import com.im.bbchat.manager.QrCodeManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class QrCodeOfShowViewModel(application: Application) : AndroidViewModel(application) {
    
    fun createUserQrCode(): LiveData<Result2<GenerateUserQrCodeResponse?>> {
        return liveData (Dispatchers.IO) {
            // Unlike the other methods, this emits the manager's Result2 wrapper as returned
            // rather than a bare nullable value.
            val result = QrCodeManager.getInstance().createUserQrCode()
            emit(result)
        }
    }
    
    // 根据uid获取用户二维码
    fun getUserQrCode(uid: String): LiveData<QrCodeInfo?> {
        return liveData (Dispatchers.IO) {
            // A null lookup result is emitted as is, so observers must handle null.
            val result = QrCodeManager.getInstance().findQrCode(uid)
            emit(result)
        }
    }

    // 根据uid获取用户信息
    fun getUserInfo(uid: String): LiveData<UserProfile?> {
        return liveData (Dispatchers.IO) {
            val result = UserManager.getInstance().getUserByUid(uid)
            emit(result)
        }
    }
    
    // 根据gid获取群聊信息
    fun getGroupInfo(gid: String): LiveData<UserProfile?> {
        return liveData (Dispatchers.IO) {
            // The conversation key is the group prefix joined directly to gid, with no separator
            // added here.
            val result = ConversationManager.getConversation(chat.ChatTarget.GROUP_PREFIX + gid)
            emit(result)
        }
    }

    // 获取临时二维码信息
    fun getUserTempInfo(): LiveData<QrCodeInfo?> {
        return liveData (Dispatchers.IO) {
            val result = QrCodeManager.getInstance().getUserTempQrCode()
            emit(result)
        }
    }
    
    // 根据linkId获取群聊邀请链接二维码信息
    fun getGroupInviteLinkQrCode(linkId: String): LiveData<GroupInviteLinkVo?> {
        return liveData (Dispatchers.IO) {
            // Fetched by linkId alone; no group id is passed.
            val result = GroupInviteLinksManager.getGroupInviteLink(linkId)
            emit(result)
        }
    }
}
