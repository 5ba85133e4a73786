package app.relation

import app.contact.UserProfile

/**
 * The user's relation to the logged-in user as its stored record keeps it: the block flags (the
 * record's blockStatus, which BookMapper puts in weight: bit 1 = blocked by me) and the friend flag.
 */
class RelationExtras(private val user: UserProfile?) {

    fun isBlocked(): Boolean = ((user?.weight ?: 0) and 1) != 0

    fun isFriend(): Boolean = user?.isFriend == true

    companion object {
        fun from(user: UserProfile?): RelationExtras = RelationExtras(user)
    }
}
