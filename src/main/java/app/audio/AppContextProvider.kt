package app.audio

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The application context for code that has none at hand (database builders, compressors, views).
 * The running Application comes from utilcode's Utils, which finds it on its own.
 */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = Utils.getApp()
}
