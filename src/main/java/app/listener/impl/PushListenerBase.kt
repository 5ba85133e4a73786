package app.listener.impl

/**
 * Base listener of pushes with empty callbacks, so subclasses override only what they need: a raw
 * push payload (onMessage) and a push shown as a notification (onNotify).
 */
open class PushListenerBase {
    open fun onMessage(data: String) {
    }

    open fun onNotify(content: String, aChatId: String, extend: String?, title: String?) {
    }
}
