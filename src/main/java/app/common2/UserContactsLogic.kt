/*
 * Keeps a locally stored list of phone-book members in step with the server and turns that list
 * into chat sessions. refreshPhoneContacts reads the device contacts and reports them through
 * ContactsReportApi. Phones the server does not return are saved as inactive members; returned
 * users found in the UserManager cache are saved as active members tied to a uid.
 * refreshLocalPhoneContacts repeats the report using only the stored members, and getContacts
 * reads members back and joins active ones with cached user data. Each save to the city DAO is
 * followed by ChatIdEvent.post(), and one shared instance is reached through getInstance.
 */
package app.common2

import app.api.ContactsReportApi
import app.api.GetContactsIdsApi
import app.common.runOnGlobalIO
import app.contact.ChatSession
import app.contact.ContactDbEntity
import app.database.AppDatabaseManager
import app.entity.ViewState
import app.network.ApiException
import app.result.Result2
import com.im.bbchat.api.ContactsIdsResponse
import com.im.bbchat.api.ContactsReportItemRequest
import com.im.bbchat.api.ContactsReportResponse
import com.im.bbchat.event.ChatIdEvent
import com.im.bbchat.manager.UserManager
import kotlin.random.Random

/**
 * Holds no fields of its own: all state lives in the database DAOs and UserManager, so the shared
 * instance carries nothing between calls.
 */
class UserContactsLogic private constructor() {
    private fun pickRandomColor(): Long {
        val colors = avatarColors
        // nextInt(colors.size - 1) yields an index from 0 to size - 2, so with the fourteen
        // entries below the index runs from 0 to 12.
        val index =
            Random.nextInt(colors.size - 1)
        return try {
            // If indexing throws, the catch falls back to the first entry of avatarColors.
            colors[index]
        } catch (e: Exception) {
            e.printStackTrace()
            avatarColors.get(0)
        }
    }

    /**
     * Builds one session per stored member, in stored order. Active members are named by their uid
     * label and take avatar and last message from the cached user. Inactive members get an empty
     * name and their stored count as unread count, which the refresh methods fill with a picked
     * color.
     */
    fun getContacts(): MutableList<ChatSession> {
        val members = AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.getMembers() ?: mutableListOf()
        // Only active members' labels are looked up in the user cache; inactive members have no
        // uid to look up.
        val activeUids =
            members.filter { it.isActive() }.map { it.label }.toMutableList()
        val users =
            UserManager.getInstance().getUsersByUids(activeUids) ?: mutableListOf()
        // If two users share a uid, associateBy keeps the last one, and a member whose uid is not
        // cached gets a null avatar.
        val usersByUid =
            users.associateBy { it.uid }
        val sessions = mutableListOf<ChatSession>()
        members.forEach { member ->
            val session = ChatSession()
            if (member.isActive()) {
                session.setName(member.label)
                session.setSummary(member.title)
                session.setTarget(usersByUid.get(member.label)?.avatar)
                session.setSummary(member.title)
                session.setLastMessage(ActivityEditUserRemarkBinding.create(usersByUid.get(member.label)))
                session.setPinyin(member.message)
            } else {
                session.setName("")
                session.setSummary(member.title)
                session.setUnreadCount(member.count)
                session.setPinyin(member.message)
            }
            // The pinned flag mirrors the active state, so it is set on every session whichever
            // branch ran.
            session.setPinned(member.isActive())
            sessions.add(session)
        }
        return sessions.toMutableList()
    }

