/*
 * Turns a long-pressed chat message into actions: copying its text, building quote segments or a
 * quote preview, listing the menu entries the message allows, opening the popup that shows them,
 * highlighting the cell in a guide overlay and toggling its translation. Each function is
 * stateless and receives everything it needs, such as the message, its adapter position, callbacks
 * and view model, from the caller. A caller typically gets the list from buildMenuItems, passes it
 * to createPopupWindow, and runs copyMessage, quoteMessage or toggleTranslate from the item click
 * listener. quoteMessage and toggleTranslate both need a context that is a LifecycleOwner.
 */
package chat.longpress

import app.message.isText
import android.app.Activity
import android.content.Context
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.model.ImUiSetting.MenuAction
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import app.chat.res.StringIds
import app.chat3.ChatMessageViewModel
import emoji.EmojiManager
import app.conversation.ShareMeModel
import app.drawable2.ThemeManager
import app.group2.UserInfo
import app.util3.AreaKeys
import app.message.MessageCode
import app.message.MessageStatus
import app.message.isSubType13
import app.message.isSubType15
import app.res2.formatGiftText
import app.res2.getColor
import app.res2.getDimensionPixelSize
import app.res2.getString
import com.blankj.utilcode.util.ToastUtils
import app.result.Result2
import chat.ui.MessageAdapter
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.view.ChatView
import com.im.sdk.view.guide.EasyGuideLayer
import com.im.sdk.view.guide.GuideItem
import com.im.sdk.view.popup.ChatListMessageMorePopupWindow
import com.im.sdk.view.popup.ChatMessageMorePopupWindow
import im.message.IMAtMessageManager
import im.message.IMMessageManager
import im.message.IMUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow

/**
 * Utility object for handling complex cell long click logic.
 */
object CellLongClickUtils {

    /**
     * Produces the plain text of an @-message by handing the chat id, the at items and the user
     * list to IMAtMessageManager; the user list is converted to a MutableList because that is the
     * type the manager takes.
     */
    private fun formatAtContent(
        chat: String,
        atMessageContent: IMAtMessageContent?,
        users: List<UserInfo>?
    ): String? {
        return IMAtMessageManager.getInstance().getTextAtMessage(chat, atMessageContent?.items, users?.toMutableList())
    }

    /**
     * Only plain text and subtype-15 (@-message) messages are copied, and only those show the
     * success toast; any other type falls through the when and does nothing.
     */
    fun copyMessage(message: MessageVo, chatId: String) {
        when {
            MessageCode.instance.isText(message.msgType) -> {
                ClipboardUtils.copyText(message.textContent?.text)
                ToastUtils.showShort(StringUtils.getString(StringIds.operate_success))
            }

            // @-messages are not copied as raw items: their segments are first turned into
            // readable text through formatAtContent, using the message's own userList to resolve
            // names.
            MessageCode.instance.isSubType15(message.msgType) -> {
                ClipboardUtils.copyText(
                    formatAtContent(
                        chatId,
                        message.atContent,
                        message.userList
                    )
                )
                ToastUtils.showShort(StringUtils.getString(StringIds.operate_success))
            }
        }
    }

