package app.notification

import app.util.KeyValueStore
import com.im.bbchat.manager.LoginManager

/**
 * The switches of the notifications settings page, kept for the signed-in user (in the user's own
 * store, as the install report keeps its version); a switch never turned off reads as on.
 */
object NotificationSettings {
    const val MESSAGE_ALERTS = "notify_message_alerts"
    const val SOUND = "notify_sound"
    const val VIBRATE = "notify_vibrate"
    const val CALL_ALERTS = "notify_call_alerts"
    const val PREVIEW_TEXT = "notify_preview_text"

    fun isOn(key: String): Boolean = KeyValueStore.getStringIn(LoginManager.uid, key) != "0"

    fun set(key: String, on: Boolean) {
        KeyValueStore.putStringIn(LoginManager.uid, key, if (on) "1" else "0")
    }
}
