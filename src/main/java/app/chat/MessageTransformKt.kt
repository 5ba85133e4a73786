/*
 * Turns IM SDK records into the view objects the chat screens bind: group rows become Conversation
 * objects, and voice rows or Message2 records become MessageVo. For a Message2, the converter
 * computes a digest and builds a MessageVo. Each typed content field is filled only when its
 * MessageCode predicate accepts the message type. Media content is copied into an IMAttachment,
 * and its local paths are derived from the OssPathCache singleton's ossPath plus a CacheFileName.
 * For UidTextA messages, a final step parses the text as XML into coloured clickable spans whose
 * clicks reach the MessageVo's replyList by position. The two Message2 converters share all of
 * this and differ in emoji handling, in the XML source text and in statusFlags.
 */
package app.chat

import android.text.SpannableStringBuilder
import chat.ChatTarget
import android.text.TextUtils
import android.view.View
import emoji.EmojiManager
import urlsign.MediaUrlBuilder
import app.chat.core.CacheFileName
import app.chat.res.Dimens
import app.chat.res.IMSdk.ImContext
import app.chat.res.StringIds
import app.drawable2.ThemeManager
import app.group2.GroupInfo
import app.group2.Message2
import cache.getShareUserId
import app.message.MessageStatus
import app.message.MessageCode
import app.message.isContactCard
import app.message.isFile
import app.message.isImage
import app.message.isMass
import app.message.isText
import app.message.isVideo
import app.message.isVoice
import app.message.isApplet
import app.message.isAt
import app.message.isCall
import app.message.isCard
import app.message.isCardV2
import app.message.isCustom
import app.message.isLocation
import app.message.isMeeting
import app.message.isMeetingV2
import app.message.isMoment
import app.message.isNotification
import app.message.isPay
import app.message.isRedPacket
import app.message.isRedPacketCenter
import app.message.isRevoke
import app.message.isUidText
import app.message.isUidTextA
import app.message.isVirtualCurrencyTransfer
import app.oss.transfer.OssPathCache
import app.res2.getDimensionPixelSize
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils
import com.im.sdk.logic.content.IMAppletMessageContent
import com.im.sdk.logic.content.IMAtMessageContent
import com.im.sdk.logic.content.IMAttachment
import com.im.sdk.logic.content.IMAttachmentMediaMessageContent
import com.im.sdk.logic.content.IMCallMessage
import com.im.sdk.logic.content.IMCallMessageContent
import com.im.sdk.logic.content.IMCardMessageContent
import com.im.sdk.logic.content.IMCardV2MessageContent
import com.im.sdk.logic.content.IMContactCardMessageContent
import com.im.sdk.logic.content.IMCustomMessageContent
import com.im.sdk.logic.content.IMImageMediaMessageContent
import com.im.sdk.logic.content.IMLocationMessageContent
import com.im.sdk.logic.content.IMMassMessageContent
import com.im.sdk.logic.content.IMMediaMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContent
import com.im.sdk.logic.content.IMMeetingMessageContentV2
import com.im.sdk.logic.content.IMMomentMessageContent
import com.im.sdk.logic.content.IMNotificationMessageContent
import com.im.sdk.logic.content.IMPayMessageContent
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent
import com.im.sdk.logic.content.IMRedPacketMessageContent
import com.im.sdk.logic.content.IMRevokeMessageContent
import com.im.sdk.logic.content.IMTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContent
import com.im.sdk.logic.content.IMUidTextMessageContentA
import com.im.sdk.logic.content.IMVideoMediaMessageContent
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent
import com.im.sdk.logic.content.IMVoiceMediaMessageContent
import com.im.sdk.logic.content.MediaType
import com.im.sdk.view.vo.IMQuoteMessageVo
import image.size.ImageSizeCalculator
import java.io.StringReader
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.xml.sax.InputSource
import app.group2.UserInfo
import app.media.MediaInfo
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.info.IMMessageExtra
import extra.MessageExtraBase

/**
 * Calling through this alias reaches the MessageVo class constructor. This keeps the long
 * positional call at the end of the same-named function below from resolving to that function
 * itself.
 */
private typealias MessageVoClass = MessageVo

/**
 * The Kotlin form of MessageVo's defaulting constructor: every field by name, with the defaults
 * that constructor gives (sendState Sending, mediaType 1, empty ids and names, a new user map).
 * mid comes third so that this function's signature differs from the constructor's.
 */
