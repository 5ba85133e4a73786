/*
 * Shows one conversation folder as a list row, with avatar, name, time text, an optional date, a
 * marker image and a badge. setFolder stores the conversation, context and OSS handle, binds the
 * visible fields and theme colours, then calls refreshConversationInfo. That method loads the
 * conversation from ConversationRepository on the IO dispatcher and, on the main thread, copies
 * its marker and subName into mConversation before redrawing both. Once the view is attached,
 * chat-id filter events trigger the same refresh. Refreshes do nothing until setFolder has
 * supplied an ImContext.
 */
package com.im.sdk.view.conversation

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.chat.Conversation
import com.google.gson.Gson
import app.im.dao.ConversationDbManager
import app.chat.binding.AvatarCardBinding
import chat2.ChatIdsFilterEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.MediaInfo
import app.chat.core.OSS
import im.message.ConversationRepository
import app.chat.res.DrawableIds
import app.chat.res.IMSdk.ImContext
import app.chat.model.ImUiSetting
import app.drawable2.ThemeManager
import app.time.TimeFormatter
import app.oss.transfer.OssPathCache
import app.common.ViewUtils
import urlsign.MediaUrlBuilder

class IMItemFolderView : ConstraintLayout
{
    private var mBinding: AvatarCardBinding

    private var mimContext : ImContext? =null
    private var mOSS : OSS? = null

    // Current bound conversation; refreshConversationInfo compares it by reference to tell whether
    // the view was rebound while a lookup ran.
    internal var mConversation: Conversation? = null

