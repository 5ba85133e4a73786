/*
 * Shows a group chat's ongoing meeting as a banner with a voice or video title, a row of
 * participant avatars and a join button. bindData is the entry point: it looks up the chat's
 * meeting in MeetingManager, loads participant profiles from GroupMemberManager on the IO
 * dispatcher, and hands the list to the adapter on the main thread. Member loading uses the
 * view-tree LifecycleOwner captured in onAttachedToWindow, so calling bindData before the view is
 * first attached skips the member list. The join button dials the chat through
 * checkPermissionsAndDial, throttled to 600 ms.
 */
package com.im.bbchat.meeting.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import app.common.ViewUtils
import app.contact.UserProfile
import com.chad.library.adapter.base.BaseBinderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import meeting2.MeetingManager
import ui.binding.GroupChatMeetingBinding
import ui.binding.GroupMeetingMemberBinding

class ChatGroupMeetingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Passing true to inflate attaches the inflated layout as this view's child.
     */
    private val mBinding: GroupChatMeetingBinding =
        GroupChatMeetingBinding.inflate(LayoutInflater.from(context), this, true)

    var chatId = ""
    private var meetingId = ""

    private var lifecycleOwner: LifecycleOwner? = null

    val mAdapter = BaseBinderAdapter()

    init {
        // Only MeetingMemberVo is registered, so MeetingMemberBinder draws both avatar cells and
        // the overflow count cell.
        mAdapter.addItemBinder(MeetingMemberVo::class.java, MeetingMemberBinder(), null)
        mBinding.rvMeetingMember.adapter = mAdapter

        mBinding.btnJoin.setOnClickListener(
            ThrottledClickListener(
                600.toLong(), context, this
            )
        )
    }

    /**
     * Null uids become "" and the set removes duplicates. With more than six profiles, the first
     * five are shown plus a count cell: 10 profiles give 5 avatars and "+5", 7 give 5 avatars and
     * "+2", and exactly 6 are all shown.
     */
    private fun getMeetingMember(participantList: List<MeetingMemberInfoItemResponse>) {

        lifecycleOwner?.lifecycleScope?.launch(Dispatchers.IO) {
            val uidSet = participantList.map { it.uid ?: "" }.toSet()

            val userInfoList = GroupMemberManager.getInstance().getGroupMembersInfoConvertToUserInfo(
                chatId,
                uidSet
            )?.map { MeetingMemberVo(userInfo = it) }?.toMutableList() ?: mutableListOf()

            val voList = if (userInfoList.size > 6) {
                userInfoList.take(5).toMutableList()
            } else {
                userInfoList
            }
            withContext(Dispatchers.Main) {
                if (userInfoList.size > 6) {
                    // The overflow cell is appended to voList on the main thread just before it is
                    // handed to the adapter.
                    voList.add(MeetingMemberVo(type = 1, num = userInfoList.size - 5))
                }
                mAdapter.setList(voList)
            }
        }

    }


    /**
     * When the chat has no meeting, meetingId becomes "" and members are still requested with that
     * id.
     */
    fun bindData(chatId: String) {
        this.chatId = chatId
        val curMeeting = MeetingManager.sharedInstance.getMeetingByChatId(chatId)
        this.meetingId = curMeeting?.meetingId ?: ""
        getMeetingMember(MeetingManager.sharedInstance.getMeetingMembers(meetingId))

        // is_video 1 means video. No meeting, or any other value, shows as a voice call.
        val isVideo = curMeeting?.video == 1
        mBinding.titleText.text =
            if (isVideo) context.getString(R.string.video_call) else context.getString(R.string.voice_call)
        mBinding.subtitleText.text = context.getString(R.string.video_call_called_multiple_join_remind)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleOwner = findViewTreeLifecycleOwner()
    }

    /**
     * type 0 is an avatar cell that uses userInfo, and any other type is a count cell that shows
     * "+num".
     */
    data class MeetingMemberVo(
        var userInfo: UserProfile? = null,
        var type: Int = 0,
        var num: Int = 0
    )


    class MeetingMemberBinder() :
        QuickViewBindingItemBinder<MeetingMemberVo, GroupMeetingMemberBinding>() {
        override fun convert(
            holder: BinderVBHolder<GroupMeetingMemberBinding>, data: MeetingMemberVo
        ) {
            if (data.type == 0) {
                ViewUtils.visible(holder.viewBinding.ivAvatar)
                ViewUtils.gone(holder.viewBinding.tvNumber)
                // Missing avatar dimensions become 0 for originSize, and errorHolder supplies
                // default_avatar as the error image.
                holder.viewBinding.ivAvatar.load(data.userInfo?.signature).setResourcesId(
                    data.userInfo?.uid ?: ""
                ).originSize(
                    data.userInfo?.avatar?.width ?: 0,
                    data.userInfo?.avatar?.height ?: 0
                ).errorHolder(R.drawable.default_avatar).defaultStrategy(
                    data.userInfo?.avatar?.bucketId,
                    data.userInfo?.avatar?.width,
                    data.userInfo?.avatar?.height
                ).showImage()
            } else {
                ViewUtils.gone(holder.viewBinding.ivAvatar)
                ViewUtils.visible(holder.viewBinding.tvNumber)
                holder.viewBinding.tvNumber.text = "+${data.num}"

            }
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): GroupMeetingMemberBinding {
            return GroupMeetingMemberBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * An interval of 0 turns throttling off, so every click dials.
     */
    private class ThrottledClickListener(
        private val interval: Long,
        private val context: Context,
        private val view: ChatGroupMeetingView
    ) : OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            when (interval) {
                0.toLong() -> {
                    MeetingManager.sharedInstance.checkPermissionsAndDial(
                        context, view.chatId, isNpmMeeting = false
                    )
                    return
                }

                else -> {
                    val currentTime = SystemClock.elapsedRealtime()
                    // lastClickTime is updated on every click, even a dropped one. With interval
                    // 600, taps at 1000 and 1400 ms dial only once, and taps every 400 ms keep
                    // pushing the window forward, so nothing after the first tap dials.
                    if (currentTime - lastClickTime > interval) {
                        MeetingManager.sharedInstance.checkPermissionsAndDial(
                            context, view.chatId, isNpmMeeting = false
                        )
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }
        }
    }


}
