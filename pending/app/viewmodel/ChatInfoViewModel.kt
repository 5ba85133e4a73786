package app.viewmodel

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import app.entity.ContactDraft
import app.media.SelectedMedia
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.j_2
import com.im.bbchat.manager.GroupManager
import com.im.bbchat.manager.UserPrivacySettingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ChatInfoViewModel {

    /**
     * 创建群组协程
     */
    class CreateGroupCoroutine(
        private val name: String,
        private val memberIds: List<String>
    ) {
        /**
         * The group manager's result is emitted as is, whether it is a success or a failure.
         */
        suspend fun invoke(collector: LiveDataScope<Result2<String>?>) {
            val result = GroupManager.getInstance().createGroup(name, memberIds)
            collector.emit(result)
        }
    }

    /**
     * 解散群组协程
     */
    class DissolveGroupCoroutine(
        private val groupId: String
    ) {
        suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroup(groupId)
            collector.emit(result)
        }
    }

    /**
     * 解散并清理群组协程
     */
    class DissolveGroupAndClearCoroutine(
        private val groupId: String
    ) {
        suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroupAndClear(groupId)
            collector.emit(result)
        }
    }

    /**
     * 解散并撤回群组协程
     */
    class DissolveGroupAndRevokeCoroutine(
        private val groupId: String
    ) {
        suspend fun invoke(collector: LiveDataScope<Result2<Any?>?>) {
            val result = GroupManager.getInstance().dissolveGroupAndRevoke(groupId)
            collector.emit(result)
        }
    }

    /**
     * 获取隐私设置协程
     */
    class GetPrivacySettingCoroutine(
        private val id: String
    ) {
        /**
         * The draft may be null and is emitted as is, so observers must handle a missing privacy
         * setting.
         */
        suspend fun invoke(collector: LiveDataScope<ContactDraft?>) {
            val draft = UserPrivacySettingManager.getInstance().getPrivacySetting(id)
            collector.emit(draft)
        }
    }

    /**
     * 群昵称更新协程；未提供昵称时直接返回成功
     */
    class AliasUpdateCoroutine(
        private val alias: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any> {
            // A null alias means "unchanged": no request is sent and a placeholder Success is
            // returned, so a combined update still succeeds when this field was not edited.
            if (alias == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                GroupManager.getInstance().modifyGroupAlias(it.groupId, alias)
            }
        }
    }

    /**
     * 群名称更新协程
     */
    class GroupNameUpdateCoroutine(
        private val name: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any> {
            // A null name skips the request and counts as success, just as a null alias does.
            if (name == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                // The trailing false is passed to modifyGroupName unchanged from the caller's
                // intent.
                GroupManager.getInstance().modifyGroupName(it.groupId, name, false)
            }
        }
    }

    /**
     * 群简介更新协程
     */
    class IntroduceUpdateCoroutine(
        private val introduce: String?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any> {
            // A null introduction skips the request and counts as success.
            if (introduce == null) return Result2.Success(Any())
            return viewModel.chatInfoLogic.let {
                GroupManager.getInstance().modifyGroupIntroduce(it.groupId, introduce, false)
            }
        }
    }

    /**
     * 群头像更新协程：使用所选的第一项媒体更新头像，未选择时直接返回成功
     */
    class AvatarUpdateCoroutine(
        private val selectList: List<SelectedMedia>?,
        private val viewModel: ChatInfoViewModel
    ) {
        suspend fun invoke(coroutineScope: CoroutineScope): Result2<out Any> {
            // j_2.a is the emptiness test here: null or empty selections skip the upload and
            // report success.
            if (j_2.a(selectList)) {
                return Result2.Success(Any())
            }
            // Only the first selected item is used. Every read is null-safe, so a null first
            // element passes nulls on to updateGroupAvatar.
            val media = selectList?.getOrNull(0)
            // The preferred path wins. The plain path is the fallback only when the preferred one
            // is null.
            val url = media?.getPreferredPath() ?: media?.getPath()
            val fileSize = media?.getFileSize()
            val uniqueId = media?.getUniqueId()
            return viewModel.updateGroupAvatar(url, fileSize, uniqueId)
        }
    }

    // =========================================================================
    //  CoroutineExceptionHandler：将异常转为失败结果发布到 LiveData
    // =========================================================================

    class GroupErrorHandler(
        private val loadData: MutableLiveData<Result2<Any>>
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        /**
         * Whatever the throwable, its message is wrapped in an ApiException and published as a
         * Failure, so observers get one failure shape. postValue is used because the handler may
         * run off the main thread.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val error = ApiException(exception.message)
            val errorResult = Result2.Failure(error)
            loadData.postValue(errorResult)
        }
    }

}
