/*
 * Builds a member request and resolves a base client from the current IM connection session. It
 * posts the request to /meetingMembers and, when the call succeeds with a zero or absent error
 * code, writes each returned MTID's member set into MeetingManager. The response is returned
 * whether or not any entries were cached.
 */
package app.meeting3

import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.manager.IMManager
import com.im.bbchat.meeting.api.MeetingMemberInfoItemResponse
import com.im.bbchat.meeting.api.MeetingMembersItemResponse
import com.im.bbchat.meeting.api.MeetingMembersRequest
import com.im.bbchat.meeting.api.MeetingMembersResponse
import com.im.common.net.BaseResponseEntity
import app.im.toJsonObject
import java.lang.reflect.Type
import meeting2.MeetingManager
import app.network.ApiException
import app.remote.IMRemote
import app.result.Result2

/**
 * Fetches meeting members for a list of MTIDs from the IMRemote API and caches
 * each meeting's [MeetingMemberInfoItemResponse] set in [MeetingManager].
 */
object MeetingMembersFetcher {
    /**
     * Returns [Result2.Failure] when no service client is available, when the
     * request fails, or when the remote error code is non-zero.
     */
    suspend fun fetchMembers(mtids: List<String>): Result2<MeetingMembersResponse> {
        val request = MeetingMembersRequest(mtids)
        // A parameterized type built from these four classes lets IMRemote parse the nested
        // generic response.
        val type: Type = GsonUtils.getType(
            BaseResponseEntity::class.java,
            MeetingMembersResponse::class.java,
            MeetingMembersItemResponse::class.java,
            MeetingMemberInfoItemResponse::class.java
        )
        val session = IMManager.instance.connectionClient?.session
        val netFactory = session?.netFactory
        val baseClient = netFactory?.getOrCreate("bc_service_name", session)
        if (session == null || netFactory == null || baseClient == null) {
            return Result2.Failure(ApiException.networkError())
        }
        val body = request.toJsonObject().toString()
        val result = IMRemote.request<MeetingMembersResponse>(
            body = body,
            path = "/meetingMembers",
            type = type,
            baseClient = baseClient
        )
        // Any non-success result is returned as is, and the cache stays untouched.
        if (result !is Result2.Success) return result
        val response = result.value
        val errorCode = response?.errorCode
        // A null error code counts as success. An error code of 5 instead returns
        // Failure(ApiException(5, "")) without updating the cache.
        if (errorCode != null && errorCode != 0) {
            return Result2.Failure(ApiException(errorCode, ""))
        }
        response?.meetingSequenceItemResponse?.forEach { meetingMembersItem ->
            val mtid = meetingMembersItem.mtid
            // A null member list stores an empty set, which replaces any earlier members for that
            // MTID. Items with a null or empty mtid are skipped, and cached MTIDs missing from the
            // response are left unchanged.
            val members = meetingMembersItem.meetingMembers?.toMutableSet() ?: linkedSetOf()
            if (!mtid.isNullOrEmpty()) {
                MeetingManager.sharedInstance.meetingMembers[mtid] = members
            }
        }
        // The wrapped value can be null when the parsed response was null.
        return Result2.Success(result.value)
    }
}
