/*
 * Builds, on the IO dispatcher, a sorted list of locally stored contact users minus the logged-in
 * user and "☆" entries, keeps those that RelationShipManager.isFriend rejects for their weight,
 * stores them in the contacts field and emits it once.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.contact.ContactsVo
import app.contact.ContactMapperKt
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.RelationShipManager
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class ContactListViewModel(application: Application) : AndroidViewModel(application) {

    private var contacts: MutableList<ContactsVo> = mutableListOf()

    fun contactsVoList(): LiveData<List<ContactsVo>> = liveData(Dispatchers.IO) {
        // A null user list leaves this empty, so an empty list is emitted.
        val finals= mutableListOf<ContactsVo>()
        //获取本地联系人，排除自己
        val originContacts = UserManager.getInstance().getContactUsers()?.let { ContactMapperKt.toContactsVoList(it) }
            ?.filter {
                it.uid != LoginManager.uid
            }
            ?.toMutableList()
        // Buckets rank by their index here; "~" is last and takes any unlisted or null quickChar.
        val P_S = listOf("A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ",
            "J", "K", "Kh", "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T",
            "U", "Ü", "V", "W", "X", "Y", "Z", "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ",
            "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "~")
        val comparator = Comparator<ContactsVo> { o1, o2 ->
            val s1 = if (P_S.contains(o1.quickChar)) o1.quickChar else "~"
            val s2 = if (P_S.contains(o2.quickChar)) o2.quickChar else "~"
            var num = (s1 ?: "~").compareTo(s2 ?: "~")
            // Index beats code point: "Ç" vs "D" gives indices 3 and 4, so -1.
            if (P_S.indexOf(s1 ?: "~") < P_S.indexOf(s2 ?: "~")) {
                num = -1
            } else if (P_S.indexOf(s1 ?: "~") > P_S.indexOf(s2 ?: "~")) {
                num = 1
            } else if (num == 0) {
                num = (o1.displayName ?: "").compareTo(o2.displayName ?: "")
            }
            num
        }

        val sortedContactsExceptMyBot = originContacts?.filter { it.quickChar != "☆" }?.sortedWith(comparator)
        sortedContactsExceptMyBot?.let { finals.addAll(it) }
        // Cleared on each run, so the field holds only the latest result.
        this@ContactListViewModel.contacts.clear()
        
        this@ContactListViewModel.contacts .addAll(
            finals.filter {
                !RelationShipManager.isFriend(it.ext?.weight)
            }
        )
        emit (this@ContactListViewModel.contacts)
    }
}
