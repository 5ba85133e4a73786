/*
 * No-op callback taking member ids and a state, ignoring both.
 */
package com.im.bbchat.activity

private object EmptyGroupMemberListCallback : (List<String>, Int) -> Unit {
    override fun invoke(ids: List<String>, state: Int) = Unit
}