    // Set on first attach and never cleared, so the event observer is registered at most once per
    // view instance, even across repeated attach and detach.
    private var mEventsObserved = false

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, i: Int = 0): super(context, attributeSet, i)
    {
        mBinding = AvatarCardBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setContent(text: String?)
    {
        mBinding.subtitleText.text = text ?: ""
    }

    // Assumes the hosting context is a LifecycleOwner. The lookup runs in its lifecycleScope, so
    // it is tied to that owner's lifecycle rather than to the view.
    private fun refreshConversationInfo(chatId: String?)
    {
        val imContext1 = mimContext
        if (imContext1 == null)
        {
            return
        } else {
            // Captured before launching so a slow lookup for an earlier binding cannot overwrite
            // the fields of a newer one.
            val target = mConversation
            (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                // A null chatId is looked up as an empty string.
                val conversation = ConversationRepository.getConversation(chatId ?: "", imContext1)
                withContext(Dispatchers.Main) {
                    if (mConversation !== target) return@withContext
                    // If the lookup returns null, marker and subtitle both become null, which
                    // hides the image and the badge below.
                    mConversation?.marker = conversation?.marker
                    mConversation?.subtitle = conversation?.subName
                    setMarker(mConversation)
                    setSubName(mConversation)
                }
            }
        }
    }

    // Only reads the marker; unlike the String overload, it does not write anything back into
    // mConversation.
    fun setMarker(conversation: Conversation?)
    {
        val content = conversation?.marker
        if (content.isNullOrEmpty())
        {
            ViewUtils.hide(mBinding.image)
        }
        else
        {
            ViewUtils.show(mBinding.image)
            // A marker that fails to parse leaves the media info empty; the image is still requested
            val mediaInfo = conversation?.marker?.let {
                try {
                    // The inner catch logs ordinary exceptions; the outer one also absorbs Errors,
                    // so a bad marker never escapes this method.
                    try {
                        Gson().fromJson(it, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (t: Throwable) {
                    null
                }
            }
            // With no parsed media info, the URL builder receives null text and type and the
            // original size is 0 by 0.
            mBinding.image
                .load(MediaUrlBuilder.instance.buildSignedUrl(mediaInfo?.text, mediaInfo?.fileType))
                .originSize(mediaInfo?.width ?: 0, mediaInfo?.height ?: 0)
                .defaultStrategy(mediaInfo?.bucketId, mediaInfo?.width, mediaInfo?.height)
                .showImage(mOSS, mimContext)
        }
    }
    // Stores the raw marker on the current conversation before showing it. A later refresh
    // replaces it with the repository value.
    fun setMarker(content: String?)
    {
        mConversation?.marker = content
        if (content.isNullOrEmpty())
        {
            ViewUtils.hide(mBinding.image)
        }
        else
        {
            ViewUtils.show(mBinding.image)
            val mediaInfo = content?.let {
                try {
                    try {
                        Gson().fromJson(it, MediaInfo::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (t: Throwable) {
                    null
                }
            }
            mBinding.image
                .load(MediaUrlBuilder.instance.buildSignedUrl(mediaInfo?.text, mediaInfo?.fileType))
                .originSize(mediaInfo?.width ?: 0, mediaInfo?.height ?: 0)
                .defaultStrategy(mediaInfo?.bucketId, mediaInfo?.width, mediaInfo?.height)
                .showImage(mOSS, mimContext)
        }
    }
    // The conversation's subtitle is shown in badgeText, not subtitleText, which holds the name.
    fun setSubName(conversation: Conversation?)
    {
        val content = conversation?.subtitle
        if (content.isNullOrEmpty())
        {
            ViewUtils.hide(mBinding.badgeText)
        }
        else
        {
            ViewUtils.show(mBinding.badgeText)
            mBinding.badgeText.setText(conversation?.subtitle.toString())
        }
    }
    fun setSubName(s: String?)
    {
        if (s.isNullOrEmpty())
        {
            ViewUtils.hide(mBinding.badgeText)
        }
        else
        {
            ViewUtils.show(mBinding.badgeText)
            mBinding.badgeText.setText(s.toString())
        }
    }

    // A timestamp of 0 means there is no date, so titleText is removed from the layout rather than
    // left blank.
    private fun setUpDateTime(timeStamp: Long)
    {
        if (timeStamp == 0L)
        {
            mBinding.titleText.visibility = GONE
        }
        else
        {
            mBinding.titleText.text = TimeFormatter.instance.formatWeekOrDate(timeStamp)
            mBinding.titleText.visibility = VISIBLE
        }
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()

        // Without a LifecycleOwner context, no events are observed and only setFolder triggers a
        // refresh.
        if (context !is LifecycleOwner || mEventsObserved) return
        mEventsObserved = true

        ConversationDbManager.observeSecondEvents(context as LifecycleOwner, object :
            ChatIdsFilterEvent.ChatIdsFilterListener {
            override fun onEvent(data: ChatIdsFilterEvent.ChatIdsFilterData?) {
                mConversation?.let { currentConversation ->
                    // Skip only when the event lists chats and this one is not among them
                    val chatIds = data?.getChatIds()
                    // A null id list counts as matching every chat. For example, ids ["a","b"]
                    // refresh a row bound to "b" but not one bound to "c".
                    if (chatIds == null || chatIds.contains(currentConversation.chatId)) {
                        refreshConversationInfo(currentConversation.chatId)
                    }
                }
            }
        })
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
    }

    // Must run before any refresh can do work, because it supplies the ImContext that
    // refreshConversationInfo requires.
    fun setFolder(conversation: Conversation?, imContext: ImContext, oss: OSS?, imUiSetting: ImUiSetting? = null)
    {
        this.mimContext = imContext
        this.mOSS       = oss
        this.mConversation = conversation
        setBackgroundColor(Color.TRANSPARENT)
        // The name goes into subtitleText, the same view that setContent overwrites.
        mBinding.subtitleText.text = conversation?.name
        mBinding.timeText.text = conversation?.timeText

        val mediaInfo = conversation?.mediaInfo

        // The avatar path is the cached OSS path prefix followed by the media info's qualified
        // text.
        val ossPath = OssPathCache.getInstance().ossPath + mediaInfo?.qualifiedText

        mBinding.timeText.setTextColor(ThemeManager.getInstance().theme.timeTextColor)
        mBinding.subtitleText.setTextColor(ThemeManager.getInstance().theme.subtitleColor)
        mBinding.titleText.setTextColor(ThemeManager.getInstance().theme.titleColor)
        mBinding.avatar.setStrokeColor(ColorStateList.valueOf(ThemeManager.getInstance().theme.avatarStrokeColor))

        mBinding.avatar.load(ossPath)
            .setResourcesId(conversation?.avatarResId ?: "")
            .originSize(mediaInfo?.width ?: 0, mediaInfo?.height ?: 0)
            .errorHolder(DrawableIds.folderAvatarError)
            .defaultStrategy(mediaInfo?.bucketId, mediaInfo?.width, mediaInfo?.height)
            .showImage(mOSS, imContext, imUiSetting)

        // A missing conversation passes 0, which hides the date.
        setUpDateTime(conversation?.timeStamp ?: 0)

        // Runs asynchronously, so the marker and badge are updated only after the repository
        // lookup completes.
        refreshConversationInfo(conversation?.chatId)
    }

}
