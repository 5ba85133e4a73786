/*
 * Declares the suspend data-access contract for meetings and their users: lookups, counts,
 * inserts, updates, deletes and key-value settings. Most members are abstract. Three default
 * methods chain them into fixed sequences, and each one waits for its first call to finish before
 * making the second: deleting by joined keys before upserting users, writing meetings before
 * users, and clearing a meeting's users before rewriting them.
 */
package app.meeting.dao

import app.meeting2.Meeting
import app.meeting2.MeetingUser
import meeting.logic.MeetingHelper
import meeting.model.MeetingAvatarResult
import meeting.model.MeetingUserBasicResult
import meeting.model.MeetingUserInfoResult
import meeting.model.MeetingUserResult

interface MeetingDao {

    // 会议信息
    suspend fun findMeetingById(meetingId: String): MeetingUser?

    suspend fun countMeetingsByStatus(rtcUserId: Int?, userId: String?, status: Int, statusUserId: Int): Int

    suspend fun countRoomsByType(meetingId: Int?, uid: String?, type: Int): Int

    /**
     * The returned list is itself nullable, so callers must handle null separately from an empty
     * list.
     */
    suspend fun listUsersByMeeting(meetingId: String): List<MeetingUser>?

    suspend fun findIndexOf(meetingId: String, uid: Int): Int?

    suspend fun findMeetingUserId(meetingId: Int?, uid: String, type: Int): Int?

    suspend fun findUser(uid: Int?, meetingId: String): MeetingUser?

    suspend fun queryUsersByIds(uid: List<String>): List<MeetingUser?>?

    suspend fun queryUsersIn(meetingId: String, uid: List<String>): List<MeetingUser?>?

    suspend fun findUserByName(meetingId: String, nickName: String): MeetingUser?

    suspend fun countUserMeetings(uid: String): Int

    suspend fun countWhere(meetingId: String, status: Int): Int

    suspend fun countUsersIn(meetingId: String, handsOn: Int, callOn: Int): Int

    suspend fun countMatching(id: String, status: Int): Int

    suspend fun countUsersByRole(uid: String, meetingId: String, status: Int, deviceId: String): Int

    suspend fun countUsersWhere(userId: String, meetingId: String, status: Int): Int

    suspend fun listUserNames(meetingId: String, id: String): List<String>

    // 增加会议
    suspend fun insertMeetings(meeting: List<Meeting?>?)

    // 修改会议信息
    suspend fun updateMeeting(meeting: Meeting?)

    /**
     * Unlike most members, clearUsers, putSetting and setSetting are not suspend functions, so
     * they can be called outside a coroutine.
     */
    fun clearUsers(meetingId: String, id: Int)

    suspend fun deleteByIds(meetingId: MutableList<String>)

    suspend fun updateUserField(uid: String, s: String)

    fun putSetting(key: String, value: String, id: String)

    fun setSetting(key: String, value: String)


    suspend fun insertMeetingRow(meeting: Meeting): Long

    suspend fun updateUsers(users: List<MeetingUser>)

    // Deletes the rows keyed by each user's joined meeting id and uid (plus meetingId), then stores the users again
    suspend fun updateUsersWithName(users: List<MeetingUserResult>, meetingId: String) {
        // Each key comes from MeetingHelper.joinWithUid on the user's meetingId and uid. The list
        // is mutable so that meetingId can be appended.
        val list = users.map { MeetingHelper.joinWithUid(it.meetingId, it.uid) }.toMutableList()
        // With two users the deletion receives three keys; with no users it receives only
        // meetingId.
        list.add(meetingId)
        // The deletion is awaited before upsertUsers starts, so the upsert always runs after the
        // removal.
        deleteByIds(list)
        upsertUsers(users)
    }

    suspend fun replaceMeetingsAndUsers(meetings: List<Meeting>, users: List<MeetingUser>) {
        // insertMeetings accepts a nullable list of nullable meetings, so this non-null list
        // passes straight through. Meetings are written before users.
        insertMeetings(meetings)
        updateUsers(users)
    }

    suspend fun replaceUsers(meetingId: String, realNickName: Int, users: List<MeetingUser>) {
        // realNickName is passed as clearUsers' id argument.
        clearUsers(meetingId, realNickName)
        updateUsers(users)
    }

    suspend fun findMeetingInfo(meetingId: String): Meeting?

    suspend fun insertItems(userList: List<MeetingUserInfoResult>)

    suspend fun upsertUsers(users: List<MeetingUserResult>)

    suspend fun saveLinks(result: List<MeetingAvatarResult?>?)

    suspend fun insertUsers(users: List<MeetingUserBasicResult>)

    suspend fun deleteUsersByIds(meetingId: List<String>)

    suspend fun insertMeetingRecord(recordId: String, title: Int, status: String, recordName: String, recordUrl: Long?, content: Long?, createTime: Long?, updateTime: Long?, content2: Int?)
}
