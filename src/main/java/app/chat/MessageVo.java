/*
 * Represents one chat message, holding its ids (mid, amid, chatId, aChatId), sendState, timing and
 * a set of nullable content fields for the SDK's content types. The isXxxKind methods classify
 * msgType through MessageCode and its extension functions. The capability checks isEditable,
 * isForwardable, isReplyable, isRecallable and isOwnMessage combine those kinds with sendState and
 * isGroup. getMessageKey folds the edit status, readTime and edit mid into one string that changes
 * when any of them does. Equality and hashing rest on mid alone, and the two spanned-text fields
 * are transient, so they come back null after Java deserialization.
 */
package app.chat;

import android.text.SpannableStringBuilder;

import com.blankj.utilcode.util.FileUtils;
import com.im.sdk.logic.content.AtMessageContentItem;
import com.im.sdk.logic.content.IMAppletMessageContent;
import com.im.sdk.logic.content.IMAtMessageContent;
import com.im.sdk.logic.content.IMAttachment;
import com.im.sdk.logic.content.IMCallMessage;
import com.im.sdk.logic.content.IMCardMessageContent;
import com.im.sdk.logic.content.IMCardV2MessageContent;
import com.im.sdk.logic.content.IMContactCardMessageContent;
import com.im.sdk.logic.content.IMCustomMessageContent;
import com.im.sdk.logic.content.IMLocationMessageContent;
import com.im.sdk.logic.content.IMMassMessageContent;
import com.im.sdk.logic.content.IMMeetingMessageContent;
import com.im.sdk.logic.content.IMMeetingMessageContentV2;
import com.im.sdk.logic.content.IMMomentMessageContent;
import com.im.sdk.logic.content.IMNotificationMessageContent;
import com.im.sdk.logic.content.IMPayMessageContent;
import com.im.sdk.logic.content.IMRedPacketCenterMessageContent;
import com.im.sdk.logic.content.IMRedPacketMessageContent;
import com.im.sdk.logic.content.IMRevokeMessageContent;
import com.im.sdk.logic.content.IMTextMessageContent;
import com.im.sdk.logic.content.IMUidTextMessageContent;
import com.im.sdk.logic.content.IMUidTextMessageContentA;
import com.im.sdk.logic.content.IMVirtualCurrencyTransferMessageContent;
import com.im.sdk.logic.info.IMMessageExtra;
import com.im.sdk.view.vo.IMQuoteMessageVo;

import extra.MessageExtraBase;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.media.MediaInfo;
import mediatype.MediaTypeHelper;
import app.message.MessageCode;
import app.message.MessageCodeExtKt;
import app.message.MessageStatus;
import app.group2.Message2;
import app.group2.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Because the class is Serializable, each non-null, non-transient field value must itself be
 * serializable, or writing the object throws NotSerializableException.
 */
