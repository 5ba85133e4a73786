package app.im

import app.common.JsonSerializer

/** The object as a Gson JSON object (an empty one when it can't be converted). */
fun Any.toJsonObject() = JsonSerializer.toJsonObject(this)

/** The same JSON object as toJsonObject, for callers that send it as a request body. */
fun Any.toJson() = JsonSerializer.toJsonObject(this)

fun Any.toJsonArray() = JsonSerializer.toJsonArray(this)
