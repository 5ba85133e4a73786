package pinyin

import app.util.PinyinHelper

/** Loads the pinyin table (read on the first lookup) before lists sort and group names by pinyin. */
object PinyinLoader {
    @JvmStatic
    fun load() {
        PinyinHelper.ccs2Pinyin("\u4e2d")
    }
}
