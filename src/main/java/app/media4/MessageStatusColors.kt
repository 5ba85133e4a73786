package app.media4

import app.drawable2.ThemeManager
import app.message.MessageStatus
import android.graphics.Color

/** Colour of a text row's edit (ep) status label: red when the edit failed, else the row's time colour. */
object MessageStatusColors {
    @JvmStatic
    fun getStatusColor(epStatus: Int, isSelf: Boolean): Int {
        if (epStatus == MessageStatus.Send_Failure.value) return Color.RED
        val theme = ThemeManager.getInstance().theme
        return if (isSelf) theme.selfTimeColor else theme.otherTimeColor
    }
}