    /**
     * Build quoted message segments for display.
     */
    fun buildQuoteSegments(
        message: MessageVo,
        callback: ChatView.ChatViewCallback?
    ) {
        // Segments are sent to the callback keyed by amid; only text and @-messages can be quoted
        // this way, so every other type returns before any work.
        val msgType = message.msgType
        if (!MessageCode.instance.isText(msgType) && !MessageCode.instance.isSubType15(msgType)) return

        val quoteSegments = mutableListOf<AtMessagePartModel>()
        if (MessageCode.instance.isSubType15(msgType)) {
            val atItems = message.atContent?.items
            // An @-message with null or empty items produces no quote at all, rather than an empty
            // one.
            if (atItems.isNullOrEmpty()) return

            // Maps uid to display name; if userList has two entries with the same uid, associate
            // keeps the later one.
            val userMap = message.userList?.associate { it.uid to it.name }

            // Each at item becomes one segment in the original order: "t" items stay text, "@_all"
            // becomes the localized all-members text, and anything else becomes a user mention.
            atItems.forEach { item ->
                val seg = if (item.type == "t") {
                    AtMessagePartModel().apply {
                        type = AtTargetType.AT_TYPE_TEXT
                        value = item.value
                    }
                } else {
                    AtMessagePartModel().apply {
                        if (item.value == "@_all") {
                            type = AtTargetType.AT_TYPE_TEXT
                            value = "@ " + StringUtils.getString(StringIds.at_all) + " "//@All
                        } else {
                            type = AtTargetType.AT_TYPE_USER
                            // The name from userList wins unless it is missing or empty, then
                            // value1 is used. For example, with userList [{uid "u1", name "Ann"}]
                            // an item whose value is "u1" becomes value "Ann" with extraValue
                            // "u1"; an unknown uid falls back to that item's value1.
                            value = userMap?.get(item.value).takeIf { !it.isNullOrEmpty() }
                                ?: item.value1
                            extraValue = item.value
                        }
                    }
                }
                quoteSegments.add(seg)
            }
        } else {
            val atItem = AtMessagePartModel().apply {
                type = AtTargetType.AT_TYPE_TEXT
                value = message.textContent?.text
            }
            quoteSegments.add(atItem)
        }

        if (quoteSegments.isEmpty()) return

        callback?.updateMessageList(message.amid, quoteSegments)
    }

