package com.im.sdk.logic.content

/**
 * A message that mentions users (its mid) with its mention items, as the at-message lookups
 * (IMAtMessageManager.getAtMessageList) take them to find the mentioned users.
 */
class AtMessageHolder {
    var mid: String = ""
    var items: List<AtMessageContentItem>? = null
}
