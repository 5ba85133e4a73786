/*
 * Shows one row of a conversation list as either a regular conversation item or a folder item,
 * each held in a LazyViewStub over one of two stubs in the inflated container layout.
 * setConversation picks the branch by conversation type: type 3 fills and shows the folder view
 * and sets the conversation view gone, while any other type or a null conversation fills and shows
 * the conversation view and hides the folder view. Each narrower update method that targets the
 * conversation item first shows the conversation view and hides the folder view if it is inflated.
 * Because of this, a later update can switch a type 3 row back to its conversation view. setMarker
 * and setSubtitle forward to both item views.
 */
package com.im.sdk.view.conversation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.chat.Conversation
import app.chat.binding.StubContainerBinding
import app.chat.core.OSS
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import app.chat.res.ResourceIds
import app.res2.LazyViewStub
import common.gone
import common.hide
import common.isVisible
import common.show

import com.im.sdk.view.ConversationView

class IMHolderConversationView : FrameLayout {

    /**
     * The container binding is inflated with this FrameLayout as parent and attached, so the two
     * stubs are children of this view.
     */
    private val mBinding: StubContainerBinding

    /**
     * Wraps the first stub, which holds the regular conversation item. The folder item is in the
     * second stub.
     */
    private val conversationStub: LazyViewStub<View?>?

    private val folderStub: LazyViewStub<View?>?


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mBinding = StubContainerBinding.inflateWithParent(LayoutInflater.from(context), this, true)
        conversationStub = LazyViewStub<View?>(mBinding.firstStub)
        folderStub = LazyViewStub<View?>(mBinding.secondStub)
    }


    fun bindConversationInfo(conversation: Conversation?, groupId: String?) {
        // A null view gives null == false, which is false, so the show step is skipped and the
        // later findViewById call also does nothing.
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        // isInflated is checked first, so folderStub.view is not read here when the folder stub
        // has not been inflated.
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.bindConversationInfo(conversation, groupId)
    }


    /**
     * Updates both the unread count and the at-message state, and reads the conversation item view
     * once for each call.
     */
    fun bindUnReadCount(groupId: String?, conversation: Conversation?) {
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.bindUnReadCount(conversation)
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.bindAtMessage(groupId)
    }


    /**
     * Other types leave the folder view untouched and do not update the conversation item either.
     */
    fun setContent(conversationId: String?, conversation: Conversation?) {
        // type 3 is shown with the folder item view
        if (conversation?.type == 3) {
            folderStub?.view?.findViewById<IMItemFolderView?>(ResourceIds.folderItemView)
                ?.setContent(conversationId)
        }
    }


    /**
     * Only the conversation branch passes delegate and delegate1 on; the folder view gets neither.
     */
    fun setConversation(
        conversation: Conversation?,
        imContext: IMSdk.ImContext,
        oss: OSS?,
        uiConfig: ImUiSetting? = null,
        delegate: IMSdk.ImDelegate? = null,
        delegate1: ConversationView.ConversationDelegate? = null
    ) {
        // type 3 is shown with the folder item view
        if (conversation?.type == 3) {
            folderStub?.view?.findViewById<IMItemFolderView?>(ResourceIds.folderItemView)
                ?.setFolder(conversation, imContext, oss, uiConfig)
            folderStub?.view?.show()
            // gone is used here, but the other branch uses hide on the folder view, so the two
            // branches do not set visibility the same way.
            conversationStub?.view?.gone()
        } else {
            conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
                ?.setConversation(conversation, imContext, oss, uiConfig, delegate, delegate1)
            conversationStub?.view?.show()
            folderStub?.view?.hide()
        }
    }


    fun setLastMessage(conversation: Conversation?) {
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.setLastMessage(conversation, true)
    }


    fun setLastMessageStatus(conversation: Conversation?) {
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.setLastMessageStatus(conversation)
    }


    /**
     * Reads view on both stubs without any visibility or inflation check, so both item views get
     * the marker whichever one is shown.
     */
    fun setMarker(groupId: String?) {
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.setMarker(groupId)
        folderStub?.view?.findViewById<IMItemFolderView?>(ResourceIds.folderItemView)?.setMarker(groupId)
    }


    fun setMuteUnReadStatus(isMute: Boolean, conversation: Conversation?) {
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.setMuteUnReadStatus(isMute, conversation)
    }


    /**
     * Like setMarker, this writes to both item views, so the subtitle stays set after a later
     * switch between folder and conversation.
     */
    fun setSubtitle(subName: String?) {
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.setSubName(subName)
        folderStub?.view?.findViewById<IMItemFolderView?>(ResourceIds.folderItemView)?.setSubName(subName)
    }


    /**
     * Refreshes only the at-message state. bindUnReadCount also does this after updating the
     * count.
     */
    fun updateChatAt(groupId: String?) {
        if (conversationStub?.view?.isVisible() == false) {
            conversationStub.view?.show()
        }
        if (folderStub?.isInflated == true) {
            folderStub.view?.hide()
        }
        conversationStub?.view?.findViewById<IMItemConversationView?>(ResourceIds.conversationItemView)
            ?.bindAtMessage(groupId)
    }
}