    /**
     * Build menu items for the popup based on message type and settings.
     */
    fun buildMenuItems(
        imSdk: IMSdk,
        imUiSetting: ImUiSetting,
        message: MessageVo
    ): List<ChatMessageMorePopupWindow.MenuItem2> {
        // Entries appear in the order of imUiSetting.menuTypes, not a fixed order, and an action
        // listed twice there is checked, and can be added, twice.
        val menuItems = mutableListOf<ChatMessageMorePopupWindow.MenuItem2>()
        // A fresh menuItem is made on each pass; some branches fill it and others build their own
        // item, so an unused one is simply dropped.
        imUiSetting.menuTypes.forEach { item ->
            val menuItem = ChatMessageMorePopupWindow.MenuItem2()
            when (item) {
                // Resend is offered only for a failed send. Example: a failed message with
                // menuTypes [RESEND, REPLY, EDIT] gets Resend, gets Reply if it is replyable
                // because failure is not Sending, and loses Edit through the failure check below.
                MenuAction.RESEND -> {
                    if (message.sendState == MessageStatus.Send_Failure.code) {
                        val resend = ChatMessageMorePopupWindow.MenuItem2()
                        resend.title = StringUtils.getString(StringIds.resend)
                        resend.iconRes = ThemeManager.getInstance().theme.resendIcon
                        resend.kind = MenuAction.RESEND
                        menuItems.add(resend)
                    }
                }

                MenuAction.REPLY -> {
                    // Most actions, including this one, are withheld while the message is still
                    // Sending, so the menu cannot act on a message that is still in flight.
                    if (message.isReplyable) {
                        if (message.sendState != MessageStatus.Sending.code) {
                            val quote = ChatMessageMorePopupWindow.MenuItem2()
                            quote.title = StringUtils.getString(StringIds.string_quote)
                            quote.iconRes = ThemeManager.getInstance().theme.quoteIcon
                            quote.kind = MenuAction.REPLY
                            menuItems.add(quote)
                        }
                    }
                }

                MenuAction.COPY -> {
                    if (message.isActionable) {
                        val copy = ChatMessageMorePopupWindow.MenuItem2()
                        copy.title = StringUtils.getString(StringIds.moments_content_copy)
                        copy.iconRes = ThemeManager.getInstance().theme.copyIcon
                        copy.kind = MenuAction.COPY
                        menuItems.add(copy)
                    }
                }

                MenuAction.FORWARD -> {
                    // Forward is allowed for forwardable messages, and also for media messages
                    // when the setting's isShowQuota flag is on.
                    if (message.isForwardable || (message.isMediaKind && imUiSetting.isShowQuota)) {
                        if (message.sendState != MessageStatus.Sending.code) {
                            val forward = ChatMessageMorePopupWindow.MenuItem2()
                            forward.title = StringUtils.getString(StringIds.string_forward)
                            forward.iconRes = ThemeManager.getInstance().theme.forwardIcon
                            forward.kind = MenuAction.FORWARD
                            menuItems.add(forward)
                        }
                    }
                }

                MenuAction.TRANSLATE -> {
                    if (message.isRecallable) {
                        if (message.sendState != MessageStatus.Sending.code) {
                            var resId = StringIds.string_translate
                            // The same condition as toggleTranslate's first branch: when hidden is
                            // true and sortOrder is 1, the entry becomes hide-translation with the
                            // off icon, and a tap then removes the shown translation instead of
                            // requesting one.
                            if (message.hidden == true && message.sortOrder == 1) {
                                resId = StringIds.string_hide_translation
                            }
                            var icon: Int =
                                ThemeManager.getInstance().theme.translateIcon
                            if (message.hidden == true && message.sortOrder == 1) {
                                icon = ThemeManager.getInstance().theme.translateOffIcon
                            }
                            menuItem.kind = MenuAction.TRANSLATE
                            menuItem.title = StringUtils.getString(resId)
                            menuItem.iconRes = icon
                            menuItems.add(menuItem)
                        }
                    }
                }

                // Edit requires a group message that is editable and is neither failed nor still
                // sending.
                MenuAction.EDIT -> {
                    if (message.isGroup) {
                        if (message.isEditable) {
                            if (message.sendState != MessageStatus.Send_Failure.code) {// 非发送失败
                                if (message.sendState != MessageStatus.Sending.code) {
                                    menuItem.iconRes = ThemeManager.getInstance().theme.editIcon
                                    menuItem.title = getString(StringIds.string_edit)//编辑
                                    menuItem.kind = MenuAction.EDIT
                                    menuItems.add(menuItem)
                                }
                            }
                        }
                    }
                }

                MenuAction.REPORT -> {
                    // Report is offered only outside groups, and with no send-state check.
                    if (!message.isGroup) {
                        menuItem.iconRes = ThemeManager.getInstance().theme.reportIcon
                        menuItem.title = StringUtils.getString(StringIds.string_report)
                        menuItem.kind = MenuAction.REPORT
                        menuItems.add(menuItem)
                    }
                }

                MenuAction.SELECT -> {
                    if (message.sendState != MessageStatus.Sending.code) {
                        menuItem.iconRes = ThemeManager.getInstance().theme.selectIcon
                        menuItem.title = StringUtils.getString(StringIds.string_select)
                        menuItem.kind = MenuAction.SELECT
                        menuItems.add(menuItem)
                    }
                }

                MenuAction.DELETE_FOR_EVERYONE -> {
                    // The current user's uid comes from imContext only when currentUser is a
                    // ShareMeModel; otherwise orEmpty supplies an empty string, which is then
                    // passed to isOwnMessage.
                    val uid = (imSdk.imContext?.currentUser as? ShareMeModel)?.uid.orEmpty()
                    if (message.isOwnMessage(uid)) {
                        if (message.sendState != MessageStatus.Sending.code) {
                            val delPeople = StringUtils.getString(StringIds.message_delete_everyone)
                            menuItem.title = delPeople
                            menuItem.iconRes = ThemeManager.getInstance().theme.deleteIcon // 删除
                            menuItem.textColor = getColor(ColorRes.menu_delete_text)
                            menuItem.kind = MenuAction.DELETE_FOR_EVERYONE
                            menuItems.add(menuItem)
                        }
                    }
                }

                MenuAction.DELETE_FOR_ME -> {
                    // Both delete entries share the delete icon and the delete text colour, so
                    // they stand out from the other actions.
                    if (message.isNotSending) {
                        if (message.sendState != MessageStatus.Sending.code) {
                            menuItem.title = StringUtils.getString(StringIds.message_delete_me)
                            menuItem.iconRes = ThemeManager.getInstance().theme.deleteIcon // 删除
                            menuItem.textColor = getColor(ColorRes.menu_delete_text)
                            menuItem.kind = MenuAction.DELETE_FOR_ME
                            menuItems.add(menuItem)
                        }
                    }
                }

                else -> {}
            }
        }
        return menuItems
    }

