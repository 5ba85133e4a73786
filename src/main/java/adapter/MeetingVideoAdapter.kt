package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meeting.MeetingSdk
import app.meeting.ViewIds
import app.meeting.model.MeetingModelVo
import app.meeting2.MeetingUserModelVo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.meeting.view.meeting.view.MeetingGroupUserVideoView

/**
 * The members' video tiles of a group meeting (GroupMeetingView's grid, or its strip under the big
 * view); the member shown in the big view has no tile.
 */
class MeetingVideoAdapter(data: MutableList<MeetingUserModelVo>, private val meetingSdk: MeetingSdk) :
    BaseQuickAdapter<MeetingUserModelVo, BaseViewHolder>(0, data) {

    private var meetingModelVo: MeetingModelVo? = null

    /** The member the big view showed at the last update; null while everyone is in the grid. */
    private var bigMember: MeetingUserModelVo? = null

    fun setMeetingModelVo(meetingModelVo: MeetingModelVo) {
        this.meetingModelVo = meetingModelVo
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tile = MeetingGroupUserVideoView(parent.context).apply {
            id = ViewIds.meetingGroupVideoView
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
        return createBaseViewHolder(tile)
    }

    override fun convert(holder: BaseViewHolder, item: MeetingUserModelVo) {
        val tile = holder.itemView as MeetingGroupUserVideoView
        resetVideoView(tile)
        tile.bindData(item, meetingSdk, meetingModelVo)
    }

    /**
     * Shows users without the big member (by meetingUserId). When the big view is given up (a big
     * member before, none now), callBack gets the new tile count once the list is applied.
     */
    fun updateMembers(users: List<MeetingUserModelVo>?, bigMemberVo: MeetingUserModelVo?, callBack: (Int) -> Unit) {
        val tiles = users.orEmpty().filter { it.meetingUserId != bigMemberVo?.meetingUserId }.toMutableList()
        val backToGrid = bigMember != null && bigMemberVo == null
        bigMember = bigMemberVo
        setDiffNewData(tiles) {
            if (backToGrid) callBack(tiles.size)
        }
    }

    /** Whether a member of the tiles has the camera on. */
    fun hasVideo(): Boolean = data.any { it.isRtcVideoOn }

    fun getFirstMember(): MeetingUserModelVo? = data.firstOrNull()

    /** Sizes a tile for the list's form: a cell of the grid, or a square of the strip. */
    internal fun resetVideoView(view: MeetingGroupUserVideoView?) {
        view?.changeItemHeight(itemCount, false, recyclerViewOrNull?.layoutManager is GridLayoutManager)
    }
}
