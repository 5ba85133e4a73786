/*
 * Keeps a local Room copy of a group's invite links in step with the server and turns the stored
 * rows into view objects. Each write method calls a remote API first. Only on Result2.Success does
 * it convert the returned items to GroupQrCodeEntity rows tagged with a flag (1 for links in use,
 * -1 for revoked ones), store them through groupMemberDao, and post GroupInviteEvent for the
 * group, so screens registered through observeEvents can reload. Read methods touch only the
 * database and map each row to GroupInviteLinkVo, decoding its users JSON. A read sees server data
 * only after a write or refresh method has stored it.
 */
package com.im.bbchat.manager

import androidx.lifecycle.LifecycleOwner as q_2
import androidx.room.withTransaction
import com.blankj.utilcode.util.GsonUtils
import com.im.bbchat.api.DisableInviteLinkResponse
import com.im.bbchat.api.EditLinkListRequest
import com.im.bbchat.api.GenerateLinkListRequest
import com.im.bbchat.api.InviteLinkListItem
import com.im.bbchat.api.InviteLinkListRequest
import com.im.bbchat.api.InviteLinkListResponse
import com.im.bbchat.api.InviteLinkUserItem
import com.im.bbchat.db.model.GroupQrCodeEntity
import com.im.common.db.event.EventCenter
import com.im.bbchat.event.GroupInviteEvent
import app.api.DisableInviteLinkApi
import app.api.EditInviteLinkApi
import app.api.GenerateInviteLinkCall
import app.api.InviteLinkListApi
import app.contact.GroupInviteLinkVo
import app.database.AppDatabaseManager
import app.result.Result2

object GroupInviteLinksManager {
    fun observeEvents(
        owner: q_2,
        callback: GroupInviteEvent.Callback,
    ): EventCenter<GroupInviteEvent> {
        // Builds an EventCenter created with the given owner whose filter event carries the
        // callback; the caller keeps the returned center.
        return EventCenter.companion.create<GroupInviteEvent>(owner)
            .setFilterEvent(GroupInviteEvent().withCallback(callback))
    }

    // 生成新的群邀请链
    suspend fun generateInviteLink(
        groupId: String, limitCount: Int, name: String, duration: Long, joinedCount: Long
    ): Result2<InviteLinkListItem> {
        val request = GenerateLinkListRequest(groupId, limitCount, name, duration, joinedCount)
        // Any non-success result is returned untouched, with no local write and no event.
        when (val result = GenerateInviteLinkCall.generateInviteLink(request)) {
            is Result2.Success -> {
                // A null value on success yields an empty list, so insertAll gets nothing but the
                // event is still posted; flag 1 marks the new link as in use.
                val inviteLinks = result.value?.toGroupInviteLinks(1)?.let { mutableListOf(it) } ?: mutableListOf()
                // If getAppDatabase() returns null, the safe calls skip the write silently while
                // the method still returns the success result.
                AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.insertAll(inviteLinks)
                // Posted after the insert so observers that read the database find the new row.
                GroupInviteEvent.post(groupId)
                return result
            }

            else -> return result
        }
    }

    //编辑群邀请链
    suspend fun editInviteLink(
        inviteId: String,
        groupId: String,
        limitCount: Int,
        name: String,
        duration: Long,
        joinedCount: Long
    ): Result2<InviteLinkListItem> {
        // Same flow as generateInviteLink, with the invite id added so the server edits that link;
        // the returned item is stored with flag 1.
        val request = EditLinkListRequest(inviteId,groupId, limitCount, name, duration, joinedCount)
        when (val result = EditInviteLinkApi.execute(request)) {
            is Result2.Success -> {
                val inviteLinks = result.value?.toGroupInviteLinks(1)?.let { mutableListOf(it) } ?: mutableListOf()
                AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.insertAll(inviteLinks)
                GroupInviteEvent.post(groupId)
                return result
            }

            else -> return result
        }
    }