    /**
     * Builds, but does not show, the list popup anchored to the long-pressed view; the caller
     * shows it and receives clicks through itemClickListener and the end of its life through
     * onDismissCallBack.
     */
    fun createPopupWindow(
      originalView: View,
      fromSelf: Boolean,
      menus: List<ChatMessageMorePopupWindow.MenuItem2>,
      onDismissCallBack: BasePopupWindow.OnDismissListener,
      itemClickListener: ((ChatMessageMorePopupWindow.MenuItem2?) -> Unit)?
    ): ChatListMessageMorePopupWindow {
      return ChatListMessageMorePopupWindow(originalView.context).apply {
        setBackgroundColor(getColor(ColorRes.popup_background))
        setItems(menus)
        setAutoMirrorEnable(true)
        setPopupGravityMode(
          BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
          BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR
        )
        // The gravity value depends on whether the message is from the current user, so the popup
        // opens on a different side for own and received messages; auto-mirroring adapts this for
        // right-to-left layouts.
        if (fromSelf) {
          setPopupGravity(5)
        } else {
          setPopupGravity(3)
        }
        // Dismissal plays a 150 ms alpha animation; no show animation is set here.
        val animation = razerdp.util.animation.AnimationHelper.asAnimation()
          .withAlpha(razerdp.util.animation.AlphaConfig.IN)
          .toDismiss()
        animation.duration = 150L
        setDismissAnimation(animation)
        this.itemClickListener = itemClickListener
        setOnDismissListener(onDismissCallBack)
      }
    }

    /**
     * Formats the quote preview off the main thread and then reports it on the main thread. The
     * context must be a LifecycleOwner or the cast throws, and the work is cancelled with that
     * owner's lifecycleScope.
     */
    fun quoteMessage(
        message: MessageVo,
        position: Int,
        context: Context,
        imContext: IMSdk.ImContext,
        callback: ChatView.ChatViewCallback?
    ) {
        (context as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
            // The preview text depends on the type: gift-style formatting for subtype 1, the
            // localized call label in brackets for subtype 13, the rendered @-text for subtype 15,
            // and formatGiftText for anything else.
            val messageContent = when {
                MessageCode.instance.isSubType1(message.msgType) -> {
                    formatGiftText(message.msgType, message.messageBody).toString()
                }

                MessageCode.instance.isSubType13(message.msgType) -> {
                    val txt = StringUtils.getString(StringIds.string_call)
                    "[$txt]"
                }

                MessageCode.instance.isSubType15(message.msgType) -> {
                    val builder: SpannableStringBuilder =
                        IMAtMessageManager.getInstance().getAtMessage(
                            message.chatId,
                            message.atContent?.items,
                            message.isGroup,
                            imContext,
                            ThemeManager.getInstance().theme.atColor,
                            ThemeManager.getInstance().theme.textColor
                        )
                    // The @-text is first built as spans coloured with the theme's at and text
                    // colours, then copied into a new builder where emoji are replaced by images
                    // sized by Dimens.emoji_size.
                    EmojiManager.getInstance().replaceEmojis(
                        SpannableStringBuilder(builder),
                        getDimensionPixelSize(Dimens.emoji_size),
                        getDimensionPixelSize(Dimens.emoji_size),
                        "16dp"
                    )
                }

                else -> {
                    formatGiftText(message.msgType, message.messageBody)
                }
            }

            // The quote is keyed by the message's server id (a received message has no app id) and
            // names its sender's uid, which the hosts look the name up by.
            val messageId = message.mid
            // The callback touches UI, so it runs on Main; a null sender uid is passed as an empty
            // string.
            withContext(Dispatchers.Main) {
                callback?.showTextMessage(messageId, message.senderUid ?: "", messageContent, position)
            }
        }
    }

