/*
 * Builds the rows of a user's detail page from the locally stored profile: a source row and a time
 * row, then sections of linked people, emails, birthdays, companies, schools, addresses and an
 * other row. getUserRemarkInfo reads the profile once through UserManager, turns each list field
 * into typed SortableItem rows in a fixed order, and emits the whole list once from a cold Flow.
 * describeSource maps a SourceType to a localized string, picking the own-side or other-side
 * wording by comparing applyUid with LoginManager.uid.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.conversation.item.DividerItem
import app.conversation.item.GroupChatItem
import app.conversation.item.GroupItem
import app.conversation.item.HeaderItem
import app.conversation.item.LabelItem
import app.conversation.item.PinnedItem
import app.conversation.item.Remark
import app.conversation.item.ServiceItem
import app.conversation.item.SingleChatItem
import app.conversation.item.SortableItem
import app.conversation.item.SystemNoticeItem
import app.conversation.item.UserRemarkTagVo
import app.groupmember.UserRemarkAddressDto
import app.groupmember.UserRemarkBirthDayDto
import app.groupmember.UserRemarkCompanyDto
import app.groupmember.UserRemarkEmailDto
import app.groupmember.UserRemarkRelationDto
import app.groupmember.UserRemarkSchoolDto
import app.model.FriendSourceParser
import app.model.SourceType
import app.time.TimeFormatter
import app.util.LabelStrings
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.CollectionUtils
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.bbc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UserRemarkViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Type number passed to every row below except HeaderItem, which is given the same value 1 as
     * a literal, so changing this alone splits the two.
     */
    val itemType = 1

    /**
     * Returns an empty string for UNKNOWN and any type without a branch, and getUserRemarkInfo
     * then skips the source row through isBlank. Each branch reads a string resource: the plain
     * one when applyUid equals LoginManager.uid, the _side one otherwise; for example SCAN_QR with
     * a matching id gives way_scan.
     */
    fun describeSource(
        sourceType: SourceType,
        applyUid: String,
        groupId: String?
    ): String {
        var sourceString = ""
        when (sourceType) {
            SourceType.SCAN_QR -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_scan)
                } else {
                    StringUtils.getString(R.string.way_scan_side)
                }
            }

            SourceType.GROUP -> {
                // A null groupId is looked up as the empty string; when no conversation is found
                // the group name is empty and still formatted into the string.
                val conversation = ConversationManager.getConversationEntity(groupId ?: "")
                val groupName = conversation?.name ?: ""

                if (applyUid == LoginManager.uid) {
                    sourceString = StringUtils.getString(R.string.way_group, groupName)
                } else {
                    sourceString = StringUtils.getString(R.string.way_group_side, groupName)
                }
            }
            SourceType.SEARCH_PHONE -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_phone)
                } else {
                    StringUtils.getString(R.string.way_phone_side)
                }
            }

            SourceType.SEARCH_BB_ID -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_bbid)
                } else {
                    StringUtils.getString(R.string.way_bbid_side)
                }
            }

            SourceType.MOMENTS -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_moments)
                } else {
                    StringUtils.getString(R.string.way_moments_side)
                }
            }

            SourceType.PEOPLE_NEARBY -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_nearby)
                } else {
                    StringUtils.getString(R.string.way_nearby_side)
                }
            }

            SourceType.CARD -> {
                sourceString = if (applyUid == LoginManager.uid) {
                    StringUtils.getString(R.string.way_card)
                } else {
                    StringUtils.getString(R.string.way_card_side)
                }
            }

            else -> {}
        }

        return sourceString
    }

    /**
     * Cold flow: nothing is read until it is collected, and each collection rebuilds the list from
     * the stored profile. A null uid or missing profile skips every section and emits an empty
     * list.
     */
    fun getUserRemarkInfo(uid: String?): Flow<List<SortableItem>> {
        return flow {
            // Row order on screen is the order of the adds below: header rows, people, emails,
            // birthdays, companies, schools, addresses, other.
            val multipleItems = mutableListOf<SortableItem>()
            //用户
            var item: HeaderItem? = null
            // Every field read from the profile below is null-guarded, so a missing user gives
            // defaults instead of failing.
            val userProfile = UserManager.getInstance().getUserByUid(uid)
            val userName: String = userProfile?.realName ?: ""
            val lastSeen = userProfile?.lastSeen ?: 0L
            // The profile's job field serves as the group id for the GROUP source string.
            val groupId = userProfile?.job
            // The source row needs all three: the on/off flag set, a non-blank realName and a
            // non-zero lastSeen; otherwise only group-chat profiles get a time row.
            if (userProfile?.isOnOrOff == true && !userName.isBlank() && lastSeen != 0L
            ) {
                // A null score is parsed as SourceType.UNKNOWN's code.
                val sourceType = FriendSourceParser.fromCode(
                    userProfile.score ?: SourceType.UNKNOWN.value
                )
                // HeaderItem
                item = HeaderItem("", 1)
                // Passes userName, not the viewer's uid, as applyUid, so the match against
                // LoginManager.uid decides between the own-side and other-side strings.
                val sourceString = describeSource(sourceType, userName, groupId)
                // A blank result leaves this HeaderItem built but never added; the time row then
                // takes its place in item.
                if (!sourceString.isBlank()) {
                    val way = StringUtils.getString(R.string.info_friend_from)
                    item.detail = UserRemarkTagVo("", way)
                    item.summary = sourceString
                    multipleItems.add(item)
                }
                if (lastSeen != 0L) {
                    item = HeaderItem("", 1)
                    val time = StringUtils.getString(R.string.info_friend_time)
                    item.detail = UserRemarkTagVo("", time)
                    item.summary = TimeFormatter.instance.formatFullDate(lastSeen)
                    multipleItems.add(item)
                }
            } else {
                // HeaderItem
                if (userProfile?.isGroupChat == true) {
                    // Without the source conditions, the time row appears only when isGroupChat is
                    // true and lastSeen is non-zero, and no source row is built.
                    if (lastSeen != 0L) {
                        item = HeaderItem("", 1)
                        val time = StringUtils.getString(R.string.info_friend_time)
                        item.detail = UserRemarkTagVo("", time)
                        item.summary = TimeFormatter.instance.formatFullDate(lastSeen)
                        multipleItems.add(item)
                    }
                }
            }
            //勋章
            val badges = userProfile?.badges ?: mutableListOf()
            // People section: a divider carrying info_people as both title and summary, then one
            // ServiceItem per badge, blank-uid badges included.
            if (CollectionUtils.isNotEmpty(badges)) {
                val uidList = mutableListOf<UserRemarkRelationDto>()
                for (badge: UserRemarkRelationDto in badges) {
                    val userUid = badge.uid
                    if (!userUid.isNullOrBlank()) {
                        uidList.add(badge)
                    }
                }
                // Only badges whose uid passed the non-blank check reach this map, so the list
                // holds no empty ids; one getUserMapByUids call then fetches all linked users
                // instead of one lookup per badge.
                val uids =
                    uidList.map { businessCardDto -> businessCardDto.uid ?: "" }.toList()
                val userMap = UserManager.getInstance().getUserMapByUids(uids)
                // DividerItem
                val label = StringUtils.getString(R.string.info_people)
                val t = DividerItem(label, itemType)
                t.summary = StringUtils.getString(R.string.info_people)
                multipleItems.add(t)

                // Loops over all badges, not uidList: a badge with a uid shows the user found in
                // userMap (null when the map or entry is missing), one without shows its val text;
                // each row's label comes from the badge id.
                for (badgeDto: UserRemarkRelationDto in badges) {
                    val serviceItem = ServiceItem("", itemType)
                    val userId = badgeDto.uid
                    if (!userId.isNullOrBlank()) {
                        serviceItem.service = userMap?.get(badgeDto.uid)
                    } else {
                        serviceItem.summary = badgeDto.`val` ?: ""
                    }
                    val serviceTypeCode =
                        LabelStrings.INSTANCE.getLabel(badgeDto.id)
                    serviceItem.detail = UserRemarkTagVo("", serviceTypeCode)
                    multipleItems.add(serviceItem)
                }
            }
            //邮箱
            val medals = userProfile?.medals ?: mutableListOf()
            if (CollectionUtils.isNotEmpty(medals)) {
                // Email section: one PinnedItem per entry with its id's label as detail and val as
                // text; only index 0 gets the email icon's drawable id in count, later entries
                // leave count unset.
                for ((index: Int, pinnedInfoDto: UserRemarkEmailDto) in medals.withIndex()) {
                    // PinnedItem
                    val t = PinnedItem("", itemType)
                    if (index == 0) {
                        t.count = R.drawable.ic_user_remark_email
                    }
                    val emailSpecia =
                        LabelStrings.INSTANCE.getLabel(pinnedInfoDto.id)
                    val emailDto = UserRemarkTagVo("", emailSpecia)
                    t.detail = emailDto
                    t.summary = pinnedInfoDto.`val` ?: ""
                    multipleItems.add(t)
                }
            }

            //生日
            val groups = userProfile?.groups ?: mutableListOf()
            if (CollectionUtils.isNotEmpty(groups)) {
                // Birthday section, built the same way with the icon in flags; a missing year,
                // month or day passes 0 to formatDate.
                for ((index: Int, groupDto: UserRemarkBirthDayDto) in groups.withIndex()) {
                    //     SystemNoticeItem
                    val t = SystemNoticeItem("", itemType)
                    if (index == 0) {
                        t.flags = R.drawable.ic_user_remark_birthday
                    }
                    t.detail = UserRemarkTagVo(
                        "",
                        LabelStrings.INSTANCE.getLabel(groupDto.id)
                    )
                    t.summary =
                        TimeFormatter.instance.formatDate(groupDto.year ?: 0, groupDto.month ?: 0, groupDto.day ?: 0)
                    multipleItems.add(t)
                }
            }

            //公司
            val relations = userProfile?.relations ?: mutableListOf()
            if (CollectionUtils.isNotEmpty(relations)) {
                // Company section: SingleChatItem rows with the company icon in count on the first
                // row and the entry's val as text.
                for ((index: Int, relationDto: UserRemarkCompanyDto) in relations.withIndex()) {
                    // SingleChatItem
                    val t = SingleChatItem("", itemType)
                    if (index == 0) {
                        t.count = R.drawable.ic_user_remark_company
                    }
                    t.detail =
                        UserRemarkTagVo("", LabelStrings.INSTANCE.getLabel(relationDto.id))
                    t.summary = relationDto.`val` ?: ""
                    multipleItems.add(t)
                }
            }

            //学校
            val albums = userProfile?.albums ?: mutableListOf()
            if (CollectionUtils.isNotEmpty(albums)) {
                // School section uses Remark rows, which hold the same data in other fields: icon
                // id in sortIndex, label in remark, text in content.
                for ((index, individualDto: UserRemarkSchoolDto) in albums.withIndex()) {
                    //Remark
                    val remarkItem = Remark("", itemType)
                    if (index == 0) {
                        remarkItem.sortIndex = R.drawable.ic_user_remark_school
                    }
                    remarkItem.remark = UserRemarkTagVo(
                        "",
                        LabelStrings.INSTANCE.getLabel(individualDto.id)
                    )
                    remarkItem.content = individualDto.`val` ?: ""
                    multipleItems.add(remarkItem)
                }
            }

            //地址
            val comments = userProfile?.comments ?: mutableListOf()
            // Address section: GroupChatItem rows, icon id in count on the first, label as detail
            // and val as summary.
            if (CollectionUtils.isNotEmpty(comments)) {
                for ((index, introductionDto: UserRemarkAddressDto) in comments.withIndex()) {
                    //     GroupChatItem
                    val t = GroupChatItem("", itemType)
                    if (index == 0) {
                        t.count = R.drawable.ic_user_remark_address
                    }
                    t.detail =
                        UserRemarkTagVo("", LabelStrings.INSTANCE.getLabel(introductionDto.id))
                    t.summary = introductionDto.`val` ?: ""
                    multipleItems.add(t)
                }
            }

            //其他
            val userNickname = userProfile?.fullName ?: ""
            // The other section appears only for a non-empty fullName: a GroupItem heading with
            // info_other as both title and content, then a LabelItem holding the name.
            userNickname.length.let {
                if (it > 0) {
                    // GroupItem
                    val headName = StringUtils.getString(R.string.info_other)
                    val groupItem = GroupItem(headName, itemType)
                    groupItem.content = headName
                    multipleItems.add(groupItem)
                    // LabelItem
                    val labelItem = LabelItem("", itemType)
                    labelItem.content = userNickname
                    multipleItems.add(labelItem)
                }
            }

            // The list is emitted once, after every read above has finished, so collectors never
            // see a partial list.
            emit(multipleItems)
        }
    }
}
