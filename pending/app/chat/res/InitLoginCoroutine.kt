package app.chat.res

import cache.getShareAUserId

/**
 * Bootstrap the login flow: when a stored auid is present, a login with it
 * is queued on the action queue.
 */
internal suspend fun initLoginCoroutine(imSdk: IMSdk) {
    val auid = getShareAUserId(imSdk.context)
    // An empty stored auid leaves the login flow untouched; nothing is emitted.
    if (auid.isEmpty()) return
    val queue = IMSdk.ActionQueue()
    queue.add(LoginAction(imSdk, auid))
    imSdk.actionRunner.emit(queue)
}