    /**
     * Shows a dimmed overlay that highlights targetView and inflates layout_message_guide beside
     * it. The cutout's rounded corners follow how much of the cell at position is visible in the
     * list.
     */
    fun showGuideLayer(
        activity: Activity,
        targetView: View,
        position: Int,
        linearLayoutManager: LinearLayoutManager?,
        guideCallback: ((EasyGuideLayer.Controller?)->Unit)?,
        controllerCallback: ((EasyGuideLayer?)->Unit)?
    ) {
        // Outlives single draws: it holds the rect from the most recent draw where the cell was
        // clipped at the bottom and not near the top, for reuse once its rect gets within 20 of
        // the top.
        var lastRect: RectF? = null
        // Despite its name, this is the guide corner radius, used for every rounded corner of the
        // cutout.
        val horizontalPadding = getDimensionPixelSize(Dimens.guide_corner_radius).toFloat()
        val guideItem: GuideItem = GuideItem.newInstance(targetView, 0)
            .setLayout(LayoutIds.layout_message_guide)
            .setGravity(3)
            .setPositionCallback { _: Point, _: RectF, _: View -> }
            .setPadding(0)
            .setViewListener { _: View, controller: EasyGuideLayer.Controller ->
                guideCallback?.invoke(controller)
            }
        // Recomputed on every draw from the layout manager's current visible range. With a null
        // layout manager all four positions default to 0, so only position 0 is drawn, with all
        // corners rounded.
        guideItem.setDrawListener { canvas, rect, paint ->
                val first =
                    linearLayoutManager?.findFirstVisibleItemPosition()
                        ?: 0
                val last =
                    linearLayoutManager?.findLastVisibleItemPosition()
                        ?: 0
                val topChild =
                    linearLayoutManager?.findFirstCompletelyVisibleItemPosition()
                        ?: 0
                val lastChild =
                    linearLayoutManager?.findLastCompletelyVisibleItemPosition()
                        ?: 0
                // A cell outside the partly visible range draws nothing, so the cutout disappears
                // once it is scrolled away.
                if (position in first..last) {//可见范围
                    // Both completely visible positions are -1 when no item fits fully in the
                    // list, for example when one cell is taller than the list; the whole rect is
                    // then rounded on all corners.
                    if (topChild == -1 && lastChild == -1) {//无效位置
                        val i = floatArrayOf(
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding,
                            horizontalPadding
                        )
                        val path = Path()
                        path.addRoundRect(rect, i, Path.Direction.CCW)
                        canvas.drawPath(path, paint)
                    } else {
                        // The cell is above the first fully visible item, so its top is clipped:
                        // the radii array runs top-left, top-right, bottom-right, bottom-left as
                        // x,y pairs, so only the bottom corners are rounded.
                        if (position < topChild) {// <topChild 第一条可见
                            val i = floatArrayOf(
                                0f,
                                0f,
                                0f,
                                0f,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding
                            )
                            val path = Path()
                            path.addRoundRect(rect, i, Path.Direction.CCW)
                            canvas.drawPath(path, paint)
                        } else if (position > lastChild) {// > lastChild 最后一条可见
                            // The cell is clipped at the bottom, so only the top corners are
                            // rounded. Near the top the saved lastRect is used in place of the
                            // current rect; until one has been saved, the path stays empty.
                            if (rect.top < 20) {//到达最顶部
                                val i = floatArrayOf(
                                    horizontalPadding,
                                    horizontalPadding,
                                    horizontalPadding,
                                    horizontalPadding,
                                    0f,
                                    0f,
                                    0f,
                                    0f
                                )
                                val path = Path()
                                // The live rect is deliberately not used here.
                                lastRect?.let { path.addRoundRect(it, i, Path.Direction.CCW) }
                                canvas.drawPath(path, paint)
                            } else {
                                // Records the rect for the near-top case above before drawing it.
                                lastRect = rect
                                val i = floatArrayOf(
                                    horizontalPadding,
                                    horizontalPadding,
                                    horizontalPadding,
                                    horizontalPadding,
                                    0f,
                                    0f,
                                    0f,
                                    0f
                                )
                                val path = Path()
                                path.addRoundRect(rect, i, Path.Direction.CCW)
                                canvas.drawPath(path, paint)
                            }
                        } else {//可见范围内的list
                            val i = floatArrayOf(
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding,
                                horizontalPadding
                            )
                            val path = Path()
                            path.addRoundRect(rect, i, Path.Direction.CCW)
                            canvas.drawPath(path, paint)
                        }
                    }
                }
            }
        // The layer dismisses on an outside tap, or once it has no items left.
        val layer: EasyGuideLayer = EasyGuideLayer
            .with(activity)
            .setBackgroundColor(getColor(ColorRes.guide_background))
            .setOnVisibilityChangedListener { v: Boolean ->
                // Once hidden, release both callbacks
                if (v.not()) {
                    guideCallback?.invoke(null)
                    controllerCallback?.invoke(null)
                }
            }
            .addItem(guideItem)
            .setDismissOnClickOutside(true)
            .setDismissIfNoItems(true)
        // The caller receives the layer before show so it can keep a handle to it; the visibility
        // listener later clears that handle by passing null.
        controllerCallback?.invoke(layer)
        layer.show()
    }

