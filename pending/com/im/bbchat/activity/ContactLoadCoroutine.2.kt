/*
 * Looks up a user by uid in the caller's coroutine context, then switches to the main thread to
 * copy the user's fields into mChatInfo and fill the top bar's title and avatar image. If no user
 * is found, the fields become empty strings, the image sizes become 0 and the tips view is shown.
 */
package com.im.bbchat.activity

import com.im.bbc.R
import com.im.bbchat.manager.UserManager
import common.gone
import common.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatListActivity.contactLoadCoroutine(uid: String) {
    val contract = UserManager.getInstance().getUserByUid(uid)
    withContext(Dispatchers.Main){

        mChatInfo.avatar = contract?.signature.orEmpty()
        mChatInfo.name = contract?.safeName.orEmpty()

        this@contactLoadCoroutine.mBinding.topBar
            .run {
                tvTitle.text = "${mChatInfo.name} "
                ivAvatar.load(mChatInfo.avatar)
                    .setResourcesId(contract?.uid.orEmpty())
                    .originSize(contract?.avatar?.width ?: 0,contract?.avatar?.height ?: 0)
                    .errorHolder(R.drawable.ic_placeholder_squaer_1)
                    .defaultStrategy(
                        contract?.avatar?.bucketId,
                        contract?.avatar?.width,
                        contract?.avatar?.height
                    ).showImage()
                // Shows the tips view whenever the user is not known to be online, including when
                // the lookup returned null.
                if (contract?.isOnline == true) {
                    this@contactLoadCoroutine.mBinding.tvNotFriendTips.gone()
                } else this@contactLoadCoroutine.mBinding.tvNotFriendTips.visible()
            }

    }
}