    //刷新群组未过期的邀请链
    suspend fun refreshGroupInviteEffectiveLinks(groupId: String): Result2<InviteLinkListResponse> {
        // The second argument 1 asks for links in use, matching the flag 1 given to
        // toGroupInviteLinks and updateFlagByGroupId below.
        val request = InviteLinkListRequest(groupId, 1)
        when (val result = InviteLinkListApi.execute(request)) {
            is Result2.Success -> {
                val inviteEffectiveLinks = result.value?.items?.map {
                    it.toGroupInviteLinks(1)
                }?.toMutableList() ?: mutableListOf<GroupQrCodeEntity>()

                // withTransaction runs the flag update and the insert as one unit; if either
                // throws, Room rolls both back, so readers never see the flag change without the
                // fresh rows.
                AppDatabaseManager.getInstance().getAppDatabase()?.withTransaction {
                    // Called before insertAll so the freshly fetched rows are written after the
                    // flag update and are not touched by it.
                    AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.updateFlagByGroupId(groupId, 1)
                    AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.insertAll(inviteEffectiveLinks) // 将新的数据插入
                }
                GroupInviteEvent.post(groupId)
                return result
            }

            else -> return result
        }
    }

    // 刷新撤销邀请链历史
    suspend fun refreshGroupInviteRevokedLinks(groupId: String): Result2<InviteLinkListResponse> {
        // Mirror of the refresh above with -1 for revoked links; the same value goes into the
        // request, the entity conversion and updateFlagByGroupId.
        val request = InviteLinkListRequest(groupId, -1)
        when (val result = InviteLinkListApi.execute(request)) {
            is Result2.Success -> {
                val inviteRevokedLinks = result.value?.items?.map {
                    it.toGroupInviteLinks(-1)
                }?.toMutableList() ?: mutableListOf<GroupQrCodeEntity>()

                AppDatabaseManager.getInstance().getAppDatabase()?.withTransaction {
                    AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.updateFlagByGroupId(groupId, -1)
                    AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.insertAll(inviteRevokedLinks) // 将新的数据插入
                }
                GroupInviteEvent.post(groupId)
                return result
            }

            else -> return result
        }
    }

