package keyboard

import android.content.Context

/** The last soft keyboard height seen, kept in the app's preferences so panels open at that height. */
object KeyboardHeightStore {
    private const val PREFS = "keyboard_height"
    private const val KEY = "height"
    private const val DEFAULT_HEIGHT_DP = 260

    /** The stored height, or the default panel height while no keyboard has been measured. */
    @JvmStatic
    fun get(context: Context): Int {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getInt(KEY, (DEFAULT_HEIGHT_DP * context.resources.displayMetrics.density).toInt())
    }

    @JvmStatic
    fun save(context: Context, height: Int) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, height).apply()
    }
}
