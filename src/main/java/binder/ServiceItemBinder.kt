package binder

import android.view.LayoutInflater
import android.view.ViewGroup
import app.conversation.item.ServiceItem
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.im.bbchat.activity.ChatInfoActivity
import common.gone
import common.visible
import ui.binding.UserRemarkPeopleInfoBinding

/**
 * A relation row of the user remark page: its tag, then either the related user (avatar and
 * name; a tap opens that user's info page, from [pageSource]) or the relation typed as text.
 */
class ServiceItemBinder(private val pageSource: Int) :
    QuickViewBindingItemBinder<ServiceItem, UserRemarkPeopleInfoBinding>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): UserRemarkPeopleInfoBinding =
        UserRemarkPeopleInfoBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: BinderVBHolder<UserRemarkPeopleInfoBinding>, data: ServiceItem) {
        val b = holder.viewBinding
        b.title.text = data.detail?.tagValue
        val user = data.service
        if (user == null) {
            b.infoAvatar.gone()
            b.arrow.gone()
            b.info.text = data.summary
            b.infoLayout.setOnClickListener(null)
            return
        }
        b.infoAvatar.visible()
        b.arrow.visible()
        b.infoAvatar.load(user.signature)
            .setResourcesId(user.uid ?: "")
            .defaultStrategy(user.avatarThumb?.bucketId, user.avatarThumb?.width, user.avatarThumb?.height)
            .showImage()
        b.info.text = user.displayName
        b.infoLayout.setOnClickListener { ChatInfoActivity.start(it.context, user.uid, pageSource) }
    }
}
