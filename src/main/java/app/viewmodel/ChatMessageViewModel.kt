/*
 * Backs a chat screen by running server refreshes, draft storage and message edits on the IO
 * dispatcher. Results come back as LiveData or as side effects in the managers and the IM client.
 * Drafts are saved, read and deleted through the IM client, and each of those steps does nothing
 * or yields null when no client exists. An edit goes through sendEditMessage, which first splits
 * the spannable input into text and @-user parts with buildAtMessages. It then compares those
 * parts with the old ones, checks whether the user may still write to the chat, calls editMessage
 * and emits one Result2. The pendingMids list lives as long as the ViewModel and is emptied in
 * onCleared.
 */
package app.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.chat.DraftBundle
import app.chat.res.deleteDraft
import app.chat.res.editMessage
import app.chat.res.getDraft
import app.chat.res.saveAtDraft
import app.chat.res.saveNormalDraft
import app.common.toConversationVo
import app.contact.ConversationVo
import app.network.ApiException
import app.result.Result2
import app.util.ToastHelper
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.im.bbc.R
import com.im.bbchat.dialog.SpanWrapper
import com.im.bbchat.manager.ConversationApiManager
import com.im.bbchat.manager.ConversationManager
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.GroupMemberManager
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.LoginManager
import com.im.bbchat.manager.UserManager
import com.im.sdk.logic.content.AtMessageContentItem
import com.im.sdk.logic.content.AtMessagePartModel
import com.im.sdk.logic.content.AtTargetType
import com.im.sdk.logic.content.MessageListComparator
import app.chat.model.DeleteResult
import chat.ChatTarget
import im.ids.MessageIdBuilder
import app.relation.RelationExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import meeting2.MeetingManager
import java.util.Arrays

class ChatMessageViewModel(application: Application) : AndroidViewModel(application) {
    var currentChatId: String? = null
    // 草稿消息
    private var draftContent = ""
    private var draftSequence = 1
    /**
     * Public and shared with the screen; the draft methods take their own pendingMids argument and
     * do not read this field.
     */
    val pendingMids = mutableListOf<String>()

    // 输入框里 @ 的用户
    private val atUserIds = mutableListOf<String>()

    /** The chat the screen shows; drafts and edits act on it. */
    fun setConversationId(chatId: String?) {
        currentChatId = chatId
    }

    /** The uids @-mentioned in the input box (the box removes one when its @ is deleted). */
    fun getAtUserIds(): MutableList<String> = atUserIds

    /** Refreshes the chat's info from the server: a group's by the group list, a user's by the single list. */
    fun refreshConversation(chatId: String) {
        // Launched in viewModelScope, so the refresh is cancelled when the ViewModel is cleared.
        // Both branches pass the same two true flags, and ChatTarget.parse alone picks the group
        // or single list.
        viewModelScope.launch(Dispatchers.IO) {
            if (ChatTarget.parse(chatId).isGroup) {
                ConversationApiManager.instance.refreshGroupList(listOf(chatId), true, true)
            } else {
                ConversationApiManager.instance.refreshSingleList(listOf(chatId), true, true)
            }
        }
    }

    /**
     * The block runs on IO once the LiveData gets an active observer. It emits null when
     * ConversationManager has no item for the chat, because the safe call skips the conversion.
     */
    fun loadConversationVo(chatId: String): LiveData<ConversationVo?> =
        liveData(Dispatchers.IO) {
            emit(
                ConversationManager.getConversationItem(chatId)?.toConversationVo()
            )
        }

