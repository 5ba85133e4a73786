/*
 * Prepares a contact's remark fields for editing and sends edited values back through UserManager.
 * initEdit reads the user's stored phone tags and builds display rows from them. The upload
 * methods do the reverse: each maps a list of UI items to field-specific DTOs and sends the whole
 * list for one uid. Alias and text remarks are passed straight through as strings.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import app.contact.UserProfile
import app.conversation.item.GroupChatItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.ServiceItem
import app.conversation.item.SingleChatItem
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem
import app.conversation.item.TitleItem
import app.conversation.item.UserRemarkTagVo
import app.groupmember.UserRemarkAddressDto
import app.groupmember.UserRemarkBirthDayDto
import app.groupmember.UserRemarkCompanyDto
import app.groupmember.UserRemarkEmailDto
import app.groupmember.UserRemarkPhoneDto
import app.groupmember.UserRemarkRelationDto
import app.groupmember.UserRemarkSchoolDto
import app.util.LabelStrings
import com.blankj.utilcode.util.StringUtils
import com.im.bbc.R
import com.im.bbchat.manager.UserManager
import kotlinx.coroutines.Dispatchers

class EditUserRemarkViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Emits exactly one pair: the looked-up user, which may be null, and the rows. Each phone row
     * holds the tag in detail and the number in summary, and the add row comes last. For example,
     * 3 stored tags give 3 rows plus the add row; 10 tags give 10 rows and no add row; a null user
     * gives one empty phone row plus the add row.
     */
    fun initEdit(uid: String) =
        liveData<Pair<UserProfile?, List<SortableItem>>>(Dispatchers.IO) {
            val contact = UserManager.instance.getUserByUid(uid)
            val list = mutableListOf<SortableItem>()
            if (contact?.tags.isNullOrEmpty()) {
                // No stored numbers: show a single empty phone entry
                list.add(TitleItem("").apply {
                    setTimestamp(System.currentTimeMillis())
                    // The placeholder row uses the fixed "label_phone" tag id with its localized
                    // label, so it appears as a blank phone entry.
                    detail = UserRemarkTagVo(
                        "label_phone",
                        StringUtils.getString(R.string.label_phone)
                    )
                })

            } else {
                contact?.tags?.forEach {
                    list.add(TitleItem("").apply {
                        setTimestamp(System.currentTimeMillis())
                        detail = UserRemarkTagVo().apply {
                            // A null tag id becomes an empty string, and that empty id is also
                            // what is passed to the label lookup.
                            tagId = it.id ?: ""
                            tagValue = LabelStrings.INSTANCE.getLabel(it.id ?: "")
                        }
                        // A null stored value shows as an empty summary rather than failing.
                        summary = it.`val` ?: ""
                    })
                }
            }
            // Offer the "add phone" entry while fewer than 10 numbers are stored
            if ((contact?.tags?.size ?: 0) < 10) {
                list.add(TitleItem(StringUtils.getString(R.string.add_phone)).apply {
                    setTimestamp(System.currentTimeMillis())
                })
            }
            emit(Pair(contact, list))
        }

    /**
     * Returns whatever UserManager returns for the alias update; nothing is validated here.
     */
    suspend fun updateRemark(uid: String, remark: String) =
        UserManager.instance.updateUserRemarkAlias(uid, remark)

    suspend fun updateUserField(uid: String, value: String) =
        UserManager.instance.updateUserRemarkText(uid, value)

    /**
     * Each row maps to one DTO in the same order, so the server receives the full edited list. A
     * row without detail sends a null id.
     */
    suspend fun uploadPhones(list: MutableList<TitleItem>, uid: String) =
        UserManager.instance.updateContactPhones(
            list.map { item ->
                val contactAddress = UserRemarkPhoneDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.`val` = item.summary
                contactAddress
            }.toMutableList(),
            uid
        )

    /**
     * Same mapping as phones: the tag id comes from detail and the text from summary.
     */
    suspend fun uploadAddresses(list: MutableList<GroupChatItem>, uid: String) =
        UserManager.instance.updateContactAddress(
            list.map { item ->
                val contactAddress = UserRemarkAddressDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.`val` = item.summary
                contactAddress
            }.toMutableList(),
            uid
        )

    suspend fun uploadEmails(list: MutableList<PinnedItem>, uid: String) =
        UserManager.instance.updateContactEmails(
            list.map { item ->
                val contactAddress = UserRemarkEmailDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.`val` = item.summary
                contactAddress
            }.toMutableList(),
            uid
        )

    /**
     * Relations also carry the uid of the linked user from the item's service, which is null when
     * no service is set.
     */
    suspend fun uploadRelations(list: MutableList<ServiceItem>, uid: String) =
        UserManager.instance.updateContactRelations(
            list.map { item ->
                val contactAddress = UserRemarkRelationDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.uid = item.service?.uid
                contactAddress.`val` = item.summary
                contactAddress
            }.toMutableList(),
            uid
        )

    /**
     * Schools read the tag from remark and the value from content, unlike the other kinds, which
     * use detail and summary.
     */
    suspend fun uploadSchools(list: MutableList<Remark>, uid: String) =
        UserManager.instance.updateContactSchools(
            list.map { item ->
                val contactAddress = UserRemarkSchoolDto()
                contactAddress.id = item.remark?.tagId
                contactAddress.`val` = item.content
                contactAddress
            }.toMutableList(),
            uid
        )

    suspend fun uploadCompanies(list: MutableList<SingleChatItem>, uid: String) =
        UserManager.instance.updateContactCompanies(
            list.map { item ->
                val contactAddress = UserRemarkCompanyDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.`val` = item.summary
                contactAddress
            }.toMutableList(),
            uid
        )

    /**
     * Birthdays send the date as separate parts, year from level, month from rank and day from
     * priority, and send no summary text.
     */
    suspend fun uploadBirthdays(list: MutableList<SystemNoticeItem>, uid: String) =
        UserManager.instance.updateContactDates(
            list.map { item ->
                val contactAddress = UserRemarkBirthDayDto()
                contactAddress.id = item.detail?.tagId
                contactAddress.year = item.level
                contactAddress.month = item.rank
                contactAddress.day = item.priority
                contactAddress
            }.toMutableList(),
            uid
        )
}
