package com.im.bbchat.widget

import android.animation.Animator
import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.im.bbc.R
import com.im.bbchat.manager.GroupMemberManager
import com.im.sdk.logic.content.AtMessageContentItem
import common.show
import app.contact.GroupMemberVo
import app.contact.ContactIndexKt
import ui.binding.ChatInputViewBinding2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mention.AtUser
import chat.span.EditTextSpanner

class ChatInputView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var mBinding: ChatInputViewBinding2
    var atAtMethod: EditTextSpanner? = null

    /**
     * On end or cancel, alpha is reset to 1 so a fade cut short leaves no half-transparent view.
     */
    class ShowViewsListener(private val views: MutableList<View>) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            views.forEach { view: View -> view.show() }
        }

        override fun onAnimationEnd(animation: Animator) {
            views.forEach { view: View ->
                view.alpha = 1f
                view.show()
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            views.forEach { view: View ->
                view.alpha = 1f
                view.show()
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }


    /**
     * Each view gets back the visibility stored with it and full alpha, whether the animation ends
     * or is cancelled.
     */
    class RestoreVisibilityListener(private val views: MutableList<Pair<View, Int>>) :
        Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            views.forEach { (view, state): Pair<View, Int> ->
                view.visibility = state
                view.alpha = 1f
            }
        }

        override fun onAnimationCancel(animation: Animator) {
            views.forEach { (view, state): Pair<View, Int> ->
                view.visibility = state
                view.alpha = 1f
            }
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    private suspend fun setAtDraft(
        atDraft: List<AtMessageContentItem>,
        groupID: String,
        view: ChatInputView,
    ) {
        // Only user mentions need name lookups; "@_all" is left out and later gets the localised
        // all-members label. A null value becomes an empty id.
        val atIds: List<String> = atDraft.filter { it.type == "u" && it.value != "@_all" }.map { it.value ?: "" }
        // Duplicate mentions of one member are fetched only once.
        val mutableSetOf = atIds.toSet()

        //查找群成员实体类，以便之后在输入框中展示名字
        val groupInfoList = GroupMemberManager.getInstance().getGroupMemberInfosByIds(groupID, mutableSetOf)
        val indexGroupInfoList: List<GroupMemberVo>? = groupInfoList?.map { ContactIndexKt.buildIndexItem(it) }
        // If two members share a uid, the last one's name is kept.
        val groupInfoHashMap: Map<String?, String?>? =
            indexGroupInfoList?.associateBy({ it.uid }, { it.userName })  //新建map，加速查找速度
        // The lookups run in the caller's context; span insertion touches the EditText, so it runs
        // on the main thread.
        withContext(Dispatchers.Main) {
            insertAtSpans(atDraft, view, groupInfoHashMap)
        }
    }

    private fun insertAtSpans(
        atDraft: List<AtMessageContentItem>,
        view: ChatInputView,
        groupInfoHashMap: Map<String?, String?>?,
    ) {
        // Draft items go in stored order, so plain text and mentions rebuild in sequence; "t"
        // items are inserted as raw text.
        atDraft.forEach { item: AtMessageContentItem ->
            if (item.type == "t") {
                view.mBinding.chatEdit.editableText.insert(
                    view.mBinding.chatEdit.editableText.length,
                    item.value
                )
            } else {
                val atUser: AtUser =
                    if (item.value == "@_all") AtUser(
                        "@_all",
                        view.context.getString(R.string.at_all)
                    )
                    else AtUser(item.value, groupInfoHashMap?.get(item.value))

                // With no spanner set, spannable is null and nothing visible is added for this
                // mention.
                val spannable: Spannable? = view.atAtMethod?.buildSpannable(atUser)
                view.mBinding.chatEdit.editableText.append(spannable)
            }
        }
        //将光标移动至文本后
        view.mBinding.chatEdit.setSelection(view.mBinding.chatEdit.editableText.length)
    }
}
