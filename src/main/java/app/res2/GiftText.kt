package app.res2

import app.chat.res.StringIds

/**
 * The message text as shown in a one-line preview (quote, draft, conversation digest): its gift
 * placeholders (@{gift1} to @{gift4}, @{gift}) spelled out as the gifts' names, as the red packet
 * texts show them.
 */
fun formatGiftText(msgType: Int?, text: CharSequence?): CharSequence {
    // a text with no placeholder keeps its spans (links, mentions)
    if (text == null || !text.contains("@{gift")) return text ?: ""
    return text.toString()
        .replace("@{gift1}", " " + getString(StringIds.giftName1))
        .replace("@{gift2}", " " + getString(StringIds.giftName2))
        .replace("@{gift3}", " " + getString(StringIds.giftName3))
        .replace("@{gift4}", " " + getString(StringIds.giftName4))
        .replace("@{gift}", " " + getString(StringIds.giftName))
}
