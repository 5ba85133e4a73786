/*
 * Fetches pending friend applications, makes sure every applicant's profile is available locally,
 * then saves the applications and announces them. After a successful post, the items become
 * contact-apply entities. Applicants without a local conversation, or whose conversation lacks a
 * name or avatar, are fetched from the server. The applications are then inserted into
 * FriendApplyStore, followed by a friend-apply event and a block event. The raw response is always
 * returned unchanged.
 */
package app.api

import app.chat.store.ChatRepository
import app.chat.store.FriendApplyStore
import app.http.ApiClient2
import app.network.ApiException
import app.result.Result2
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonObject
import com.im.bbchat.api.GetApplyListResponse
import com.im.bbchat.api.ItemResponse
import com.im.bbchat.event.BlockEvent
import com.im.bbchat.event.FriendApplyEvent
import com.im.bbchat.manager.IMManager
import com.im.bbchat.manager.UserManager
import com.im.common.net.BaseResponseEntity

/**
 * 从服务器拉取好友申请列表。
 * 拉取后会同步本地用户信息、写入 [app.chat.store.FriendApplyStore] 并发出事件。
 */
object GetApplyListFetcher {

    suspend fun fetch(): Result2<GetApplyListResponse> {
        val type = GsonUtils.getType(
            BaseResponseEntity::class.java, GetApplyListResponse::class.java, ItemResponse::class.java
        )

        val session = IMManager.instance.connectionClient?.session
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val netService = session.netFactory?.getOrCreate("bc_service_name", session)
            ?: return Result2.Failure(ApiException.networkExceptionTypes)
        val result = ApiClient2.post<GetApplyListResponse>(JsonObject().toString(), "/getApplyList", type, netService)
        // A failed post is returned as-is, with no store writes or events.
        if (result !is Result2.Success) return result

        val applies = result.value?.items?.map { it.toContactApplyEntity() }?.toMutableList()
        // An empty or missing item list skips the profile refresh, the store insert and both
        // events.
        if (applies.isNullOrEmpty()) return result

        // A null proposerId becomes "", so the list stays the same length as applies.
        val proposerIds = applies.map { it.proposerId ?: "" }.toMutableList()
        val conversations = ChatRepository.getConversationsByValues(proposerIds)
        val localIds = conversations?.map { it.uid }?.toMutableList()
        // For example, proposers [a, b, c] with local conversations for [b] give remoteIds [a, c];
        // subtract also drops repeated ids.
        val remoteIds = if (localIds.isNullOrEmpty()) proposerIds else proposerIds.subtract(localIds).toMutableList()

        // 本地已有但缺少名称或头像的用户也需要重新拉取
        conversations?.forEach { conv ->
            if (conv.name.isNullOrEmpty() || conv.defAvatar.isNullOrEmpty()) {
                remoteIds.add(conv.uid)
            }
        }
        if (remoteIds.isNotEmpty()) {
            UserManager.instance.getRemoteUserDirect(remoteIds)
        }
        // The insert runs before the events are posted, so listeners that read the store see the
        // new rows.
        FriendApplyStore.instance.insertAll(applies)
        FriendApplyEvent.post(proposerIds)
        BlockEvent.post()
        return result
    }
}
