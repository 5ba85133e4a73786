package app.im

/** The server environment the app talks to; its value names per-user stores and reports. */
enum class ServerEnv(val value: String) {
    PRO("pro"),
}
