package app.common

import com.google.gson.JsonObject

/** This object as a JSON object tree (Gson), as the requests send it. */
fun Any.toJson(): JsonObject = JsonSerializer.toJsonObject(this)

/** The same tree as toJson, under the name the callers of maps and requests use. */
fun Any.toJsonObject(): JsonObject = JsonSerializer.toJsonObject(this)
