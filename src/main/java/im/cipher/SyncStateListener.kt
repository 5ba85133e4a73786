package im.cipher

import app.chat.res.IMSdk

/**
 * Sync listener that keeps the SDK instance and overrides none of the
 * interface's members.
 */
class SyncStateListener(
    private val imSdk: IMSdk,
) : IMSdk.SyncListener
