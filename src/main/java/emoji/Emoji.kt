package emoji

/** One emoji of the picker: its text code such as "[Smile]" and the drawable drawn for it. */
data class Emoji(val type: Int, val code: String, val resId: Int)