    // 从本地读取群组邀请链，不存在则返回null
    suspend fun getGroupInviteLink(groupId: String): GroupInviteLinkVo? {
        // A null database and a missing row both return null before any mapping is done.
        val groupQrCodeEntity =
            AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.findLatestByGroupId(groupId)
                ?: return null

        val groupInviteLinkVo = GroupInviteLinkVo().apply {
            inviteId = groupQrCodeEntity.id
            this.groupId = groupQrCodeEntity.gid
            this.linkUrl = groupQrCodeEntity.url
            this.inviteCode = groupQrCodeEntity.code
            this.urlPrefix = groupQrCodeEntity.urlPre
            this.name = groupQrCodeEntity.name
            this.createTime = groupQrCodeEntity.createTime
            this.updateTime = groupQrCodeEntity.updateTime
            this.endTime = groupQrCodeEntity.endTime
            this.duration = groupQrCodeEntity.duration
            this.leftTime = groupQrCodeEntity.leftTime
            this.creator = groupQrCodeEntity.creator
            this.limitCount = groupQrCodeEntity.limitCount
            this.joinedCount = groupQrCodeEntity.joinedCount
            // Stored as an int: 1 becomes true, while 0 or any other value becomes false.
            this.isEnable = groupQrCodeEntity.isEnable == 1
            // users holds a JSON array string. Null or "" gives an empty list, but text Gson
            // cannot parse gives null, so callers must handle both an empty list and null.
            this.users = (if (groupQrCodeEntity.users.isNullOrEmpty()) {
                mutableListOf()
            } else try {
                try {
                    // Type token for List<InviteLinkUserItem>, needed because generic types are
                    // erased at run time.
                    val userType = GsonUtils.getListType(InviteLinkUserItem::class.java)
                    val users =
                        GsonUtils.fromJson<List<InviteLinkUserItem>?>(
                            com.google.gson.GsonBuilder().serializeNulls().create(),
                            groupQrCodeEntity.users,
                            userType
                        )
                    users?.toMutableList()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } catch (e: Throwable) {
                // Catches Throwable outside the Exception handler, so errors thrown while parsing
                // also end as null.
                null
            })
        }
        return groupInviteLinkVo
    }

    // 获取群组未过期的邀请链
    suspend fun getGroupInviteEffectiveLinks(groupId: String): List<GroupInviteLinkVo> {
        // A null database yields an empty list; rows come from findByGroupId and get the same
        // mapping as in getGroupInviteLink.
        return (AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.findByGroupId(groupId)
            ?: mutableListOf()).map {
            GroupInviteLinkVo().apply {
                inviteId = it.id
                this.groupId = it.gid
                this.linkUrl = it.url
                this.inviteCode = it.code
                this.urlPrefix = it.urlPre
                this.name = it.name
                this.createTime = it.createTime
                this.updateTime = it.updateTime
                this.endTime = it.endTime
                this.duration = it.duration
                this.leftTime = it.leftTime
                this.creator = it.creator
                this.limitCount = it.limitCount
                this.joinedCount = it.joinedCount
                this.isEnable = it.isEnable == 1
                this.users = (if (it.users.isNullOrEmpty()) {
                    mutableListOf()
                } else try {
                    try {
                        val userType = GsonUtils.getListType(InviteLinkUserItem::class.java)
                        val users =
                            GsonUtils.fromJson<List<InviteLinkUserItem>?>(
                                com.google.gson.GsonBuilder().serializeNulls().create(),
                                it.users,
                                userType
                            )
                        users?.toMutableList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                })
            }
        }
            .sortedWith(InviteLinkTimeComparator())
            .toMutableList()
    }

    //获取群组撤销邀请链历史
    suspend fun getGroupInviteRevokedLinks(groupId: String): List<GroupInviteLinkVo> {
        // Rows come from findHistoryByGroupId; the mapping matches the other reads and the order
        // is again newest first by updateTime.
        return (AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.findHistoryByGroupId(groupId)
            ?: mutableListOf()).map {
            GroupInviteLinkVo().apply {
                inviteId = it.id
                this.groupId = it.gid
                this.linkUrl = it.url
                this.inviteCode = it.code
                this.urlPrefix = it.urlPre
                this.name = it.name
                this.createTime = it.createTime
                this.updateTime = it.updateTime
                this.endTime = it.endTime
                this.duration = it.duration
                this.leftTime = it.leftTime
                this.creator = it.creator
                this.limitCount = it.limitCount
                this.joinedCount = it.joinedCount
                this.isEnable = it.isEnable == 1
                this.users = (if (it.users.isNullOrEmpty()) {
                    mutableListOf()
                } else try {
                    try {
                        val userType = GsonUtils.getListType(InviteLinkUserItem::class.java)
                        val users =
                            GsonUtils.fromJson<List<InviteLinkUserItem>?>(
                                com.google.gson.GsonBuilder().serializeNulls().create(),
                                it.users,
                                userType
                            )
                        users?.toMutableList()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } catch (e: Throwable) {
                    null
                })
            }
        }
            .sortedWith(RevokedLinkTimeComparator())
            .toMutableList()
    }

    //撤销邀请链
    suspend fun revokedGroupInviteLink(inviteId: String, groupId: String): Result2<DisableInviteLinkResponse> {
        // The server call takes only the invite id; groupId is used only to post the event.
        when (val result = DisableInviteLinkApi.disableInviteLink(inviteId)) {
            is Result2.Success -> {
                // The DAO call is passed inviteId, not groupId, and runs only after the server
                // confirms the change.
                AppDatabaseManager.getInstance().getAppDatabase()?.groupMemberDao?.deleteByGroupId(inviteId)
                GroupInviteEvent.post(groupId)
                return result
            }

            else -> return result
        }
    }

    /**
     * Orders by updateTime descending by swapping the arguments to compareValues. Because
     * compareValues ranks null below any value, links with no updateTime sort last.
     */
    private class InviteLinkTimeComparator : Comparator<GroupInviteLinkVo> {
        override fun compare(o1: GroupInviteLinkVo, o2: GroupInviteLinkVo): Int {
            return compareValues(o2.updateTime, o1.updateTime)
        }
    }

    /**
     * Same ordering rule as InviteLinkTimeComparator, kept as a separate class for revoked-link
     * lists.
     */
    private class RevokedLinkTimeComparator : Comparator<GroupInviteLinkVo> {
        override fun compare(o1: GroupInviteLinkVo, o2: GroupInviteLinkVo): Int {
            return compareValues(o2.updateTime, o1.updateTime)
        }
    }
}
