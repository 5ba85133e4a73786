package app.util

import com.tencent.mmkv.MMKV

/**
 * The app's small stored settings, kept on disk in MMKV: plain keys live in the app's default
 * store, the "In" forms name the store (for example mmkv_user for the signed-in uid and token).
 * A missing string reads as "", a missing number as 0, a missing flag as false.
 */
object KeyValueStore {
    private const val DEFAULT_STORE = "mmkv_app"

    private fun store(id: String = DEFAULT_STORE): MMKV = MMKV.mmkvWithID(id)

    fun getString(key: String): String = store().decodeString(key) ?: ""

    fun putString(key: String, value: String) {
        store().encode(key, value)
    }

    /** Flags are kept as 1 or 0. */
    fun getBoolean(key: String): Boolean = store().decodeInt(key, 0) == 1

    fun putBoolean(key: String, value: Boolean) {
        store().encode(key, if (value) 1 else 0)
    }

    fun getLong(key: String): Long = store().decodeLong(key)

    fun putLong(key: String, value: Long) {
        store().encode(key, value)
    }

    fun getStringIn(storeId: String, key: String): String = store(storeId).decodeString(key) ?: ""

    fun putStringIn(storeId: String, key: String, value: String) {
        store(storeId).encode(key, value)
    }
}