fun MessageVo(
    messageId: Long = 0L, messageBody: CharSequence? = null, mid: String? = "", isSelf: Boolean = false, seq: Long = 0L,
    orderIndex: Int? = 0, sortIndex: Int? = 0, sendTime: Long = 0L, displayTime: Long = 0L,
    isGroup: Boolean = false, uniqueKey: String? = null, senderName: String? = "", extInfo: MediaInfo? = null,
    attachment: IMAttachment? = null, textContent: IMTextMessageContent? = null,
    virtualCurrencyContent: IMVirtualCurrencyTransferMessageContent? = null,
    redPacketContent: IMRedPacketMessageContent? = null,
    redPacketCenterContent: IMRedPacketCenterMessageContent? = null, payContent: IMPayMessageContent? = null,
    meetingContent: IMMeetingMessageContent? = null, meetingContentV2: IMMeetingMessageContentV2? = null,
    atContent: IMAtMessageContent? = null, uidTextContent: IMUidTextMessageContent? = null,
    locationContent: IMLocationMessageContent? = null, massContent: IMMassMessageContent? = null,
    contactCardContent: IMContactCardMessageContent? = null, flagged: Boolean = false,
    callMessage: IMCallMessage? = null, msgType: Int = 0, sendState: Int = MessageStatus.Sending.value,
    senderUid: String? = null, hidden: Boolean? = false, extraText: String? = null,
    atItems: List<AtMessageContentItem>? = null, sortOrder: Int? = 0, sortTime: Long? = null,
    messageExtra: IMMessageExtra? = null, extraId: String? = null, quoteMessage: IMQuoteMessageVo? = null,
    appletContent: IMAppletMessageContent? = null, momentContent: IMMomentMessageContent? = null,
    cardContent: IMCardMessageContent? = null, revokeContent: IMRevokeMessageContent? = null,
    spannedText: SpannableStringBuilder? = null, spannedSummary: SpannableStringBuilder? = null,
    notificationContent: IMNotificationMessageContent? = null, cardV2Content: IMCardV2MessageContent? = null,
    customContent: IMCustomMessageContent? = null, localId: String? = null, deleteFlag: Boolean? = false,
    version: Int? = 0, createTime: Long? = 0L, retryCount: Int = 0, amid: String? = "",
    chatId: String? = "", aChatId: String? = "", forwardInfo: String? = "", readReceipt: Message2.Action? = null,
    readable: Boolean? = false, pendingFlag: Boolean? = false, recallFlag: Boolean? = false,
    selected: Boolean = false, userList: List<UserInfo>? = null, statusFlags: Int = 0, mediaType: Int = 1,
    topic: Boolean = false, extraKey: String? = null, downloading: Boolean = false,
    userInfoMap: Map<String, UserInfo> = LinkedHashMap(), displayTimeName: String? = "", readTime: Long? = 0L,
    contentMeta: MessageExtraBase? = null, needsRefresh: Boolean = false,
): MessageVo = MessageVoClass(
    messageId, messageBody, isSelf, seq, orderIndex, sortIndex, sendTime, displayTime, isGroup, uniqueKey,
    senderName, extInfo, attachment, textContent, virtualCurrencyContent, redPacketContent,
    redPacketCenterContent, payContent, meetingContent, meetingContentV2, atContent, uidTextContent,
    locationContent, massContent, contactCardContent, flagged, callMessage, msgType, sendState, senderUid,
    hidden, extraText, atItems, sortOrder, sortTime, messageExtra, extraId, quoteMessage, appletContent,
    momentContent, cardContent, revokeContent, spannedText, spannedSummary, notificationContent,
    cardV2Content, customContent, localId, deleteFlag, version, createTime, retryCount, mid, amid, chatId,
    aChatId, forwardInfo, readReceipt, readable, pendingFlag, recallFlag, selected, userList, statusFlags,
    mediaType, topic, extraKey, downloading, userInfoMap, displayTimeName, readTime, contentMeta, needsRefresh
)

/**
 * Converts each group one after another, suspending on each in list order, so the result lines up
 * index for index with the input. An empty list gives an empty list.
 */
suspend fun List<GroupInfo>.transform(imContext: ImContext): List<Conversation> =
    map { it.transform(imContext) }.toList()

/**
 * The group's conversation row: app.chat.Conversation as GroupInfo.toConversation builds it (the
 * row holds no draft, actions or send state).
 */
suspend fun GroupInfo.transform(imContext: ImContext): Conversation = toConversation(imContext)

/**
 * A row of the chat's voice list as the message its IMMessageVoiceItemView binds: the ids, type and
 * sender, and an audio attachment (object, bucket, file type, size) whose file path is the voice's
 * cache file, as toMessageVo gives it for a voice message.
 */
fun VoiceMessage.toMessageVo(): MessageVo = MessageVo(
    mid = mid, amid = amid, chatId = chatId, aChatId = aChatId, msgType = type, senderUid = sender,
    attachment = IMAttachment().apply {
        // Stores the AUDIO ordinal, the same value the voice branch of toMessageVo writes, so a
        // view treats both kinds of voice row alike.
        type = MediaType.AUDIO.ordinal
        // The object id, bucket and file type all come from file, and each is null when file is
        // null.
        objectId = file?.text
        bucketId = file?.bucketId
        fileType = file?.fileType
        // The label is needed because inside apply a bare size would name the IMAttachment's own
        // size instead of the VoiceMessage's.
        size = this@toMessageVo.size
        // Reads the objectId assigned a few lines above, so that assignment must stay before this
        // one. A null objectId builds the name from an empty string, and a null fileType prints as
        // the text null in the extension. For example, prefix P, cache name F and fileType amr
        // give PF.amr.
        filePath = "${OssPathCache.getInstance().ossPath}${CacheFileName.Companion.create(objectId ?: "").fileName}.$fileType"
    }
)

