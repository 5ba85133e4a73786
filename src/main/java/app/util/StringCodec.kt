package app.util

import android.util.Base64

/** Encodes text for a link's query parameter (LinkVo's share link data): URL-safe Base64 of its UTF-8 bytes. */
object StringCodec {
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.URL_SAFE or Base64.NO_WRAP)
}
