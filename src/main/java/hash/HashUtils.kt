package hash

import hashing.Md5Util

/** Message ids made from text (written from MapMessageSender and MediaPreviewActivity): the text's MD5. */
object HashUtils {
    @JvmStatic
    fun md5(text: String): String = Md5Util.md5(text)
}