/**
 * Builds the MessageVo for one Message2 in three stages. It first derives isSelf and the display
 * text. It then constructs the object with every typed content field chosen by the message type.
 * Only after that does it rebuild spannedText for UidTextA messages, because their click handlers
 * capture the finished MessageVo.
 */
suspend fun Message2.toMessageVo(imContext: ImContext): MessageVo {
    val m = this
    // isSelf is true only when the sender equals the shared user id read through imContext.
    val currentUser = m.sender == imContext.getShareUserId()
    val messageType = m.type
    // The safe cast yields null rather than throwing when the type code says text but the content
    // object is of another class.
    val textContent = if (MessageCode.instance.isText(messageType)) {
        m.content as? IMTextMessageContent
    } else {
        null
    }
    // The raw digest is what messageBody keeps; only spannedText gets emoji spans.
    val digest = m.digest(imContext)
    m.digest(imContext)
    // Emoji replacement runs only when the digest contains a '[' character. Any other text stays
    // the plain digest CharSequence.
    var measureText: CharSequence = m.digest(imContext)
    if (measureText.contains("[")) {
        // Replacement works on a new SpannableStringBuilder copy of the text. Emoji width and
        // height both use the emojiSize dimension in pixels.
        measureText = EmojiManager.getInstance().replaceEmojis(
            SpannableStringBuilder(measureText),
            getDimensionPixelSize(Dimens.emojiSize),
            getDimensionPixelSize(Dimens.emojiSize),
            "20dp"
        )
    }
    // Either branch wraps the text into a new spannable through SpanUtils. That spannable is
    // spannedText unless the UidTextA step below replaces it.
    val displayText = if (currentUser) {
        SpanUtils().append(measureText).create()
    } else {
        SpanUtils().append(measureText).create()
    }

    // Fields not passed here keep the defaults of the MessageVo function above. Each typed content
    // field follows one pattern: it is null unless its MessageCode check accepts messageType and
    // the content casts to that class.
    val imMessageVo = MessageVo(
        messageId = m.messageId,
        spannedText = displayText,
        isSelf = currentUser,
        isGroup = ChatTarget.isGroup(m.aChatId),
        textContent = textContent,
        sendTime = m.serverTime,
        uniqueKey = null,
        extraId = null,
        messageBody = digest,
        flagged = false,
        createTime = m.createTime,
        readTime = m.readTime,
        retryCount = 0,
        msgType = messageType,
        senderUid = m.sender,
        readable = m.read,
        messageExtra = m.extra,
        mid = m.mid,
        amid = m.amid,
        chatId = m.chatId,
        aChatId = m.aChatId,
        readReceipt = m.action,
        extraText = if (m.content is IMTextMessageContent) (m.content as IMTextMessageContent).translation else null,
        atItems = if (m.content is IMAtMessageContent) (m.content as IMAtMessageContent).translation else null,
        sortOrder = if (m.content is IMTextMessageContent) {
            (m.content as IMTextMessageContent).translateStatus
        } else if (m.content is IMAtMessageContent) {
            (m.content as IMAtMessageContent).translateStatus
        } else {
            // sortOrder carries the translation status for text and @ messages and is 0 for every
            // other kind.
            0
        },
        hidden = if (m.content is IMTextMessageContent) {
            // A text message counts as hidden only when it has a non-empty translation and
            // isTranslationHide is 0. For example, translation "hola" with flag 0 gives true, with
            // flag 1 gives false, and an empty translation gives false whatever the flag.
            if (TextUtils.isEmpty((m.content as IMTextMessageContent).translation)) {
                false
            } else {
                (m.content as IMTextMessageContent).isTranslationHide == 0
            }
        } else if (m.content is IMAtMessageContent) {
            // The @ branch tests only for null, so an empty translation still goes on to the
            // isTranslationHide check.
            if ((m.content as IMAtMessageContent).translation == null) {
                false
            } else {
                (m.content as IMAtMessageContent).isTranslationHide == 0
            }
        } else {
            false
        },
        quoteMessage = if (m.extra != null) {
            // A quote object is made whenever extra exists, even if extra carries no mids, in
            // which case its mids stay null.
            IMQuoteMessageVo().apply {
                this.mids = m.extra?.mids
            }
        } else {
            null
        },
        redPacketContent = if (MessageCode.instance.isRedPacket(messageType)) {
            // Same pattern as textContent: a type match with content of another class leaves the
            // field null.
            m.content as? IMRedPacketMessageContent
        } else {
            null
        },
        virtualCurrencyContent = if (MessageCode.instance.isVirtualCurrencyTransfer(messageType)) {
            m.content as? IMVirtualCurrencyTransferMessageContent
        } else {
            null
        },
        sendState = m.status?.value ?: MessageStatus.Sending.value,
        callMessage = if (MessageCode.instance.isCall(messageType) && m.content is IMCallMessageContent) {
            (m.content as IMCallMessageContent).run {
                // The call content's own callMessage fills this copy. A missing end reason becomes
                // CANCEL and a missing call type becomes VOICE, while duration and operatorId pass
                // through as null.
                IMCallMessage(
                    callMessage?.type ?: IMCallMessage.CallEndReason.CANCEL.value,
                    callMessage?.duration,
                    callMessage?.callType ?: IMCallMessage.CallType.VOICE.value,
                    callMessage?.operatorId
                )
            }
        } else {
            null
        },

        attachment = GsonUtils.fromJson(
            GsonUtils.toJson(
                m.content as? IMMediaMessageContent,
            ), IMAttachment::class.java
        )?.apply {
            // The attachment starts as a Gson round trip of the content into IMAttachment, which
            // copies fields whose JSON names match, fileType among them. Non-media content casts
            // to null; Gson writes that as null and reads it back as null, so this block is
            // skipped and attachment stays null. Inside each branch the content is cast hard, so a
            // type code that disagrees with the content class throws here.
            if (MessageCode.instance.isImage(messageType)) {
                type = MediaType.IMAGE.ordinal
                val content = m.content as IMImageMediaMessageContent
                bucketId = content.bucketId
                width = content.width?.toFloat()
                height = content.height?.toFloat()
                // isOriginal is true only for isOrigin 1; 0 or null both give false.
                isOriginal = content.isOrigin == 1
                size = content.size
                objectId = content.objectId
                transferType = content.transferType
                filePath = content.filePath
                // A null objectId is replaced by an empty string before the cache name is built.
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                // The extension is the fileType copied in by the JSON round trip, since this
                // branch never sets it.
                val url = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"
                val lowerCase = fileType?.lowercase(Locale.getDefault())
                // The comparison is on a lower-cased copy, so GIF and gif both take this branch.
                // Animated images use the one full file for every size.
                if (lowerCase == "gif") {
                    bigThumbFilePath = url
                    originFilePath = url
                    smallThumbFilePath = url
                } else {
                    // The small thumbnail's dimensions come from fitToBucket; unknown width or
                    // height is passed as 0.
                    val sample = ImageSizeCalculator.INSTANCE.fitToBucket(
                        content.width ?: 0,
                        content.height ?: 0
                    )
                    // For an original image, the big thumbnail is a separate cache name sized by
                    // fitToMaxWidth, while the origin path is the full file. Otherwise the big
                    // thumbnail and the origin are the same path.
                    if (isOriginal == true) {
                        val scaled = ImageSizeCalculator.INSTANCE.fitToMaxWidth(
                            content.width,
                            content.height
                        )
                        bigThumbFilePath =
                            "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                                scaled.first,
                                scaled.second,
                                1
                            )}.$fileType"
                        originFilePath = url
                    } else {
                        originFilePath = url
                        bigThumbFilePath = originFilePath
                    }
                    //设置一张小图
                    smallThumbFilePath =
                        "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                            sample.first,
                            sample.second,
                            1
                        )}.$fileType"
                }
            } else if (MessageCode.instance.isVoice(messageType)) {
                // The voice branch sets only the path and storage ids. Size and the other fields
                // are whatever the JSON copy brought over.
                type = MediaType.AUDIO.ordinal
                val content = m.content as IMVoiceMediaMessageContent
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                // Built from content.objectId directly, so its place before the objectId
                // assignment does not matter here.
                filePath = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"

                objectId = content.objectId
                bucketId = content.bucketId
                transferType = content.transferType
            } else if (MessageCode.instance.isFile(messageType)) {
                type = MediaType.FILE.ordinal
                val content = m.content as IMAttachmentMediaMessageContent
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                filePath = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"
                name = content.name
                size = content.size
                // Turns the byte count into display text with one decimal, for example 1536 bytes
                // as roughly 1.5KB. A null size is formatted as 0.
                fileSize = ConvertUtils.byte2FitMemorySize(size ?: 0L, 1)
                objectId = content.objectId
                bucketId = content.bucketId
                transferType = content.transferType
            } else if (MessageCode.instance.isVideo(messageType)) {
                type = MediaType.VIDEO.ordinal
                val content = m.content as IMVideoMediaMessageContent
                // The cover's extension is the poster's file type, so a null poster leaves
                // videoCoverFormat null, and the cover path ends in the text null.
                videoCoverFormat = content.poster?.fileType
                // The cover is sized through fitToBucket from the poster's dimensions converted to
                // Int, with 0 for a missing poster or dimension.
                val sample = ImageSizeCalculator.INSTANCE.fitToBucket(
                    content.poster?.width?.toInt() ?: 0,
                    content.poster?.height?.toInt() ?: 0
                )
                // The cover is named from the poster's object id, while the video file below is
                // named from the video's own object id.
                val cacheFileName = CacheFileName.Companion.create(content.poster?.objectId ?: "")
                videoCover =
                    "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                        sample.first,
                        sample.second,
                        1
                    )}.${videoCoverFormat}"

                val video = CacheFileName.Companion.create(content.objectId ?: "")
                filePath = "${OssPathCache.getInstance().ossPath}${video.fileName}.${fileType}"
                // For video, size holds the duration, not a byte count.
                size = content.duration
                postObjectId = content.poster?.objectId
                objectId = content.objectId
                bucketId = content.bucketId
                // The attachment's width and height describe the poster, not the video stream.
                width = content.poster?.width
                height = content.poster?.height
                transferType = content.transferType
            }
            // Runs after every branch, and also for media types no branch matched, so fileFormat
            // always mirrors fileType.
            fileFormat = fileType
        },

        appletContent = if (MessageCode.instance.isApplet(messageType)) {
            m.content as? IMAppletMessageContent
        } else {
            null
        },
        momentContent = if (MessageCode.instance.isMoment(messageType)) {
            m.content as? IMMomentMessageContent
        } else {
            null
        },
        payContent = if (MessageCode.instance.isPay(messageType)) {
            m.content as? IMPayMessageContent
        } else {
            null
        },
        redPacketCenterContent = if (MessageCode.instance.isRedPacketCenter(messageType)) {
            m.content as? IMRedPacketCenterMessageContent
        } else {
            null
        },
        locationContent = if (MessageCode.instance.isLocation(messageType)) {
            m.content as? IMLocationMessageContent
        } else {
            null
        },
        meetingContent = if (MessageCode.instance.isMeeting(messageType)) {
            m.content as? IMMeetingMessageContent
        } else {
            null
        },
        meetingContentV2 = if (MessageCode.instance.isMeetingV2(messageType)) {
            m.content as? IMMeetingMessageContentV2
        } else {
            null
        },
        atContent = if (MessageCode.instance.isAt(messageType)) {
            m.content as? IMAtMessageContent
        } else {
            null
        },
        uidTextContent = if (MessageCode.instance.isUidText(messageType)) {
            m.content as? IMUidTextMessageContent
        } else {
            null
        },
        cardContent = if (MessageCode.instance.isCard(messageType)) {
            m.content as? IMCardMessageContent
        } else {
            null
        },
        cardV2Content = if (MessageCode.instance.isCardV2(messageType)) {
            m.content as? IMCardV2MessageContent
        } else {
            null
        },
        notificationContent = if (MessageCode.instance.isNotification(messageType)) {
            m.content as? IMNotificationMessageContent
        } else {
            null
        },
        spannedSummary = if (MessageCode.instance.isCard(messageType) && m.content is IMCardMessageContent) {
            val span = SpanUtils()
            val msg = m.content as? IMCardMessageContent
            msg?.text?.forEach {
                span.append(it.value.orEmpty())
                    .setForegroundColor(
                        it.color?.let { color -> ColorUtils.string2Int(color) }
                            ?: ThemeManager.getInstance().theme.color
                    )
            }
            span.create()
        } else {
            null
        },
        revokeContent = if (MessageCode.instance.isRevoke(messageType)) {
            m.content as? IMRevokeMessageContent
        } else {
            null
        },
        customContent = if (MessageCode.instance.isCustom(messageType)) {
            m.content as? IMCustomMessageContent
        } else {
            null
        },
        massContent = if (MessageCode.instance.isMass(messageType)) {
            m.content as? IMMassMessageContent
        } else {
            null
        },
        contactCardContent = if (MessageCode.instance.isContactCard(messageType)) {
            m.content as? IMContactCardMessageContent
        } else {
            null
        },
        sortTime = m.expireTime,
        statusFlags = m.flags ?: 0,
        version = m.version
    )

    // UidTextA content is handled after construction because the click handlers below must capture
    // the already built imMessageVo.
    val subTypeA = if (MessageCode.instance.isUidTextA(messageType)) {
        m.content as? IMUidTextMessageContentA
    } else {
        null
    }

    subTypeA?.let {
        try {
            // Wraps the display text in one root element so its markup parses as a single
            // document. The string template keeps only the characters, so any emoji spans from
            // above are lost here.
            val tableData = "<resources>$displayText</resources>"
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse DOCTYPE declarations so message text cannot bring in external entities
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            val parse = factory
                .newDocumentBuilder()
                .parse(
                    InputSource(
                        StringReader(
                            tableData
                        )
                    )
                )
            // item(0) is the root element. Only its direct children are walked, so markup nested
            // inside a non-a node is flattened into its text.
            val nodes = parse.childNodes.item(0).childNodes

            val span = SpanUtils()
            // Ids are collected in document order, and every click handler shares this one list,
            // so a link's position in it matches its position among the a elements.
            val bidList = mutableListOf<String>()
            for (i in 0 until nodes.length) {
                val node = nodes.item(i)
                // Text nodes and any element not named a are appended as plain, uncoloured text.
                if (node.nodeName != "a") {
                    span.append(node.textContent)
                } else {
                    // A link missing its color or id attribute makes getNamedItem return null and
                    // the access throw. The catch below then replaces the whole text with the
                    // failure message.
                    val color = node.attributes.getNamedItem("color").nodeValue
                    val id = node.attributes.getNamedItem("id").nodeValue
                    bidList.add(id)
                    // The same parsed colour is used for the text and the click span, and false
                    // turns off the click span's underline.
                    span.append(node.textContent).setForegroundColor(ColorUtils.string2Int(color))
                        .setClickSpan(ColorUtils.string2Int(color), false) { view ->
                            bindAtClick(
                                bidList,
                                id,
                                imMessageVo,
                                it,
                                view
                            )
                        }
                }
            }
            // Only spannedText is replaced; messageBody still holds the unparsed digest.
            imMessageVo.spannedText = span.create()
        } catch (e: Exception) {
            // Any parse or attribute failure, including a colour string that cannot be converted,
            // shows the localized failure text instead of a partial result.
            imMessageVo.spannedText = SpannableStringBuilder(StringUtils.getString(StringIds.messageParseFailed))
        }
    }

    // Returns the MessageVo, whose spannedText the UidTextA step may have replaced.
    return imMessageVo
}

