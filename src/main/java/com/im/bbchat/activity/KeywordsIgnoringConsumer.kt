/*
 * Accepts a keywords string and discards it without any effect.
 */
package com.im.bbchat.activity

internal object KeywordsIgnoringConsumer : (String) -> Unit {
    override fun invoke(keywords: String) {
    }
}
