/*
 * Tracks meetings whose invitation is still pending and fires a timeout once 60 seconds have
 * passed since the invitation. addTask confirms the meeting record exists, then schedules a
 * TimeOutTask on the SDK scheduler every second and stores its future in a concurrent map keyed by
 * meeting id. removeTask cancels and removes that future. Each tick launches a coroutine that
 * reloads every tracked meeting record. Any meeting past the limit is removed from the map, its
 * future is cancelled, and MeetingLogic.timeout is called.
 */
package meeting.logic

import app.meeting.MeetingSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * 呼叫超时轮询器
 */
class MeetingTimeoutPoller(val sdk: MeetingSdk) {
    // key: meetingId
    private val timeOutMeetingMap = ConcurrentHashMap<String, ScheduledFuture<*>>()  //会议超时任务Map
    // 超时时间（毫秒）
    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(60)  //会议超时时间(60秒)
    private val scope = CoroutineScope(Dispatchers.Default)

    // 取消轮询任务
    fun removeTask(meetingId: String) {
        try {
            // Passing true lets a running tick be interrupted before its entry is dropped.
            timeOutMeetingMap[meetingId]?.cancel(true)
            timeOutMeetingMap.remove(meetingId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加轮询任务
     */
    fun addTask(meetingId: String) {
        sdk.coroutineScope.launch {
            // 如果已存在对应任务则忽略
            if (timeOutMeetingMap.containsKey(meetingId)) return@launch

            val targetMeetingId = MeetingHelper.joinWithUid(meetingId, sdk.auid)
            // 会议记录是否存在才能执行定时轮询任务
            val meetingDao = sdk.service.dataBase?.meetingDao ?: return@launch

            val info = meetingDao.findMeetingById(targetMeetingId) ?: return@launch

            val future = sdk.scheduler.scheduleAtFixedRate(
                TimeOutTask(),
                1L, 1L, TimeUnit.SECONDS
            )
            // If another add stored a future first, putIfAbsent returns it, and the newly
            // scheduled future is cancelled so each id keeps one schedule.
            timeOutMeetingMap.putIfAbsent(info.meetingId, future)?.let { future.cancel(false) }
        }
    }

    /**
     * 内部超时检查任务
     */
    inner class TimeOutTask : TimerTask() {

        override fun run() {
            scope.launch {
                // Ticks do nothing while the map is empty or no current meeting id is set.
                if (timeOutMeetingMap.isEmpty() || sdk.curMeetingId.isEmpty()) return@launch

                val meetingDao = sdk.service.dataBase?.meetingDao ?: return@launch

                meetingDao.findMeetingInfo(sdk.curMeetingId) ?: return@launch

                handleCalleeTimeout()
            }
        }

        /**
         * 被呼叫人超时处理
         */
        private suspend fun handleCalleeTimeout() {
            if (timeOutMeetingMap.isEmpty()) {
                return
            }
            val keyList = timeOutMeetingMap.keys.map { MeetingHelper.joinWithUid(it, sdk.auid) }
            val meetingList = sdk.service.dataBase?.meetingDao?.queryUsersByIds(keyList)?.filterNotNull() ?: mutableListOf()

            for (info in meetingList) {
                val invitedTime = info.invitedTime
                val meetingId = info.meetingId
                if (isTimedOut(invitedTime)) {
                    // A null result means the entry was already removed, so the continue prevents
                    // a second timeout call for the same meeting.
                    val future = timeOutMeetingMap.remove(meetingId) ?: continue
                    future.cancel(false)
                    MeetingLogic.timeout(meetingId, sdk)
                }
            }
        }

        private fun isTimedOut(invitedTime: Long?): Boolean {
            // A null invitedTime counts as 0, so it times out at once. For example, an invitedTime
            // of 1000 and a current time of 61000 give 60000, which meets the limit.
            val intervalTime = System.currentTimeMillis() - (invitedTime ?: 0L)
            return intervalTime >= timeoutMillis
        }
    }
}
