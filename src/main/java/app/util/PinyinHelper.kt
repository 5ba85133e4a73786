package app.util

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * Spells the Chinese characters of a text in pinyin without tones, for sorting and index letters;
 * other characters stay as they are.
 */
object PinyinHelper {
    private val format = HanyuPinyinOutputFormat().apply { toneType = HanyuPinyinToneType.WITHOUT_TONE }

    private const val KOREAN_INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ"

    /** The index letter of a Korean name: a first Hangul syllable's initial consonant, else its first char upper-cased. */
    @JvmStatic
    fun getKoreanInitial(text: String?): String {
        val c = text?.firstOrNull() ?: return ""
        if (c in '\uAC00'..'\uD7A3') return KOREAN_INITIALS[(c - '\uAC00') / 588].toString()
        return c.uppercaseChar().toString()
    }

    @JvmStatic
    fun ccs2Pinyin(text: String?): String {
        val out = StringBuilder()
        for (c in text.orEmpty()) {
            val spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format)
            if (spellings.isNullOrEmpty()) out.append(c) else out.append(spellings[0])
        }
        return out.toString()
    }

    /** Whether the text is Chinese: not empty, and every character a CJK ideograph. */
    @JvmStatic
    fun isChinese(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '\u4e00'..'\u9fa5' }

    /** The first letter of each character's pinyin, upper-cased (other characters upper-cased as they are): "张三" gives "ZS". */
    @JvmStatic
    fun getFirstLetters(text: String?): String {
        val out = StringBuilder()
        for (c in text.orEmpty()) {
            val spellings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format)
            out.append((if (spellings.isNullOrEmpty() || spellings[0].isEmpty()) c else spellings[0][0]).uppercaseChar())
        }
        return out.toString()
    }
}