public final class MessageVo implements Serializable {
    private long messageId;
    private CharSequence messageBody;
    private boolean isSelf;
    private long seq;
    private Integer orderIndex;
    private Integer sortIndex;
    private long sendTime;
    private long displayTime;
    /**
     * Changes the send-state rules: isForwardable and isReplyable then require Sent or Readed, and
     * isRecallable is false for every group message.
     */
    private boolean isGroup;
    private String uniqueKey;
    private String senderName;
    private MediaInfo extInfo;
    private IMAttachment attachment;
    private IMTextMessageContent textContent;
    private IMVirtualCurrencyTransferMessageContent virtualCurrencyContent;
    private IMRedPacketMessageContent redPacketContent;
    private IMRedPacketCenterMessageContent redPacketCenterContent;
    private IMPayMessageContent payContent;
    private IMMeetingMessageContent meetingContent;
    private IMMeetingMessageContentV2 meetingContentV2;
    private IMAtMessageContent atContent;
    private IMUidTextMessageContent uidTextContent;
    private IMLocationMessageContent locationContent;
    private IMMassMessageContent massContent;
    private IMContactCardMessageContent contactCardContent;
    private boolean flagged;
    private IMCallMessage callMessage;
    /**
     * Raw type code. Each isXxxKind method classifies it through MessageCode, except isMediaKind,
     * which compares it with 3 directly.
     */
    private int msgType;
    /**
     * Compared against MessageStatus values by isSent, isSending, isReaded and isSendFailure. The
     * defaults constructor stores MessageStatus.Sending here when this argument's bit is set.
     */
    private int sendState;
    private String senderUid;
    /**
     * A Boolean wrapper, so it can be null through the primary constructor or setHidden; the
     * defaults constructor supplies FALSE instead.
     */
    private Boolean hidden;
    private String extraText;
    private List<AtMessageContentItem> atItems;
    private Integer sortOrder;
    private Long sortTime;
    /**
     * Source of getEpStatus and of the first and last parts of getMessageKey; both treat a null
     * here as missing data rather than failing.
     */
    private IMMessageExtra messageExtra;
    private String extraId;
    private IMQuoteMessageVo quoteMessage;
    private IMAppletMessageContent appletContent;
    /**
     * Final, like localId, deleteFlag, version and createTime: fixed once by the constructor, with
     * no setter anywhere in the class.
     */
    private final IMMomentMessageContent momentContent;
    private IMCardMessageContent cardContent;
    private IMRevokeMessageContent revokeContent;
    /**
     * Transient, as is spannedSummary: Java serialization skips both, so after a round trip they
     * are null until their setters run again.
     */
    private transient SpannableStringBuilder spannedText;
    private transient SpannableStringBuilder spannedSummary;
    private IMNotificationMessageContent notificationContent;
    private IMCardV2MessageContent cardV2Content;
    private IMCustomMessageContent customContent;
    private final String localId;
    private final Boolean deleteFlag;
    private final Integer version;
    private final Long createTime;
    private int retryCount;
    /**
     * The only input to equals and hashCode. No method here reassigns it, so an instance's hash
     * stays the same for its lifetime.
     */
    private String mid;
    private String amid;
    private String chatId;
    private String aChatId;
    private String forwardInfo;
    private Message2.Action readReceipt;
    private Boolean readable;
    private Boolean pendingFlag;
    private Boolean recallFlag;
    private boolean selected;
    private List<UserInfo> userList;
    /**
     * A bit field, of which only bit 0 is read here (by isStatusFlagSet).
     */
    private int statusFlags;
    /**
     * Judged by MediaTypeHelper in isMediaValid. The defaults constructor uses 1 when this
     * argument is masked.
     */
    private int mediaType;
    private boolean topic;
    private String extraKey;
    private boolean downloading;
    /**
     * When masked, this defaults to a fresh LinkedHashMap, so each such instance gets its own
     * mutable map that keeps insertion order.
     */
    private Map<String, UserInfo> userInfoMap;
    private String displayTimeName;
    /**
     * Nullable; getMessageKey writes a null here as 0.
     */
    private Long readTime;
    private MessageExtraBase contentMeta;
    private boolean needsRefresh;
    /**
     * Never a constructor argument: the primary constructor always creates a new empty ArrayList,
     * and no setter replaces it. getReplyList hands out this same list, so callers can mutate it
     * in place.
     */
    private List<IMUidTextMessageContentA.IMUidTextMessageContentListener> replyList;
    /** The chat id of the conversation the message is shown in (set from the conversation's aChatId). */
    private String targetChatId = "";
    /**
     * Starts false and changes only through setVoiceUnread; neither constructor touches it.
     */
    private boolean voiceUnread;

    /**
     * Decided entirely by MediaTypeHelper from mediaType; msgType is not consulted.
     */
    public final boolean isMediaValid() {
        return MediaTypeHelper.instance.isValid(this.mediaType);
    }

    public final CharSequence getMessageBody() {
        return this.messageBody;
    }

    public final boolean isSelf() {
        return this.isSelf;
    }

    public final int getMsgType() {
        return this.msgType;
    }

