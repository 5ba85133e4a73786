package util

/**
 * Names of the per-user database files: language, app request id and the user's name part joined
 * without a separator, as the user's settings store ids are.
 */
object DbPaths {
    @JvmStatic
    fun build(language: String, requestId: String, name: String): String = language + requestId + name
}
