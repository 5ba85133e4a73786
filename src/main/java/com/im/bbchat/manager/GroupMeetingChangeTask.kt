/*
 * Refreshes group meetings in sequence, with each call suspending before the next id.
 */
package com.im.bbchat.manager

import meeting2.MeetingManager

/**
 * 逐个刷新受群会议变更影响的群。
 */
suspend fun groupMeetingChangeTask(ids: List<String>) {
    ids.forEach { MeetingManager.getInstance().refreshGroupMeeting(it) }
}
