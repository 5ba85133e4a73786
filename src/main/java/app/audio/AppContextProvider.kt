package app.audio

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The application context for code that has none at hand (database builders, compressors, views).
 * The running Application comes from utilcode's Utils, which finds it on its own.
 */
object AppContextProvider {
    @JvmField
    val instance: AppContextProvider = this

    val sApp: Application get() = Utils.getApp()

    @JvmStatic
    fun getApplication(): Application = Utils.getApp()

    @JvmStatic
    fun getContext(): Context = getApplication()

    fun context(): Context = getContext()

    fun get(): Context = getContext()
}