    /**
     * A blank mid, whether empty or all whitespace, is replaced by a fresh message id built from
     * the logged-in uid. A null chatId is saved under "". With no IM client the draft is dropped
     * without any signal to the caller.
     */
    fun setAtDraftMessage(
        atList: List<AtMessageContentItem?>,
        chatId: String?,
        mid: String = "",
        pendingMids: MutableList<String>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            var amid = mid
            if (amid.isBlank()) {
                amid = MessageIdBuilder.nextMessageId(LoginManager.getUid())
            }
            val imClient = IMManager.getInstance().imClient
            imClient?.saveAtDraft(atList, chatId ?: "", amid, pendingMids)
        }
    }

    /**
     * Same flow as setAtDraftMessage, but for plain text and a chatId that cannot be null.
     */
    fun setNormalDraftMessage(
        content: String,
        chatId: String,
        mid: String = "",
        pendingMids: MutableList<String>?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            var amid = mid
            if (amid.isBlank()) {
                amid = MessageIdBuilder.nextMessageId(LoginManager.getUid())
            }
            val imClient = IMManager.getInstance().imClient
            imClient?.saveNormalDraft(content, chatId, amid, pendingMids)
        }
    }

    /**
     * Emits exactly one value: null when there is no IM client, otherwise whatever getDraft
     * returns for the chat, with a null chatId looked up as "".
     */
    fun getDraftMessage(chatId: String?): LiveData<DraftBundle?> {
        return liveData(Dispatchers.IO) {
            val imClient = IMManager.getInstance().imClient
            val result = if (imClient == null) null else imClient.getDraft(chatId ?: "")
            emit(result)
        }
    }

    /**
     * Does nothing without an IM client; a null chatId deletes the draft stored under "".
     */
    fun delDraftMessage(chatId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            val imClient = IMManager.getInstance().imClient
            if (imClient != null) {
                imClient.deleteDraft(chatId ?: "")
            }
        }
    }

    /**
     * The inner launch refreshes the group list and then the members, in that order. It runs
     * alongside the placeholder refresh and syncGroups in the outer coroutine, so the order
     * between the two branches is not fixed. The outer job only completes after the child
     * finishes.
     */
    fun refreshGroupInfo(chatId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            launch {
                ConversationApiManager.instance
                    .refreshGroupList(mutableListOf(chatId), true, true)
                GroupMemberManager.getInstance().refreshGroupMember(chatId)
            }
            GroupMemberManager.getInstance()
                .refreshGroupMemberPlaceholder(mutableListOf(chatId), false)
            GroupManager.getInstance().syncGroups(mutableListOf(chatId))
        }
    }

    fun refreshGroupMeeting(chatId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val meetingManger = MeetingManager.getInstance()
            meetingManger.refreshGroupMeeting(chatId)
        }
    }

    private fun buildAtMessages(
        spans: Array<SpanWrapper>,
        commentTextStringBuilder: SpannableStringBuilder
    ): MutableList<AtMessagePartModel?> {
        val atMessages: MutableList<AtMessagePartModel?> = mutableListOf()
        if (spans.isNotEmpty()) {
            // getSpans gives no order that matches the text, so the spans are sorted by start
            // offset. The caller's array is sorted in place.
            Arrays.sort(spans) { o1: SpanWrapper?, o2: SpanWrapper? ->
                commentTextStringBuilder.getSpanStart(
                    o1
                ) - commentTextStringBuilder.getSpanStart(o2)
            }
            // i counts every entry, so spans[i - 1] is always the previous entry in sorted order
            // and i == spans.size - 1 marks the last one.
            var i = 0
            for (span: SpanWrapper? in spans) {
                if (span != null) {
                    val spanStart: Int = commentTextStringBuilder.getSpanStart(span)
                    val spanEnd: Int = commentTextStringBuilder.getSpanEnd(span)
                    if (i == 0) {
                        // 第一个span
                        if (spanStart != 0) {
                            val model = AtMessagePartModel ()
                            model .type = AtTargetType.AT_TYPE_TEXT
                            model .value = commentTextStringBuilder.subSequence(0, spanStart).toString()
                            atMessages.add(model )
                        }
                        val model : AtMessagePartModel  =
                            AtMessagePartModel ()
                        model .type = AtTargetType.AT_TYPE_USER
                        model .value = span.getAtUserVo().value
                        model .extraValue = span.getAtUserVo().extraValue
                        atMessages.add(model )
                        // Trailing text is added only for the last span. With a single span, this
                        // check in the first-span branch is the only place it is added.
                        if (spanEnd < commentTextStringBuilder.length && i == spans.size - 1) {
                            val model : AtMessagePartModel =
                                AtMessagePartModel ()
                            model .type = AtTargetType.AT_TYPE_TEXT
                            model .value =
                                commentTextStringBuilder.subSequence(
                                    spanEnd,
                                    commentTextStringBuilder.lastIndex + 1
                                )
                                    .toString()
                            atMessages.add(model )
                        }
                    } else {
                        val preSpanEnd: Int =
                            commentTextStringBuilder.getSpanEnd(spans[i - 1])
                        // Gap text is added only when there is real space between spans. Adjacent
                        // spans, where start equals the previous end, give two user parts with no
                        // text between them.
                        if (spanStart > preSpanEnd) {
                            val model : AtMessagePartModel =
                                AtMessagePartModel ()
                            model .type = AtTargetType.AT_TYPE_TEXT
                            model .value =
                                commentTextStringBuilder.subSequence(
                                    preSpanEnd,
                                    spanStart
                                ).toString()
                            atMessages.add(model )
                        }
                        val model : AtMessagePartModel =
                            AtMessagePartModel ()
                        model .type = AtTargetType.AT_TYPE_USER
                        model .value = span.getAtUserVo().value
                        model .extraValue = span.getAtUserVo().extraValue
                        atMessages.add(model )
                        if (spanEnd < commentTextStringBuilder.length && i == spans.size - 1) {
                            val model : AtMessagePartModel =
                                AtMessagePartModel ()
                            model .type = AtTargetType.AT_TYPE_TEXT
                            model .value =
                                commentTextStringBuilder.subSequence(
                                    spanEnd,
                                    commentTextStringBuilder.lastIndex + 1
                                )
                                    .toString()
                            atMessages.add(model )
                        }
                    }
                }
                i++
            }
        } else {
            // Reached only with non-empty text, since sendEditMessage rejects blank input before
            // calling this.
            val model : AtMessagePartModel =
                AtMessagePartModel ()
            model .type = AtTargetType.AT_TYPE_TEXT
            model .value = commentTextStringBuilder.toString()
            atMessages.add(model )
        }
        return atMessages
    }

    /**
     * Emits exactly one Result2 per observation. Failures are ApiException objects with code 0 and
     * a localized message. Checks run in order: empty input, unchanged content, relation or
     * membership, then the server edit. The first failure stops the later steps.
     */
    fun sendEditMessage(
        editString: SpannableStringBuilder,
        chatId: String,
        originAmid: String,
        oldModelList: MutableList<AtMessagePartModel?>
    ): LiveData<Result2<Any?>> {
        return liveData(Dispatchers.IO) {
            var error: ApiException? = null
            var afterModelList: MutableList<AtMessagePartModel?> = ArrayList()
            // trim removes whitespace at both ends, so input of only spaces or line breaks counts
            // as empty and is rejected before any span is read.
            if (TextUtils.isEmpty(editString.trim())) {
                error =
                    ApiException(0, StringUtils.getString(R.string.input_connt_empty))
            } else {
                // Collects every SpanWrapper over the full text; buildAtMessages then orders them
                // by position.
                val spanWrapperList: Array<SpanWrapper> = editString.getSpans(
                    0,
                    editString.length, SpanWrapper::class.java
                )
                afterModelList = buildAtMessages(spanWrapperList, editString)
                // When the new parts equal the old ones, Success is emitted without any check or
                // edit call, and return@liveData ends the block so the later emit does not run.
                val rightMsg = MessageListComparator.INSTANCE.areContentListsEqual(oldModelList, afterModelList)
                if(rightMsg){
                   emit (Result2.Success(Any()))
                    return@liveData
                }
            }
            if (error == null) {
                // A single chat is checked by the peer's relation (blocked, then not a friend); any
                // other chat by the group membership of the current uid. A blocked user gets the
                // blocked message even if they are also not a friend.
                if (ChatTarget.parse(chatId).isSingle) {
                    val user = UserManager.getInstance().getUserByUid(
                        ChatTarget.parse(chatId).targetId
                    )
                    if (RelationExtras.from(user).isBlocked()) {
                        error =
                            ApiException(
                                0,
                                StringUtils.getString(R.string.error_remind_100009_edit_block_failed)
                            )
                    } else if (!RelationExtras.from(user).isFriend()) {
                        error =
                            ApiException(
                                0,
                                StringUtils.getString(R.string.error_remind_100013_edit_notfriend_failed)
                            )
                    }
                } else {
                    // Checks whether the logged-in uid is a member of the group named by the
                    // chat's target id; a user who has left cannot edit.
                    val membersAmid: Boolean =
                        GroupMemberManager.getInstance().isGroupMember(
                            ChatTarget.parse(chatId).targetId,
                            LoginManager.getUid()
                        )
                    if (!membersAmid) {
                        error =
                            ApiException(
                                0,
                                StringUtils.getString(R.string.error_remind_100010_edit_notingroup_failed)
                            )
                    }
                }
            }
            if (error == null) {
                val myAmid: String =
                    MessageIdBuilder.nextMessageId(LoginManager.getUid())
                // The callback shows a toast on the UI thread for a deleted message or an unknown
                // failure, while the returned value is mapped to the same strings below; when both
                // report a failure, the user can see it twice. A null client yields a null result,
                // which is reported as a failed edit.
                val result: DeleteResult? = IMManager.getInstance()
                    .imClient
                    ?.editMessage(
                        originAmid,
                        afterModelList,
                        null
                    ) { result ->
                        ThreadUtils.runOnUiThread(
                            Runnable {
                                if (result == DeleteResult.MESSAGE_DELETED) {
                                    ToastHelper.showShortRes(R.string.error_remind_100011_edit_msgnoexist_failed)
                                } else if (result == DeleteResult.UNKNOWN) {
                                    ToastHelper.showShortRes(R.string.error_remind_100012_edit_failed)
                                }
                            })
                    }

                // Only MESSAGE_DELETED and UNKNOWN, plus null from a missing client, become
                // failures. Any other DeleteResult value is treated as a successful edit.
                if (result == DeleteResult.MESSAGE_DELETED) {
                    error =
                        ApiException(
                            0,
                            StringUtils.getString(R.string.error_remind_100011_edit_msgnoexist_failed)
                        ) // 消息没找到
                } else if (result == null || result == DeleteResult.UNKNOWN) {
                    error =
                        ApiException(
                            0,
                            StringUtils.getString(R.string.error_remind_100012_edit_failed)
                        )
                }
            }
            // error carries the first failure found; when there is none the edit succeeded.
            if (error != null) {
                emit(Result2.Failure(error))
            } else {
                emit(Result2.Success(Any()))
            }
        }
    }

    override fun onCleared() {
        // viewModelScope coroutines are cancelled by the framework when the ViewModel is cleared,
        // so running edits or draft saves may stop without emitting.
        super.onCleared()
        // Emptied because the ViewModel is going away; any reference the screen still holds to
        // this list then sees it empty.
        pendingMids.clear()
    }

    companion object
}