    /**
     * Switches a message between its original and translated text. It mutates the MessageVo in
     * place and redraws only that row with a payload Bundle, so the adapter can do a partial bind
     * under the "Translate" key rather than a full rebind.
     */
    fun toggleTranslate(
        imSdk: IMSdk,
        context: Context,
        message: MessageVo,
        position: Int,
        adapter: MessageAdapter,
        messageViewModel: ChatMessageViewModel?,
        hiddenCallback: ((Int)->Unit)?
    ) {
        // Only hidden == true together with sortOrder == 1 takes the hide branch; every other
        // combination, including hidden being null, starts a new translation.
        if (message.hidden == true) {
            if (message.sortOrder == 1) {
                // Pay-kind messages hide through the text-message path and all others through the
                // @-message path; both force-unwrap imContext, so it must be set.
                if (message.isPayKind) {
                    messageViewModel?.hideTextMessageTranslation(
                        message.mid,
                        imSdk.imContext!!
                    )
                } else {
                    messageViewModel?.hideAtMessageTranslation(message.mid, imSdk.imContext!!)
                }

                // The hide path never calls hiddenCallback and returns before any translation
                // request is made.
                message.hidden = false
                val payload = Bundle().apply {
                    putLong("Translate", 0L)
                }
                adapter.notifyItemChanged(position, payload)
                return
            }
        }
        // The row is marked and its extraText cleared before the request, so the row redraws right
        // away and any earlier translation text is gone while the new one loads.
        message.hidden = true
        message.extraText = null
        val payload = Bundle().apply {
            putLong("Translate", 0L)
        }
        adapter.notifyItemChanged(position, payload)
        hiddenCallback?.invoke(position)

        // The result is a LiveData observed with the context as LifecycleOwner, so the context
        // must be one and the observer stops with that lifecycle; only Success results change
        // anything.
        messageViewModel?.translateMessage(
            message.mid,
            AreaKeys.instance.language,
            imSdk.imContext!!
        )?.observe(context as LifecycleOwner) { result ->
            when (result) {
                is Result2.Success -> {
                    val v = result.value
                    message.hidden = true
                    // The translateStatus is stored in sortOrder, which is what the menu's
                    // TRANSLATE entry and the first branch of this function read back.
                    message.sortOrder = v.translateStatus
                    // For any status other than 1 the raw translationContent is shown as extraText
                    // and the at items are cleared; for status 1 the content is parsed into a
                    // message object.
                    if (v.translateStatus != 1) {
                        message.extraText = v.translationContent
                        message.atItems = arrayListOf()
                    } else {
                        if (message.isPayKind) {
                            val manager = IMMessageManager.getInstance()
                            val content = manager.getMessageContent(
                                v.translationContent,
                                1
                            )
                            // Pay-kind translations are parsed with code 1 and must yield
                            // IMTextMessageContent, whose text becomes extraText; all others are
                            // parsed with code 15 and must yield IMAtMessageContent, whose items
                            // replace atItems.
                            if (content is IMTextMessageContent) {
                                message.extraText = content.text
                            } else {
                                // A result that does not parse to the expected type ends this
                                // observation with no redraw, leaving hidden and sortOrder already
                                // updated.
                                return@observe
                            }
                        } else {
                            val manager = IMMessageManager.getInstance()
                            val content = manager.getMessageContent(
                                v.translationContent,
                                15
                            )
                            if (content is IMAtMessageContent) {
                                message.atItems = content.items
                            } else {
                                return@observe
                            }
                        }
                    }
                    val payload = Bundle().apply {
                        putLong("Translate", 0L)
                    }
                    // Redraws the row again with the translated content and reports the position
                    // through hiddenCallback once more.
                    adapter.notifyItemChanged(position, payload)
                    hiddenCallback?.invoke(position)
                }

                else -> Unit
            }
        }
    }
}
