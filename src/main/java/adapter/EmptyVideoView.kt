package adapter

import androidx.recyclerview.widget.DiffUtil
import app.meeting2.MeetingUserModelVo

/** How MeetingVideoAdapter diffs its tiles: one tile per meeting member (meetingUserId), redrawn when its state changed. */
class EmptyVideoView : DiffUtil.ItemCallback<MeetingUserModelVo>() {
    override fun areItemsTheSame(oldItem: MeetingUserModelVo, newItem: MeetingUserModelVo): Boolean =
        oldItem.meetingUserId == newItem.meetingUserId

    override fun areContentsTheSame(oldItem: MeetingUserModelVo, newItem: MeetingUserModelVo): Boolean =
        oldItem == newItem
}
