package app.tag

import span.isSendingKey

/** Whether a status view's tag is a message key ("status_readTime_epMid") of an edit no longer being sent. */
fun Any.isValidTag(): Boolean = toString().split('_').size == 3 && !isSendingKey(this)
