/*
 * Binds each meeting member to a square MeetingAvatarImageView built in code. It loads the signed
 * address of the picture that the member's avatar JSON describes.
 */
package avatarlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.media.MediaInfo
import app.meeting.DimenRes
import app.meeting.ImageRes
import app.meeting.MeetingSdk
import app.meeting2.MeetingUserModelVo
import app.res2.getDimensionPixelSize
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.im.meeting.view.MeetingAvatarImageView
import com.google.gson.Gson
import urlsign.MediaUrlBuilder

/** The row of the meeting members' avatars on the meeting screen's top bar (MeetingAvatarInfoView). */
class AvatarAdapter(data: MutableList<MeetingUserModelVo>, private val meetingSdk: MeetingSdk) :
    BaseQuickAdapter<MeetingUserModelVo, BaseViewHolder>(0, data) {

    /**
     * The base adapter gets layout id 0 because the item view is made here instead: one avatar
     * image, avatarSizeSmall on each side.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val size = getDimensionPixelSize(DimenRes.avatarSizeSmall)
        val avatar = MeetingAvatarImageView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(size, size) }
        return createBaseViewHolder(avatar)
    }

    /** A member's avatar JSON (MediaInfo) is loaded signed; a malformed one shows the default avatar. */
    override fun convert(holder: BaseViewHolder, item: MeetingUserModelVo) {
        val mediaInfo = try {
            // Gson gives null for a null avatar string and throws on malformed JSON. Both leave
            // mediaInfo null, so the address is built from a null text and a null file type.
            Gson().fromJson(item.avatar, MediaInfo::class.java)
        } catch (e: Exception) {
            null
        }
        (holder.itemView as MeetingAvatarImageView)
            .load(MediaUrlBuilder.instance.buildSignedUrl(mediaInfo?.text, mediaInfo?.fileType))
            .placeHolder(ImageRes.defaultAvatar)
            .errorHolder(ImageRes.defaultAvatar)
            .showImage()
    }
}