/**
 * Resolves a clicked link to the replyList entry at the same position and notifies it with the
 * message's amid, the content's temId and the link id.
 */
private fun bindAtClick(
    bidList: MutableList<String>,
    id: String,
    model: MessageVo,
    it: IMUidTextMessageContentA,
    view: View
) {
    // indexOf returns the first match, so with ids [u1, u2] a click on u2 resolves to index 1. A
    // repeated id always resolves to its first position, and an id not in the list gives -1.
    val index = bidList.indexOf(id)
    // getOrNull turns -1, or an index beyond replyList, into null, so such a click does nothing.
    val item = model.replyList.getOrNull(index)

    // A null temId is passed as an empty string.
    item?.onChanged(model.amid, it.temId.orEmpty(), id)
}

/**
 * Unlike toMessageVo, this variant shows the digest without emoji replacement and always
 * sets flags to 1; cardMessageV2 and cardString ordering differ.
 */
suspend fun Message2.transformToIMMessageNoUser(imContext: ImContext): MessageVo {
    // Follows toMessageVo step for step. Where the two differ is in how the text is shown, which
    // source the XML step parses, and the value written to statusFlags.
    val m = this
    // isSelf is computed as in toMessageVo, from the shared user id.
    val currentUser = m.sender == imContext.getShareUserId()
    val messageType = m.type
    val textContent = if (MessageCode.instance.isText(messageType)) {
        m.content as? IMTextMessageContent
    } else {
        null
    }
    // This digest serves as spannedText with no emoji spans and, below, as the XML source for
    // UidTextA messages.
    val digest = m.digest(imContext)
    // isGroup is not passed, so it keeps the default false for group messages too. uniqueKey,
    // extraId and messageBody likewise keep their defaults.
    val imMessageVo = MessageVo(
        messageId = m.messageId,
        textContent = textContent,
        spannedText = SpannableStringBuilder(digest),
        sendTime = m.serverTime,
        createTime = m.createTime,
        readTime = m.readTime,
        flagged = false,
        isSelf = currentUser,
        retryCount = 0,
        msgType = messageType,
        senderUid = m.sender,
        readable = m.read,
        messageExtra = m.extra,
        mid = m.mid,
        amid = m.amid,
        chatId = m.chatId,
        aChatId = m.aChatId,
        readReceipt = m.action,
        extraText = if (m.content is IMTextMessageContent) (m.content as IMTextMessageContent).translation else null,
        atItems = if (m.content is IMAtMessageContent) (m.content as IMAtMessageContent).translation else null,
        sortOrder = if (m.content is IMTextMessageContent) {
            (m.content as IMTextMessageContent).translateStatus
        } else if (m.content is IMAtMessageContent) {
            (m.content as IMAtMessageContent).translateStatus
        } else {
            // As in toMessageVo, sortOrder is the translation status for text and @ content and 0
            // otherwise.
            0
        },
        hidden = if (m.content is IMTextMessageContent) {
            // An empty or null translation on text content always gives false.
            if (TextUtils.isEmpty((m.content as IMTextMessageContent).translation)) {
                false
            } else {
                (m.content as IMTextMessageContent).isTranslationHide == 0
            }
        } else if (m.content is IMAtMessageContent) {
            // For @ content only a null translation short-circuits to false.
            if ((m.content as IMAtMessageContent).translation == null) {
                false
            } else {
                (m.content as IMAtMessageContent).isTranslationHide == 0
            }
        } else {
            false
        },
        quoteMessage = if (m.extra != null) {
            // Made whenever extra is present, copying its mids even when they are null.
            IMQuoteMessageVo().apply {
                this.mids = m.extra?.mids
            }
        } else {
            null
        },
        redPacketContent = if (MessageCode.instance.isRedPacket(messageType)) {
            m.content as? IMRedPacketMessageContent
        } else {
            null
        },
        virtualCurrencyContent = if (MessageCode.instance.isVirtualCurrencyTransfer(messageType)) {
            m.content as? IMVirtualCurrencyTransferMessageContent
        } else {
            null
        },
        sendState = m.status?.value ?: MessageStatus.Sending.value,
        callMessage = if (MessageCode.instance.isCall(messageType) && m.content is IMCallMessageContent) {
            (m.content as IMCallMessageContent).run {
                // Missing call fields default to CANCEL and VOICE, as in toMessageVo.
                IMCallMessage(
                    callMessage?.type ?: IMCallMessage.CallEndReason.CANCEL.value,
                    callMessage?.duration,
                    callMessage?.callType ?: IMCallMessage.CallType.VOICE.value,
                    callMessage?.operatorId
                )
            }
        } else {
            null
        },
        attachment = GsonUtils.fromJson(
            GsonUtils.toJson(
                m.content as? IMMediaMessageContent,
            ), IMAttachment::class.java
        )?.apply {
            // Same Gson copy and hard casts as toMessageVo, so a type code that disagrees with the
            // content class throws here too.
            if (MessageCode.instance.isImage(messageType)) {
                type = MediaType.IMAGE.ordinal
                val content = m.content as IMImageMediaMessageContent
                bucketId = content.bucketId
                width = content.width?.toFloat()
                height = content.height?.toFloat()
                isOriginal = content.isOrigin == 1
                size = content.size
                objectId = content.objectId
                transferType = content.transferType
                filePath = content.filePath
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                val url = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"
                val lowerCase = fileType?.lowercase(Locale.getDefault())
                // Lower-cased comparison, so any case of gif uses the full file for all three
                // paths.
                if (lowerCase == "gif") {
                    bigThumbFilePath = url
                    originFilePath = url
                    smallThumbFilePath = url
                } else {
                    val sample = ImageSizeCalculator.INSTANCE.fitToBucket(
                        content.width ?: 0,
                        content.height ?: 0
                    )
                    if (isOriginal == true) {
                        val scaled = ImageSizeCalculator.INSTANCE.fitToMaxWidth(
                            content.width,
                            content.height
                        )
                        // The big thumbnail name for original images, sized by fitToMaxWidth. The
                        // non-original branch reuses the origin path instead.
                        val thumbUrl =
                            "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                                scaled.first,
                                scaled.second,
                                1
                            )}.$fileType"
                        bigThumbFilePath = thumbUrl
                        originFilePath = url
                    } else {
                        originFilePath = url
                        bigThumbFilePath = originFilePath
                    }
                    //设置一张小图
                    smallThumbFilePath =
                        "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                            sample.first,
                            sample.second,
                            1
                        )}.$fileType"
                }
            } else if (MessageCode.instance.isVoice(messageType)) {
                type = MediaType.AUDIO.ordinal
                val content = m.content as IMVoiceMediaMessageContent
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                // The extension comes from the fileType copied by the JSON round trip.
                filePath = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"

                objectId = content.objectId
                bucketId = content.bucketId
                transferType = content.transferType
            } else if (MessageCode.instance.isFile(messageType)) {
                type = MediaType.FILE.ordinal
                val content = m.content as IMAttachmentMediaMessageContent
                val cacheFileName = CacheFileName.Companion.create(content.objectId ?: "")
                filePath = "${OssPathCache.getInstance().ossPath}${cacheFileName.fileName}.${fileType}"
                name = content.name
                size = content.size
                // One-decimal display size, with a null size treated as 0 bytes.
                fileSize = ConvertUtils.byte2FitMemorySize(size ?: 0L, 1)
                objectId = content.objectId
                bucketId = content.bucketId
                transferType = content.transferType
            } else if (MessageCode.instance.isVideo(messageType)) {
                type = MediaType.VIDEO.ordinal
                val content = m.content as IMVideoMediaMessageContent
                // A null poster gives a null cover format and a cover path ending in the text
                // null.
                videoCoverFormat = content.poster?.fileType
                val sample = ImageSizeCalculator.INSTANCE.fitToBucket(
                    content.poster?.width?.toInt() ?: 0,
                    content.poster?.height?.toInt() ?: 0
                )
                val cacheFileName = CacheFileName.Companion.create(content.poster?.objectId ?: "")
                videoCover =
                    "${OssPathCache.getInstance().ossPath}${cacheFileName.buildName(
                        sample.first,
                        sample.second,
                        1
                    )}.${videoCoverFormat}"

                val video = CacheFileName.Companion.create(content.objectId ?: "")
                filePath = "${OssPathCache.getInstance().ossPath}${video.fileName}.${fileType}"
                // As in toMessageVo, a video's size is its duration.
                size = content.duration
                postObjectId = content.poster?.objectId
                objectId = content.objectId
                bucketId = content.bucketId
                width = content.poster?.width
                height = content.poster?.height
                transferType = content.transferType
            }
            // Set after the branches for every attachment, matched or not.
            fileFormat = fileType
        },

        appletContent = if (MessageCode.instance.isApplet(messageType)) {
            m.content as? IMAppletMessageContent
        } else {
            null
        },
        momentContent = if (MessageCode.instance.isMoment(messageType)) {
            m.content as? IMMomentMessageContent
        } else {
            null
        },
        payContent = if (MessageCode.instance.isPay(messageType)) {
            m.content as? IMPayMessageContent
        } else {
            null
        },
        redPacketCenterContent = if (MessageCode.instance.isRedPacketCenter(messageType)) {
            m.content as? IMRedPacketCenterMessageContent
        } else {
            null
        },
        locationContent = if (MessageCode.instance.isLocation(messageType)) {
            m.content as? IMLocationMessageContent
        } else {
            null
        },
        meetingContent = if (MessageCode.instance.isMeeting(messageType)) {
            m.content as? IMMeetingMessageContent
        } else {
            null
        },
        meetingContentV2 = if (MessageCode.instance.isMeetingV2(messageType)) {
            m.content as? IMMeetingMessageContentV2
        } else {
            null
        },
        atContent = if (MessageCode.instance.isAt(messageType)) {
            m.content as? IMAtMessageContent
        } else {
            null
        },
        uidTextContent = if (MessageCode.instance.isUidText(messageType)) {
            m.content as? IMUidTextMessageContent
        } else {
            null
        },
        cardContent = if (MessageCode.instance.isCard(messageType)) {
            m.content as? IMCardMessageContent
        } else {
            null
        },
        cardV2Content = if (MessageCode.instance.isCardV2(messageType)) {
            m.content as? IMCardV2MessageContent
        } else {
            null
        },
        revokeContent = if (MessageCode.instance.isRevoke(messageType)) {
            m.content as? IMRevokeMessageContent
        } else {
            null
        },
        spannedSummary = if (MessageCode.instance.isCard(messageType) && m.content is IMCardMessageContent) {
            // Coloured card summary built segment by segment, with the theme colour as the
            // fallback.
            val span = SpanUtils()
            val msg = m.content as? IMCardMessageContent
            msg?.text?.forEach {
                span.append(it.value.orEmpty())
                    .setForegroundColor(
                        it.color?.let { color -> ColorUtils.string2Int(color) }
                            ?: ThemeManager.getInstance().theme.color
                    )
            }
            span.create()
        } else {
            null
        },
        notificationContent = if (MessageCode.instance.isNotification(messageType)) {
            m.content as? IMNotificationMessageContent
        } else {
            null
        },
        customContent = if (MessageCode.instance.isCustom(messageType)) {
            m.content as? IMCustomMessageContent
        } else {
            null
        },
        massContent = if (MessageCode.instance.isMass(messageType)) {
            m.content as? IMMassMessageContent
        } else {
            null
        },
        contactCardContent = if (MessageCode.instance.isContactCard(messageType)) {
            m.content as? IMContactCardMessageContent
        } else {
            null
        },
        sortTime = m.expireTime,
        statusFlags = 1,
        version = m.version
    )

    // Selected after construction so the click handlers can capture imMessageVo.
    val subTypeA = if (MessageCode.instance.isUidTextA(messageType)) {
        m.content as? IMUidTextMessageContentA
    } else {
        null
    }

    subTypeA?.let {
        try {
            // Parses the raw digest, with no emoji replacement applied to it first.
            val tableData = "<resources>$digest</resources>"
            val factory = DocumentBuilderFactory.newInstance()
            // Refuse DOCTYPE declarations so message text cannot bring in external entities
            runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
            val parse = factory
                .newDocumentBuilder()
                .parse(
                    InputSource(
                        StringReader(
                            tableData
                        )
                    )
                )
            // Walks only the root's direct children.
            val nodes = parse.childNodes.item(0).childNodes

            val span = SpanUtils()
            val bidList = mutableListOf<String>()
            // Plain nodes append their text, and a elements become coloured, clickable,
            // non-underlined spans.
            for (i in 0 until nodes.length) {
                val node = nodes.item(i)
                if (node.nodeName != "a") {
                    span.append(node.textContent)
                } else {
                    // A missing attribute throws, and the catch replaces the text with the failure
                    // message.
                    val color = node.attributes.getNamedItem("color").nodeValue
                    val id = node.attributes.getNamedItem("id").nodeValue
                    bidList.add(id)
                    span.append(node.textContent).setForegroundColor(ColorUtils.string2Int(color))
                        .setClickSpan(ColorUtils.string2Int(color), false) { view ->
                            bindAtClickNoUser(
                                bidList,
                                id,
                                imMessageVo,
                                it,
                                view
                            )
                        }
                }
            }
            // Replaces only spannedText with the parsed spans.
            imMessageVo.spannedText = span.create()
        } catch (e: Exception) {
            // Shown for any failure while parsing or building the spans.
            imMessageVo.spannedText = SpannableStringBuilder(StringUtils.getString(StringIds.messageParseFailed))
        }
    }

    // Returns the MessageVo, whose spannedText the UidTextA step may have replaced.
    return imMessageVo
}

/**
 * Does the same as bindAtClick: it maps the link id to its position and notifies the replyList
 * entry at that position, if one exists.
 */
private fun bindAtClickNoUser(
    bidList: MutableList<String>,
    id: String,
    model: MessageVo,
    it: IMUidTextMessageContentA,
    view: View
) {
    // The first match wins, and an unknown id gives -1, which getOrNull turns into no action.
    val index = bidList.indexOf(id)
    val item = model.replyList.getOrNull(index)

    // Passes amid, the temId (or an empty string when it is null) and the clicked id.
    item?.onChanged(model.amid, it.temId.orEmpty(), id)
}