    /**
     * Called from the background block in refreshPhoneContacts once missing users have been
     * fetched. It passes only active entities to setMembers; inactive, unmatched phones are not
     * part of this list.
     */
    private fun buildAndSaveContacts(
        uids: List<String>,
        uidToPhone: Map<String?, String?>?,
        contactsByPhone: Map<String, ContactDbEntity>
    ) {
        val users =
            UserManager.getInstance().getUserListByUids(uids) ?: mutableListOf()
        val entities = mutableListOf<ViewState>()
        users.forEach { user ->
            val phone = uidToPhone?.get(user.uid) ?: ""
            val entity = ViewState()
            entity.setActive(true)
            entity.setMessage((contactsByPhone.get(phone))?.name ?: "")
            entity.setTitle(user.nickname ?: "")
            entity.setLabel(user.uid ?: "")
            // This second setTitle runs after the nickname, so the stored title ends up being the
            // contact's phone number.
            entity.setTitle((contactsByPhone.get(phone))?.phoneNumber ?: "")
            entity.setHint(user.signature ?: "")
            entities.add(entity)
        }
        val savedEntities = entities.toMutableList()
        AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.setMembers(savedEntities)
        ChatIdEvent.post()
    }

    /**
     * Asks the server for contact ids and fetches remote users only for ids not already in the tag
     * DAO. For example, server ids [a, b, c] with local [b] fetch [a, c]. An empty server list
     * returns Success without any fetch, and any non-success result maps to the network failure
     * type.
     */
    suspend fun refreshAutoFriend(): Result2<Any> {
        val localIds = AppDatabaseManager.getInstance().getAppDatabase()?.getTagDao()?.getIds() ?: mutableListOf()
        val result =
            GetContactsIdsApi.getContactsIds()
        when (result) {
            is Result2.Success -> {
                val response = result.value as ContactsIdsResponse?
                val ids = response?.items ?: mutableListOf()
                if (ids.isEmpty()) {
                    return Result2.Success(Any())
                } else {
                    // Only ids that are not stored locally yet are fetched
                    val newIds =
                        ids.subtract(localIds.toSet())
                    // subtract returns a set in the server's order, and getRemoteUser's own result
                    // becomes this method's result.
                    return UserManager.getInstance().getRemoteUser(newIds.toMutableList(), true)
                }
            }

            else -> {
                return Result2.Failure(ApiException.networkExceptionTypes)
            }
        }
    }

    /**
     * Re-reports the stored members' phones and names, then rebuilds every member from that
     * report. With no stored members, it returns before any network call.
     */
    suspend fun refreshLocalPhoneContacts() {
        val members = AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.getMembers() ?: mutableListOf()
        if (members.isEmpty()) {
            return
        }
        // Every member is rebuilt as inactive with no uid. Only phones the server reports back
        // below become active again; a failed report saves nothing and keeps the stored members.
        val copies = mutableListOf<ViewState>()
        members.forEach { member ->
            val copy = ViewState()
            copy.setActive(false)
            copy.setMessage(member.message)
            copy.setTitle(member.title)
            // The count field carries the color: a stored non-zero count is kept, otherwise a new
            // one is picked. toInt keeps only the low 32 bits of the Long.
            copy.setCount(if (member.count == 0) pickRandomColor().toInt() else member.count)
            copies.add(copy)
        }
        val resetMembers =
            copies.toMutableList()
        val membersByPhone = mutableMapOf<String, ViewState>()
        // Keyed by phone, so members sharing a phone collapse into the last copy, and only one
        // member per phone is saved below.
        resetMembers.forEach { v -> membersByPhone.put(v.title, v) }
        val requests = mutableListOf<ContactsReportItemRequest>()
        members.forEach { member ->
            val request = ContactsReportItemRequest()
            request.phone = member.title
            request.name = member.message
            requests.add(request)
        }
        val reportRequests = requests.toMutableList()
        val result =
            ContactsReportApi.reportContacts(reportRequests)
        // A success with null items becomes an empty list: nothing is reactivated and every member
        // is saved inactive.
        val reportedItems = if (result is Result2.Success) {
            val response = result.value as ContactsReportResponse?
            response?.items ?: listOf()
        } else {
            return
        }
        val uids = mutableListOf<String>()
        reportedItems.forEach { item ->
            if (!item.uid.isNullOrEmpty() && !item.phone.isNullOrEmpty()) {
                // A reported phone missing from the map leaves no member to update, but its uid is
                // still added to uids.
                val member = membersByPhone.get(item.phone ?: "")
                member?.setLabel(item.uid ?: "")
                val sameMember = membersByPhone.get(item.phone ?: "")
                sameMember?.setActive(true)
                uids.add(item.uid ?: "")
            }
        }
        // User info is refreshed before getUsersByUids reads the cache, so the signatures copied
        // below come from the refreshed data.
        UserManager.getInstance().refreshUserBasicAndExtInfo(uids, false, true)
        UserManager.getInstance().refreshUserRelationInfo(uids, true, true)
        val users =
            UserManager.getInstance().getUsersByUids(uids) ?: mutableListOf()
        val updatedMembers =
            membersByPhone.values.toMutableList()
        users.forEach { user ->
            val matches = updatedMembers.filter { it.label == user.uid }
            matches.forEach { member ->
                member.setHint(user.signature ?: "")
            }
        }
        AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.setMembers(updatedMembers)
        ChatIdEvent.post()
    }

