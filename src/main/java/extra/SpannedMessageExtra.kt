package extra

import android.text.SpannableStringBuilder

/** A row's kept state with the text built for it, so later binds reuse the text. */
open class SpannedMessageExtra(var spanned: SpannableStringBuilder?) : MessageExtraBase()
