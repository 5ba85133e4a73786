package app.common2

import app.contact.UserProfile
import app.relation.RelationExtras

/**
 * The relation of a single chat's other user to the logged-in user, as the chat info screen reads
 * it (ChatInfoLogic). From the stored record as BookMapper maps it: the block flags in weight
 * (bit 1 = I blocked them, bit 2 = they blocked me), the friend status in onlineStatus (1 friend,
 * 2 they removed me, 3 I removed them, 0 never friends), the account status in memberLevel.
 */
class ActivityEditUserRemarkBinding private constructor(private val profile: UserProfile?) {

    /** I blocked them (the screen offers "unblock"). */
    fun canManage(): Boolean = RelationExtras.from(profile).isBlocked()

    /** They blocked me. */
    fun canMute(): Boolean = ((profile?.weight ?: 0) and 2) != 0

    /** The account is deleted. */
    fun canKick(): Boolean = profile?.isDeleted == true

    /** Never friends. */
    fun canModify(): Boolean = (profile?.onlineStatus ?: 0) == 0

    /** They removed me from their friends; they stay in my contacts. */
    fun canClear(): Boolean = profile?.onlineStatus == 2

    /** A friend. */
    fun canInvite(): Boolean = profile?.isOnline == true

    /** I removed them from my friends. */
    fun canTransferOwner(): Boolean = profile?.onlineStatus == 3

    companion object {
        fun create(profile: UserProfile?): ActivityEditUserRemarkBinding = ActivityEditUserRemarkBinding(profile)
    }
}