    public final void setExtraText(String ExtraText) {
        this.extraText = ExtraText;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final void setContentMeta(MessageExtraBase messageExtraBase) {
        this.contentMeta = messageExtraBase;
    }

    public final boolean isDownloading() {
        return this.downloading;
    }

    /**
     * True for isSubType82 codes, which isEditable rejects.
     */
    public final boolean isReadOnlyKind() {
        return MessageCodeExtKt.isSubType82(MessageCode.instance, this.msgType);
    }

    public final String getName() {
        return this.senderName;
    }

    public final void setName(String str) {
        this.senderName = str;
    }

    public final Integer getSortOrder() {
        return this.sortOrder;
    }

    /**
     * All five conditions must hold: the type is in the isNotice set (pay kinds or isSubType15
     * codes), it is neither isSubType80 nor isSubType82, and the send is neither in progress nor
     * failed. For example, a pay-kind message whose sendState is Sending fails at isSending even
     * if every other check passes.
     */
    public final boolean isEditable() {
        return isNotice() && !isDraftKind() && !isReadOnlyKind() && !isSending() && !isSendFailure();
    }

    public final void setQuoteMessage(IMQuoteMessageVo iMQuoteMessageVo) {
        this.quoteMessage = iMQuoteMessageVo;
    }

    public final IMQuoteMessageVo getQuoteMessage() {
        return this.quoteMessage;
    }

    public final int getSendState() {
        return this.sendState;
    }

    /**
     * Matches isSubType10 codes; these are among the kinds accepted by both isForwardable and
     * isReplyable.
     */
    public final boolean isRemoteKind() {
        return MessageCodeExtKt.isSubType10(MessageCode.instance, this.msgType);
    }

    public final SpannableStringBuilder getSpannedSummary() {
        return this.spannedSummary;
    }

    public final void setAtItems(List<AtMessageContentItem> list) {
        this.atItems = list;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by a caller are seen by every
     * other holder of this message.
     */
    public final Map<String, UserInfo> getUserInfoMap() {
        return this.userInfoMap;
    }

    public final Long getReadTime() {
        return this.readTime;
    }

    public final boolean isGroup() {
        return this.isGroup;
    }

    public final IMCardMessageContent getCardContent() {
        return this.cardContent;
    }

    /**
     * Replaces the plain body read by getMessageBody and toString. spannedText and spannedSummary
     * are held separately and are not rebuilt here.
     */
    public final void setMessageBody(CharSequence charSequence) {
        this.messageBody = charSequence;
    }

    public final int getStatusFlags() {
        return this.statusFlags;
    }

    /**
     * The first gate is a kind list that leaves out isSecretKind; secret types are then refused by
     * the final check anyway. In groups the state must be Sent or Readed, so Sending and
     * Send_Failure block forwarding. When isGroup is false, the send state is not checked at all.
     * isSpecialType codes are refused in both cases.
     */
    public final boolean isForwardable() {
        if ((isTextKind() || isCallKind() || isPayKind() || isTopicKind() || isRemoteKind() || isAlertKind() || isPlainKind())) {
            if (isGroup) {
                return (isSent() || isReaded()) && !isSpecialType() && !isSecretKind();
            }
            return !isSpecialType() && !isSecretKind();
        }
        return false;
    }

    /**
     * Tests bit 0 only: statusFlags 3 gives 3 & 1 = 1 and returns true, while 2 gives 0 and
     * returns false. Negative odd values such as -1 also return true.
     */
    public final boolean isStatusFlagSet() {
        return (this.statusFlags & 1) == 1;
    }

    public final SpannableStringBuilder getSpannedText() {
        return this.spannedText;
    }

    public final void setSpannedText(SpannableStringBuilder spannableStringBuilder) {
        this.spannedText = spannableStringBuilder;
    }

    public final void setDisplayTimeName(String str) {
        this.displayTimeName = str;
    }

    public final String getSenderUid() {
        return this.senderUid;
    }

    public final List<UserInfo> getUserList() {
        return this.userList;
    }

    public final void setHidden(Boolean bool) {
        this.hidden = bool;
    }

    /**
     * An exact match on MessageStatus.Sent. Readed is a separate value, so a message that has been
     * read is not isSent.
     */
    public final boolean isSent() {
        return this.sendState == MessageStatus.Sent.getValue();
    }

    public final IMTextMessageContent getTextContent() {
        return this.textContent;
    }

    public final IMAtMessageContent getAtContent() {
        return this.atContent;
    }

    public final IMRevokeMessageContent getRevokeContent() {
        return this.revokeContent;
    }

    /**
     * Compares the raw code with 3, rather than going through MessageCode as the other kind checks
     * do.
     */
    public final boolean isMediaKind() {
        return this.msgType == 3;
    }

    public final IMAttachment getAttachment() {
        return this.attachment;
    }

    /**
     * Used by isEditable, isOwnMessage, isRecallable and isNotSending to block actions while a
     * send is still in progress.
     */
    public final boolean isSending() {
        return this.sendState == MessageStatus.Sending.getValue();
    }

    public final boolean isSelected() {
        return this.selected;
    }

    /**
     * Accepts any int. A value that matches none of the tested MessageStatus values makes isSent,
     * isSending, isReaded and isSendFailure all false, and isNotSending true.
     */
    public final void setSendState(int i) {
        this.sendState = i;
    }

    public final IMMeetingMessageContentV2 getMeetingContentV2() {
        return this.meetingContentV2;
    }

    /**
     * Shared exclusion for isForwardable, isReplyable and isOwnMessage: codes matching
     * isSubType18, isSubType20 or isSubType21, tested in that order with short-circuiting.
     */
    private boolean isSpecialType() {
        MessageCode instance = MessageCode.instance;
        return MessageCodeExtKt.isSubType18(instance, this.msgType) || MessageCodeExtKt.isSubType20(instance, this.msgType) || MessageCodeExtKt.isSubType21(instance, this.msgType);
    }

    public final void setSortOrder(Integer num) {
        this.sortOrder = num;
    }

    public final void setSeq(long j) {
        this.seq = j;
    }

    public final List<IMUidTextMessageContentA.IMUidTextMessageContentListener> getReplyList() {
        return this.replyList;
    }

    /**
     * Same test as isPendingKind (isSubType5), and every code it accepts also satisfies
     * isTextKind.
     */
    public final boolean isFileKind() {
        return MessageCode.instance.isSubType5(this.msgType);
    }

    public final void setMediaType(int i) {
        this.mediaType = i;
    }

    public final IMCardV2MessageContent getCardV2Content() {
        return this.cardV2Content;
    }

    /**
     * Matches isSubType2 codes, which isTextKind counts as well.
     */
    public final boolean isVideoKind() {
        return MessageCode.instance.isSubType2(this.msgType);
    }

    public final void setAChatId(String str) {
        this.aChatId = str;
    }

    /**
     * True exactly when isVideoKind or isFileKind would be true, because it ORs the same two
     * MessageCode tests.
     */
    public final boolean isTextKind() {
        MessageCode instance = MessageCode.instance;
        return instance.isSubType2(this.msgType) || instance.isSubType5(this.msgType);
    }

    public final boolean isFlagged() {
        return this.flagged;
    }

    public final void setUserInfoMap(Map<String, UserInfo> map) {
        this.userInfoMap = map;
    }

    /**
     * True for every sendState except Sending, including Send_Failure and values outside
     * MessageStatus.
     */
    public final boolean isNotSending() {
        return !isSending();
    }

    public final long getSendTime() {
        return this.sendTime;
    }

    public final void setCardContent(IMCardMessageContent iMCardMessageContent) {
        this.cardContent = iMCardMessageContent;
    }

    public final boolean getNeedsRefresh() {
        return this.needsRefresh;
    }

    public final void setNeedsRefresh(boolean z) {
        this.needsRefresh = z;
    }

    public final String getTargetChatId() {
        return this.targetChatId;
    }

    public final void setTargetChatId(String str) {
        this.targetChatId = str;
    }

    public final boolean isVoiceUnread() {
        return this.voiceUnread;
    }

    public final void setVoiceUnread(boolean z) {
        this.voiceUnread = z;
    }

    public final String getDisplayTimeName() {
        return this.displayTimeName;
    }

    public final long getDisplayTime() {
        return this.displayTime;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final IMNotificationMessageContent getNotificationContent() {
        return this.notificationContent;
    }

    public final String getAChatId() {
        return this.aChatId;
    }

    public final MessageExtraBase getContentMeta() {
        return this.contentMeta;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    public final String getMid() {
        return this.mid;
    }

    public final void setReadTime(Long l) {
        this.readTime = l;
    }

    public final void setSendTime(long j) {
        this.sendTime = j;
    }

    public final IMVirtualCurrencyTransferMessageContent getVirtualCurrencyContent() {
        return this.virtualCurrencyContent;
    }

    public final void setSpannedSummary(SpannableStringBuilder spannableStringBuilder) {
        this.spannedSummary = spannableStringBuilder;
    }

    public final Boolean getHidden() {
        return this.hidden;
    }

    /**
     * Matches isSubType15 codes. isNotice and isActionable both add this set to the pay kinds, and
     * isForwardable excludes it.
     */
    public final boolean isSecretKind() {
        return MessageCodeExtKt.isSubType15(MessageCode.instance, this.msgType);
    }

    public final void setRetryCount(int i) {
        this.retryCount = i;
    }

    public final IMMeetingMessageContent getMeetingContent() {
        return this.meetingContent;
    }

    public final boolean isCallKind() {
        return MessageCode.instance.isSubType4(this.msgType);
    }

    public final IMPayMessageContent getPayContent() {
        return this.payContent;
    }

    public final void setFlagged(boolean z) {
        this.flagged = z;
    }

    /**
     * The edit status every edit stores in messageExtra (sending, sent or failed); null for a
     * message never edited, whatever its readTime (the time it was read).
     */
    public final Integer getEpStatus() {
        IMMessageExtra iMMessageExtra = this.messageExtra;
        return iMMessageExtra != null ? iMMessageExtra.getEpStatus() : null;
    }

    /**
     * Readed counts alongside Sent as an acceptable group state in isForwardable and isReplyable.
     */
    public final boolean isReaded() {
        return this.sendState == MessageStatus.Readed.getValue();
    }

    public final String getExtraKey() {
        return this.extraKey;
    }

    public final IMLocationMessageContent getLocationContent() {
        return this.locationContent;
    }

    public final boolean isSendFailure() {
        return this.sendState == MessageStatus.Send_Failure.getValue();
    }

    /**
     * Uses the attachment's filePath when FileUtils.isFileExists accepts it, and the remote url otherwise. It never
     * returns null: a missing attachment, path or url yields "".
     */
    public final String getFileUrl() {
        IMAttachment iMAttachment = this.attachment;
        if (FileUtils.isFileExists(iMAttachment != null ? iMAttachment.getFilePath() : null)) {
            IMAttachment iMAttachment2 = this.attachment;
            if (iMAttachment2 != null) {
                String filePath = iMAttachment2.getFilePath();
                if (filePath != null) {
                    return filePath;
                }
            }
            return "";
        } else {
            // The url is returned as stored; nothing here checks whether it is empty or reachable.
            IMAttachment iMAttachment3 = this.attachment;
            if (iMAttachment3 != null) {
                String url2 = iMAttachment3.getUrl();
                if (url2 != null) {
                    return url2;
                }
            }
            return "";
        }
    }

    public final IMMessageExtra getMessageExtra() {
        return this.messageExtra;
    }

    public final String getAmid() {
        return this.amid;
    }

    public final IMRedPacketCenterMessageContent getRedPacketCenterContent() {
        return this.redPacketCenterContent;
    }

    /**
     * Pay kinds; isNotice widens this set with secret types. A notice (18) is none of them: it
     * shows in the centre cell (MessageTypeMapper) and is not editable.
     */
    public final boolean isPrivateNotice() {
        return isPayKind();
    }

    /**
     * Matches isSubType1 codes, called directly on MessageCode rather than through
     * MessageCodeExtKt. This is the base of isPrivateNotice, isNotice, isActionable and
     * isRecallable.
     */
    public final boolean isPayKind() {
        return MessageCode.instance.isSubType1(this.msgType);
    }

    /**
     * Same shape as isForwardable, but the kind list includes isSecretKind and there is no
     * secret-type exclusion. A secret message can therefore be replied to once the group and
     * special-type checks pass. Groups still require Sent or Readed.
     */
    public final boolean isReplyable() {
        if ((isTextKind() || isCallKind() || isPayKind() || isTopicKind() || isSecretKind() || isRemoteKind() || isAlertKind() || isPlainKind())) {
            if (isGroup) {
                return (isSent() || isReaded()) && !isSpecialType();
            }
            return !isSpecialType();
        }
        return false;
    }

    public final IMCustomMessageContent getCustomContent() {
        return this.customContent;
    }

    /**
     * Accepts the same set as isNotice (pay kinds or isSubType15 codes), with no send-state or
     * group check.
     */
    public final boolean isActionable() {
        return isPayKind() || isSecretKind();
    }

    public final int getMediaType() {
        return this.mediaType;
    }

    public final Message2.Action getReadReceipt() {
        return this.readReceipt;
    }

    public final long getSeq() {
        return this.seq;
    }

    public final IMUidTextMessageContent getUidTextContent() {
        return this.uidTextContent;
    }

    public final String getExtraText() {
        return this.extraText;
    }

    public final Boolean getReadable() {
        return this.readable;
    }

    public final IMMomentMessageContent getMomentContent() {
        return this.momentContent;
    }

    public final List<AtMessageContentItem> getAtItems() {
        return this.atItems;
    }

    public final IMRedPacketMessageContent getRedPacketContent() {
        return this.redPacketContent;
    }

    /**
     * Compares senderUid with one fixed uid literal. Intrinsics.areEqual is null-safe, so a null
     * senderUid returns false instead of throwing.
     */
    public final boolean isSystemSender() {
        return Intrinsics.areEqual(this.senderUid, "33b1hvbe9lxf");
    }

    /**
     * Ownership is denied for sends that are in progress or failed, and for isSubType81,
     * isSubType16 and isSpecialType codes, before the uid is compared. Intrinsics.areEqual treats
     * two nulls as equal, so a null senderUid matches a null argument.
     */
    public final boolean isOwnMessage(String str) {
        if (!isSending() && !isSendFailure()) {
            MessageCode instance = MessageCode.instance;
            if (!MessageCodeExtKt.isSubType81(instance, this.msgType) && !MessageCodeExtKt.isSubType16(instance, this.msgType)) {
                return !isSpecialType() && Intrinsics.areEqual(this.senderUid, str);
            }
        }
        return false;
    }

    public final boolean isTopicKind() {
        return MessageCodeExtKt.isSubType13(MessageCode.instance, this.msgType);
    }

    public final IMMassMessageContent getMassContent() {
        return this.massContent;
    }

    public final IMContactCardMessageContent getContactCardContent() {
        return this.contactCardContent;
    }

    public final boolean isPlainKind() {
        return MessageCode.instance.isSubType27(this.msgType);
    }

    public final void setStatusFlags(int i) {
        this.statusFlags = i;
    }

    public final void setDownloading(boolean z) {
        this.downloading = z;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Matches isSubType80 codes, which isEditable rejects.
     */
    public final boolean isDraftKind() {
        return MessageCodeExtKt.isSubType80(MessageCode.instance, this.msgType);
    }

    public final void setUserList(List<UserInfo> list) {
        this.userList = list;
    }

    public final boolean isAlertKind() {
        return MessageCodeExtKt.isSubType19(MessageCode.instance, this.msgType);
    }

    /**
     * Identical in result to isFileKind, since both call isSubType5.
     */
    public final boolean isPendingKind() {
        return MessageCode.instance.isSubType5(this.msgType);
    }

    public final String getMessageKey() {
        Integer epStatus;
        IMMessageExtra iMMessageExtra = this.messageExtra;
        // A null messageExtra and a null epStatus both fall back to MessageStatus.Sent's value, so
        // a missing status and an explicit Sent status produce the same first part.
        StringBuilder append = new StringBuilder().append((iMMessageExtra == null || (epStatus = iMMessageExtra.getEpStatus()) == null) ? MessageStatus.Sent.getValue() : epStatus.intValue()).append('_');
        Long l = this.readTime;
        StringBuilder append2 = append.append(l != null ? l.longValue() : 0L).append('_');
        IMMessageExtra iMMessageExtra2 = this.messageExtra;
        String epMid = iMMessageExtra2 != null ? iMMessageExtra2.getEpMid() : null;
        // A null epMid is replaced, so the key ends in a bare underscore rather than the text
        // "null".
        if (epMid == null) {
            epMid = "";
        }
        return append2.append(epMid).toString();
    }

    /**
     * Gives the same result as isActionable: isPrivateNotice reduces to isPayKind, and isSubType15
     * is the isSecretKind test.
     */
    public final boolean isNotice() {
        return isPrivateNotice() || MessageCodeExtKt.isSubType15(MessageCode.instance, this.msgType);
    }

    /**
     * Requires a pay or isSubType15 kind, a send that is no longer Sending or Send_Failure, and
     * isGroup false; both Sent and Readed qualify.
     */
    public final boolean isRecallable() {
        return (isPayKind() || isSecretKind()) && !isSending() && !isSendFailure() && !this.isGroup;
    }

    /**
     * Assigns every argument exactly as given, with no null checks or copies. Lists, maps and
     * content objects are stored by reference, so later changes made through the caller's
     * references show through this object.
     */
    public MessageVo(long messageId, CharSequence messageBody, boolean isSelf, long seq, Integer orderIndex, Integer sortIndex, long sendTime, long displayTime, boolean isGroup, String uniqueKey, String senderName, MediaInfo mediaInfo, IMAttachment iMAttachment, IMTextMessageContent iMTextMessageContent, IMVirtualCurrencyTransferMessageContent iMVirtualCurrencyTransferMessageContent, IMRedPacketMessageContent iMRedPacketMessageContent, IMRedPacketCenterMessageContent iMRedPacketCenterMessageContent, IMPayMessageContent iMPayMessageContent, IMMeetingMessageContent iMMeetingMessageContent, IMMeetingMessageContentV2 iMMeetingMessageContentV2, IMAtMessageContent iMAtMessageContent, IMUidTextMessageContent iMUidTextMessageContent, IMLocationMessageContent iMLocationMessageContent, IMMassMessageContent iMMassMessageContent, IMContactCardMessageContent iMContactCardMessageContent, boolean flagged, IMCallMessage iMCallMessage, int msgType, int sendState, String senderUid, Boolean hidden, String extraText, List<AtMessageContentItem> atItems, Integer sortOrder, Long sortTime, IMMessageExtra iMMessageExtra, String extraId, IMQuoteMessageVo iMQuoteMessageVo, IMAppletMessageContent iMAppletMessageContent, IMMomentMessageContent iMMomentMessageContent, IMCardMessageContent iMCardMessageContent, IMRevokeMessageContent iMRevokeMessageContent, SpannableStringBuilder spannableStringBuilder, SpannableStringBuilder spannableStringBuilder2, IMNotificationMessageContent iMNotificationMessageContent, IMCardV2MessageContent iMCardV2MessageContent, IMCustomMessageContent iMCustomMessageContent, String localId, Boolean deleteFlag, Integer version, Long createTime, int retryCount, String mid, String amid, String chatId, String aChatId, String forwardInfo, Message2.Action action, Boolean readable, Boolean pendingFlag, Boolean recallFlag, boolean selected, List<UserInfo> userList, int statusFlags, int mediaType, boolean topic, String extraKey, boolean downloading, Map<String, UserInfo> userInfoMap, String displayTimeName, Long readTime, MessageExtraBase messageExtraBase, boolean needsRefresh) {
        this.messageId = messageId;
        this.messageBody = messageBody;
        this.isSelf = isSelf;
        this.seq = seq;
        this.orderIndex = orderIndex;
        this.sortIndex = sortIndex;
        this.sendTime = sendTime;
        this.displayTime = displayTime;
        this.isGroup = isGroup;
        this.uniqueKey = uniqueKey;
        this.senderName = senderName;
        this.extInfo = mediaInfo;
        this.attachment = iMAttachment;
        this.textContent = iMTextMessageContent;
        this.virtualCurrencyContent = iMVirtualCurrencyTransferMessageContent;
        this.redPacketContent = iMRedPacketMessageContent;
        this.redPacketCenterContent = iMRedPacketCenterMessageContent;
        this.payContent = iMPayMessageContent;
        this.meetingContent = iMMeetingMessageContent;
        this.meetingContentV2 = iMMeetingMessageContentV2;
        this.atContent = iMAtMessageContent;
        this.uidTextContent = iMUidTextMessageContent;
        this.locationContent = iMLocationMessageContent;
        this.massContent = iMMassMessageContent;
        this.contactCardContent = iMContactCardMessageContent;
        this.flagged = flagged;
        this.callMessage = iMCallMessage;
        this.msgType = msgType;
        this.sendState = sendState;
        this.senderUid = senderUid;
        this.hidden = hidden;
        this.extraText = extraText;
        this.atItems = atItems;
        this.sortOrder = sortOrder;
        this.sortTime = sortTime;
        this.messageExtra = iMMessageExtra;
        this.extraId = extraId;
        this.quoteMessage = iMQuoteMessageVo;
        this.appletContent = iMAppletMessageContent;
        this.momentContent = iMMomentMessageContent;
        this.cardContent = iMCardMessageContent;
        this.revokeContent = iMRevokeMessageContent;
        this.spannedText = spannableStringBuilder;
        this.spannedSummary = spannableStringBuilder2;
        this.notificationContent = iMNotificationMessageContent;
        this.cardV2Content = iMCardV2MessageContent;
        this.customContent = iMCustomMessageContent;
        this.localId = localId;
        this.deleteFlag = deleteFlag;
        this.version = version;
        this.createTime = createTime;
        this.retryCount = retryCount;
        this.mid = mid;
        this.amid = amid;
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.forwardInfo = forwardInfo;
        this.readReceipt = action;
        this.readable = readable;
        this.pendingFlag = pendingFlag;
        this.recallFlag = recallFlag;
        this.selected = selected;
        this.userList = userList;
        this.statusFlags = statusFlags;
        this.mediaType = mediaType;
        this.topic = topic;
        this.extraKey = extraKey;
        this.downloading = downloading;
        this.userInfoMap = userInfoMap;
        this.displayTimeName = displayTimeName;
        this.readTime = readTime;
        this.contentMeta = messageExtraBase;
        this.needsRefresh = needsRefresh;
        this.replyList = new ArrayList<>();
    }

    // Each set bit in the masks i6, i7 and i8 replaces the matching argument with its default value.
    public MessageVo(long j, CharSequence charSequence, boolean z, long j2, Integer num, Integer num2, long j3, long j4, boolean z2, String str, String str2, MediaInfo mediaInfo, IMAttachment iMAttachment, IMTextMessageContent iMTextMessageContent, IMVirtualCurrencyTransferMessageContent iMVirtualCurrencyTransferMessageContent, IMRedPacketMessageContent iMRedPacketMessageContent, IMRedPacketCenterMessageContent iMRedPacketCenterMessageContent, IMPayMessageContent iMPayMessageContent, IMMeetingMessageContent iMMeetingMessageContent, IMMeetingMessageContentV2 iMMeetingMessageContentV2, IMAtMessageContent iMAtMessageContent, IMUidTextMessageContent iMUidTextMessageContent, IMLocationMessageContent iMLocationMessageContent, IMMassMessageContent iMMassMessageContent, IMContactCardMessageContent iMContactCardMessageContent, boolean z3, IMCallMessage iMCallMessage, int i, int i2, String str3, Boolean bool, String str4, List list, Integer num3, Long l3, IMMessageExtra iMMessageExtra, String str5, IMQuoteMessageVo iMQuoteMessageVo, IMAppletMessageContent iMAppletMessageContent, IMMomentMessageContent iMMomentMessageContent, IMCardMessageContent iMCardMessageContent, IMRevokeMessageContent iMRevokeMessageContent, SpannableStringBuilder spannableStringBuilder, SpannableStringBuilder spannableStringBuilder2, IMNotificationMessageContent iMNotificationMessageContent, IMCardV2MessageContent iMCardV2MessageContent, IMCustomMessageContent iMCustomMessageContent, String str6, Boolean bool2, Integer num4, Long l4, int i3, String str7, String str8, String str9, String str10, String str11, Message2.Action action, Boolean bool3, Boolean bool4, Boolean bool5, boolean z4, List list2, int i4, int i5, boolean z5, String str12, boolean z6, Map map, String str13, Long l5, MessageExtraBase messageExtraBase, boolean z7, int i6, int i7, int i8, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of i6 maps to argument n, counting from 0 at j; i7 continues at argument 32 and i8
        // at argument 64. Bit 1 (charSequence) and bit 29 (str3) of i6 are never tested, so those
        // two arguments always pass through. Example: i6 = 1024 | 268435456 sets senderName to ""
        // and sendState to MessageStatus.Sending's value. Most masked references become null,
        // mid-like strings become "", Boolean flags FALSE and mediaType 1. The
        // DefaultConstructorMarker argument is never read.
        this((i6 & 1) != 0 ? 0L : j, charSequence, (i6 & 4) != 0 ? false : z, (i6 & 8) != 0 ? 0L : j2, (i6 & 16) != 0 ? Integer.valueOf(0) : num, (i6 & 32) != 0 ? Integer.valueOf(0) : num2, (i6 & 64) != 0 ? 0L : j3, (i6 & 128) != 0 ? 0L : j4, (i6 & 256) != 0 ? false : z2, (i6 & 512) != 0 ? null : str, (i6 & 1024) != 0 ? "" : str2, (i6 & 2048) != 0 ? null : mediaInfo, (i6 & 4096) != 0 ? null : iMAttachment, (i6 & 8192) != 0 ? null : iMTextMessageContent, (i6 & 16384) != 0 ? null : iMVirtualCurrencyTransferMessageContent, (i6 & 32768) != 0 ? null : iMRedPacketMessageContent, (i6 & 65536) != 0 ? null : iMRedPacketCenterMessageContent, (i6 & 131072) != 0 ? null : iMPayMessageContent, (i6 & 262144) != 0 ? null : iMMeetingMessageContent, (i6 & 524288) != 0 ? null : iMMeetingMessageContentV2, (i6 & 1048576) != 0 ? null : iMAtMessageContent, (i6 & 2097152) != 0 ? null : iMUidTextMessageContent, (i6 & 4194304) != 0 ? null : iMLocationMessageContent, (i6 & 8388608) != 0 ? null : iMMassMessageContent, (i6 & 16777216) != 0 ? null : iMContactCardMessageContent, (i6 & 33554432) != 0 ? false : z3, (i6 & 67108864) != 0 ? null : iMCallMessage, (i6 & 134217728) != 0 ? 0 : i, (i6 & 268435456) != 0 ? MessageStatus.Sending.getValue() : i2, str3, (i6 & 1073741824) != 0 ? Boolean.FALSE : bool, (i6 & Integer.MIN_VALUE) != 0 ? null : str4, (i7 & 1) != 0 ? null : list, (i7 & 2) != 0 ? Integer.valueOf(0) : num3, (i7 & 4) != 0 ? null : l3, (i7 & 8) != 0 ? null : iMMessageExtra, (i7 & 16) != 0 ? null : str5, (i7 & 32) != 0 ? null : iMQuoteMessageVo, (i7 & 64) != 0 ? null : iMAppletMessageContent, (i7 & 128) != 0 ? null : iMMomentMessageContent, (i7 & 256) != 0 ? null : iMCardMessageContent, (i7 & 512) != 0 ? null : iMRevokeMessageContent, (i7 & 1024) != 0 ? null : spannableStringBuilder, (i7 & 2048) != 0 ? null : spannableStringBuilder2, (i7 & 4096) != 0 ? null : iMNotificationMessageContent, (i7 & 8192) != 0 ? null : iMCardV2MessageContent, (i7 & 16384) != 0 ? null : iMCustomMessageContent, (i7 & 32768) != 0 ? null : str6, (i7 & 65536) != 0 ? Boolean.FALSE : bool2, (i7 & 131072) != 0 ? Integer.valueOf(0) : num4, (i7 & 262144) != 0 ? Long.valueOf(0L) : l4, (524288 & i7) != 0 ? 0 : i3, (1048576 & i7) != 0 ? "" : str7, (i7 & 2097152) != 0 ? "" : str8, (i7 & 4194304) != 0 ? "" : str9, (i7 & 8388608) != 0 ? "" : str10, (i7 & 16777216) != 0 ? "" : str11, (i7 & 33554432) != 0 ? null : action, (i7 & 67108864) != 0 ? Boolean.FALSE : bool3, (i7 & 134217728) != 0 ? Boolean.FALSE : bool4, (i7 & 268435456) != 0 ? Boolean.FALSE : bool5, (i7 & 536870912) != 0 ? false : z4, (i7 & 1073741824) != 0 ? null : list2, (i7 & Integer.MIN_VALUE) != 0 ? 0 : i4, (i8 & 1) != 0 ? 1 : i5, (i8 & 2) != 0 ? false : z5, (i8 & 4) != 0 ? null : str12, (i8 & 8) != 0 ? false : z6, (i8 & 16) != 0 ? new LinkedHashMap() : map, (i8 & 32) != 0 ? "" : str13, (i8 & 64) != 0 ? Long.valueOf(0L) : l5, (i8 & 128) != 0 ? null : messageExtraBase, (i8 & 256) != 0 ? false : z7);
    }

    /**
     * Identity is mid alone, compared null-safe. Two instances with null mid are equal, and
     * messages with different content but the same mid are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof MessageVo) {
            return Intrinsics.areEqual(this.mid, ((MessageVo) obj).mid);
        }
        return false;
    }

    /**
     * Returns mid's hash, or 0 when mid is null, which keeps it consistent with equals because
     * equal instances share the same mid.
     */
    @Override
    public int hashCode() {
        String str = this.mid;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    /**
     * Includes only messageId, messageBody, displayTime, mid and chatId. messageBody is appended
     * through its toString, so any spans on it are not shown.
     */
    @Override
    public String toString() {
        return "MessageVo(messageId=" + this.messageId + ", messageBody=" + this.messageBody + ", displayTime=" + this.displayTime + ", mid=" + this.mid + ", chatId=" + this.chatId + ')';
    }
}
