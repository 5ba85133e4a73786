package multitype

import android.view.LayoutInflater
import android.view.ViewGroup
import app.contact.ConversationVo
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import ui.binding.SelectedChatItemBinding

/**
 * Binds one chosen chat of a chat selection: its avatar, and the remove button that hands the
 * chat's id to [onRemove].
 */
class SelectedChatItemBinder(private val onRemove: (String?) -> Unit) :
    QuickViewBindingItemBinder<ConversationVo, SelectedChatItemBinding>() {

    override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): SelectedChatItemBinding =
        SelectedChatItemBinding.inflate(layoutInflater, parent, false)

    override fun convert(holder: BinderVBHolder<SelectedChatItemBinding>, data: ConversationVo) {
        holder.viewBinding.avatarImage.load(data.avatarUrl)
            .setResourcesId(data.chatId ?: "")
            .showImage()
        holder.viewBinding.removeButton.setOnClickListener { onRemove(data.chatId) }
    }
}