    /**
     * Syncs the device phone book with the server. Contacts without a phone number are dropped.
     * Stored phones that have left the phone book are passed to notifyError, and the remaining
     * contacts are reported and saved as inactive or active members. A Failure result passes on
     * its throwable, and any other non-success becomes the network failure type.
     */
    suspend fun refreshPhoneContacts(): Result2<Any> {
        val contacts = mutableListOf<ContactDbEntity>()
        UserRemarkViewModel2.getContactEntities().forEach { contact ->
            val phone = contact.phoneNumber ?: ""
            if (phone.length > 0) {
                contacts.add(contact)
            }
        }
        // With no usable contacts, the stored members are cleared and success is returned without
        // reporting.
        if (contacts.isEmpty()) {
            AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.clear()
            ChatIdEvent.post()
            return Result2.Success(Any())
        }
        val members = AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.getMembers() ?: mutableListOf()
        if (members.isNotEmpty()) {
            val memberPhones = mutableListOf<String>()
            members.forEach { m -> memberPhones.add(m.title) }
            val savedPhones =
                memberPhones.toMutableList()
            val contactPhones = mutableListOf<String>()
            contacts.forEach { c -> contactPhones.add(c.phoneNumber ?: "") }
            val currentPhones =
                contactPhones.toMutableList()
            // Phones stored locally that are no longer in the phone book
            val removedPhones: Iterable<String> = savedPhones.subtract(currentPhones)
            // This runs before the report, so notifyError has already been called even if the
            // report later fails.
            removedPhones.forEach { phone ->
                AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.notifyError(phone)
            }
        }
        val contactsByPhone = mutableMapOf<String, ContactDbEntity>()
        // Contacts sharing a phone keep the last one in this map.
        contacts.forEach { contact -> contactsByPhone.put(contact.phoneNumber ?: "", contact) }
        val phoneList = mutableListOf<String>()
        contacts.forEach { c -> phoneList.add(c.phoneNumber ?: "") }
        val phones =
            phoneList.toMutableList()
        val requests = mutableListOf<ContactsReportItemRequest>()
        contacts.forEach { contact ->
            val request = ContactsReportItemRequest()
            request.phone = contact.phoneNumber
            request.name = contact.name
            requests.add(request)
        }
        val reportRequests = requests.toMutableList()
        val result =
            ContactsReportApi.reportContacts(reportRequests)
        if (result is Result2.Success) {
            val response = result.value as ContactsReportResponse?
            val items = response?.items
            val reportedPhones = items?.let { list ->
                val itemPhones = mutableListOf<String>()
                list.forEach { v -> itemPhones.add(v.phone ?: "") }
                itemPhones.toMutableList()
            } ?: mutableListOf<String>()
            // Stays null when the response has no items; when two items share a uid, the last
            // phone wins.
            val uidToPhone = items?.let { list ->
                val phonesByUid = mutableMapOf<String?, String?>()
                list.forEach { v -> phonesByUid.put(v.uid, v.phone) }
                phonesByUid
            }
            // For example, local phones [p1, p2, p3] with reported [p2] leave p1 and p3 to be
            // saved as inactive members with a picked color.
            val newPhones =
                phones.subtract(reportedPhones.toSet())
            val unregistered = mutableListOf<ViewState>()
            newPhones.forEach { phone ->
                val entity = ViewState()
                entity.setActive(false)
                entity.setTitle(phone)
                entity.setMessage((contactsByPhone.get(phone))?.name ?: "")
                entity.setCount(pickRandomColor().toInt())
                unregistered.add(entity)
            }
            val unregisteredEntities = unregistered.toMutableList()
            // A null uid is added as "", so this list matches items one for one.
            val uids =
                items?.let { list ->
                    val itemUids = mutableListOf<String>()
                    list.forEach { v -> itemUids.add(v.uid ?: "") }
                    itemUids.toMutableList()
                } ?: mutableListOf<String>()
            val users =
                UserManager.getInstance().getUsersByUids(uids) ?: mutableListOf()
            // Only the counts are compared: any uid without a cached user makes the cached list
            // shorter and starts the fetch below.
            if (users.size != uids.size) {
                // Some users are not cached locally: fetch them in the background, then save again
                runOnGlobalIO {
                    val cachedUidList = mutableListOf<String>()
                    users.forEach { v -> cachedUidList.add(v.uid ?: "") }
                    val cachedUids =
                        cachedUidList.toMutableList()
                    // Only uids absent from the cache are refreshed before buildAndSaveContacts
                    // rebuilds from the full uid list.
                    val missingUids = uids.subtract(cachedUids.toSet()).toMutableList()
                    UserManager.getInstance().refreshUserBasicAndExtInfo(missingUids, false, true)
                    buildAndSaveContacts(uids, uidToPhone, contactsByPhone)
                }
            }
            val registered = mutableListOf<ViewState>()
            // Built the same way as in buildAndSaveContacts, but only from users already cached at
            // this point.
            users.forEach { user ->
                val phone = uidToPhone?.get(user.uid) ?: ""
                val entity = ViewState()
                entity.setActive(true)
                entity.setMessage((contactsByPhone.get(phone))?.name ?: "")
                entity.setTitle(user.nickname ?: "")
                entity.setLabel(user.uid ?: "")
                entity.setTitle((contactsByPhone.get(phone))?.phoneNumber ?: "")
                entity.setHint(user.signature ?: "")
                registered.add(entity)
            }
            val registeredEntities = registered.toMutableList()
            // Unregistered entities come first, then registered ones, in the order passed to
            // setMembers.
            val allEntities =
                (unregisteredEntities + registeredEntities)
            // An exception from the save or the event post is turned into a Failure carrying
            // ApiException with code 0 and the exception's message.
            try {
                AppDatabaseManager.getInstance().getAppDatabase()?.getCityDao()?.setMembers(allEntities)
                ChatIdEvent.post()
                return Result2.Success(Any())
            } catch (e: Exception) {
                e.printStackTrace()
                return Result2.Failure(ApiException(0, e.message))
            }
        }
        return if (result is Result2.Failure) Result2.Failure(result.throwable) else Result2.Failure(
            ApiException.networkExceptionTypes
        )
    }

    companion object {
        /**
         * SYNCHRONIZED lazy creates the instance once, on the first getInstance call from any
         * thread.
         */
        private val instance =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UserContactsLogic() }

        fun getInstance(): UserContactsLogic {
            return instance.value
        }

        /**
         * Fourteen color values used only by pickRandomColor.
         */
        private val avatarColors = listOf(
            4281518194L,
            4293059819L,
            4294423808L,
            4287524863L,
            4282289407L,
            4290861279L,
            4282701750L,
            4281517567L,
            4285565183L,
            4294932810L,
            4279553999L,
            4287747911L,
            4293709056L,
            4293287315L
        )
    }
}
