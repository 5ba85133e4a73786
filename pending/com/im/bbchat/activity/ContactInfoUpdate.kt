/*
 * Copies a contact profile's name and signature into the activity's chat info, then writes the
 * name into the top bar title and loads the top bar avatar image from that info.
 */
package com.im.bbchat.activity

import app.contact.UserProfile
import com.im.bbc.R

internal class ContactInfoUpdate(
    private val activity: BBChatActivity,
    private val profile: UserProfile?,
    private val resourceId: String
) {
    suspend operator fun invoke() {
        // A null profile sets both fields to empty strings rather than leaving earlier values in
        // place.
        activity.mChatInfo.avatar = profile?.signature ?: ""
        activity.mChatInfo.name = profile?.safeName ?: ""
        activity.mBinding!!.viewChatTopBar.title.text = "${activity.mChatInfo.name} "
        // Missing avatar dimensions become 0 for originSize but stay null for defaultStrategy; a
        // failed load shows the placeholder drawable.
        activity.mBinding!!.viewChatTopBar.avatar.load(activity.mChatInfo.avatar)
            .setResourcesId(resourceId)
            .originSize(profile?.avatar?.width ?: 0, profile?.avatar?.height ?: 0)
            .errorHolder(R.drawable.ic_placeholder_squaer_1)
            .defaultStrategy(
                profile?.avatar?.bucketId,
                profile?.avatar?.width,
                profile?.avatar?.height
            ).showImage()
    }
}
