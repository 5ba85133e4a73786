/*
 * Exposes phone-contact, invite-code, block and friend operations to the UI, each running on the
 * IO dispatcher. Queries return a liveData block that runs its one call when observed, while
 * refresh and upload calls are fire-and-forget launches in viewModelScope. The contact list is
 * read from the UserContactsLogic singleton, turned into Avatar rows with a badge state, and
 * sorted by a fixed initial-letter order. The block, friend and invite calls each wrap one manager
 * or utility call and emit its result.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.QrCodeManager
import com.im.bbchat.manager.RelationShipManager
import app.api.GenerateUserInviteCodeCall
import app.common2.UserContactsLogic
import app.contact.Avatar
import app.model.SourceType
import app.result.Result2
import app.util.ContactUploadStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneContactViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * 获取账户手机通讯录
     */
    fun getPhoneContacts() = liveData<List<Avatar>>(Dispatchers.IO) {
        val contacts = UserContactsLogic.getInstance().getContacts()
        // With no contacts, an empty list is emitted and the block returns, skipping the mapping
        // and the sort.
        if (contacts.isEmpty()) {
            emit(arrayListOf())
            return@liveData
        }
        // Turkish letters sit right after their base letters, and "#" comes last; any initial not
        // in this list is ranked as "#".
        val indexes = listOf("A", "B", "C", "Ç", "D", "E", "F", "G", "Ğ", "H", "I", "İ", "J", "K", "L", "M", "N", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z", "#")

        // Sorts by position in indexes rather than by raw string order, so "Ç" (position 3) comes
        // before "D" (position 4), although its code point is above "Z".
        fun compare(current: Avatar?, other: Avatar?): Int {
            val currentIndex = if (indexes.contains(current?.defaultInitial)) current?.defaultInitial else "#"
            val otherIndex = if (indexes.contains(other?.defaultInitial)) other?.defaultInitial ?: "#" else "#"
            // This string comparison only matters when both positions are equal, which happens
            // only for the same letter; the order then falls to the remark.
            var result = currentIndex?.compareTo(otherIndex)
            if (indexes.indexOf(currentIndex) < indexes.indexOf(otherIndex)) {
                result = -1
            } else if (indexes.indexOf(currentIndex) > indexes.indexOf(otherIndex)) {
                result = 1
            } else if (result == 0) {
                // A null remark compares as an empty string, so contacts without a remark sort
                // first within their letter.
                result = (current?.remark ?: "")?.compareTo(other?.remark ?: "")
            }
            return result ?: 0
        }
        emit(contacts.map { contact ->
            val avatar = Avatar()
            avatar.summary = contact.name
            avatar.name = contact.pinyin
            avatar.extra = contact.target
            // The remark holds the contact's summary, and inviteAll later reads it as the SMS
            // recipient.
            avatar.remark = contact.summary
            avatar.setColor(contact.unreadCount)
            // 1: not registered, 2: registered, 3: registered and already a friend
            avatar.badge = if (!contact.isPinned) {
                // Only unregistered contacts get a letter avatar drawn from their name.
                avatar.icon = avatar.createAvatarDrawable()
                1
            } else if (contact.lastMessage?.canInvite() == true) {
                3
            } else {
                2
            }
            avatar
        }.sortedWith(::compare).toList())
    }

    /**
     * 像服务器请求用户信息
     */
    fun refreshUser()  {
        this.viewModelScope.launch(Dispatchers.IO) {
            UserContactsLogic.getInstance().refreshAutoFriend()
        }
    }

    fun refreshLocalPhoneContacts() {
        this.viewModelScope.launch(Dispatchers.IO) { UserContactsLogic.getInstance().refreshLocalPhoneContacts() }
    }

    /**
     * 上传手机通讯录
     */
    fun uploadPhoneContacts() {
        this.viewModelScope.launch(Dispatchers.IO)  {
            val result = UserContactsLogic.getInstance().refreshPhoneContacts()
            if (result is Result2.Success<*>) {
                // The timestamp is written only on Success, so a failed upload keeps the previous
                // time.
                ContactUploadStore.instance.lastUploadTime = System.currentTimeMillis()
            }
        }
    }

    fun getUserInviteCode() = liveData(Dispatchers.IO) {
        // The lookup key is the logged-in uid followed by the literal "invite".
        val qrCodeInfo = QrCodeManager.getInstance().findQrCode(LoginManager.uid + "invite")
        emit(qrCodeInfo)
    }

    /**
     * 生成用户邀请码
     */
    fun syncUserInviteCode() = liveData(Dispatchers.IO) {
        val result = GenerateUserInviteCodeCall.generateUserInviteCode()
        if (result is Result2.Failure) {
            // A toast appears only for a non-empty failure message; the result is emitted either
            // way.
            result.throwable?.message?.takeIf(String::isNotEmpty)?.let { ToastUtils.showShort(it) }
        }
        emit(result)
    }

    fun isBlock(uid: String) = liveData(Dispatchers.IO) {
        // Emits true when the manager returns any blocked uid for this single-uid list.
        emit(RelationShipManager.getBlockedUids(listOf(uid)).isNotEmpty())
    }

    /**
     * 解除拉黑关系
     */
    fun removeBlock(uid: String) = liveData(Dispatchers.IO) {
        emit(RelationShipManager.removeBlock(uid))
    }

    /**
     * 添加关系
     */
    fun addFriend(uid: String) = liveData(Dispatchers.IO) {
        emit(RelationShipManager.addApplyFriend(uid, SourceType.CONTACT.value))
    }

    /**
     * 邀请好友
     */
    fun invite(phone: String, inviteUrl: String) = liveData(Dispatchers.IO) {
        PhoneUtils.sendSms(phone, StringUtils.getString(R.string.mobile_sms) + inviteUrl)
        // Emits Success with a bare Any() once sendSms returns, without checking its outcome.
        emit(Result2.Success(Any()))
    }

        /**
     * 邀请多个好友
     */
    fun inviteAll(invites: List<Avatar>, inviteUrl: String) = liveData(Dispatchers.IO) {
        // Recipients are the rows' remarks joined by ";", so the remarks "111" and "222" give
        // "111;222".
        PhoneUtils.sendSms(invites.map { it.remark }.toList().joinToString(";"), StringUtils.getString(R.string.mobile_sms) + inviteUrl)
        emit(Result2.Success(Any()))
    }
}
