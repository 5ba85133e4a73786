package hash

import com.blankj.utilcode.util.EncryptUtils

/** Message ids made from text (written from MapMessageSender and MediaPreviewActivity): the text's MD5 in 32 lowercase hex digits. */
object HashUtils {
    @JvmStatic
    fun md5(text: String): String = EncryptUtils.encryptMD5ToString(text).lowercase()
}
