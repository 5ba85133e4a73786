package app.audio

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/** Text of request/response parts for the log: headers one "name: value" a line, JSON bodies indented. */
object HttpLogFormatter {
    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun formatHeaders(headers: Map<String, String>): String =
        headers.entries.joinToString("\n") { "${it.key}: ${it.value}" }

    /** A body that is not JSON is logged as it is. */
    fun formatBody(body: String?): String {
        if (body.isNullOrEmpty()) return ""
        return try {
            gson.toJson(JsonParser.parseString(body))
        } catch (e: RuntimeException) {
            body
        }
    }
}
