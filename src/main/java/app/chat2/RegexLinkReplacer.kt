package app.chat2

import app.chat.MessageVo
import app.chat.model.ImUiSetting
import com.im.sdk.view.ChatView
import kotlin.jvm.internal.Ref
import ui.span.ColorClickableSpan
import spans.replaceMatches

class RegexLinkReplacer(
    val result: Ref.ObjectRef<CharSequence>,
    val sequence: CharSequence?,
    val setting: ImUiSetting, val callback: ChatView.ChatViewCallback?,
    val message: MessageVo
) : (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        applyLinkRegex(p1, p2)
    }

    fun applyLinkRegex(id: String, regex: String) {
        // The spans are applied to result.element (or the original sequence if it is unset), so
        // spans from earlier regexes are kept. Matching ignores
        // case.
        result.element = (result.element ?: sequence)?.replaceMatches(Regex(regex, RegexOption.IGNORE_CASE)) { matchResult ->
            ColorClickableSpan(
                setting.regexConfig.color,
                onClick = {
                    callback?.updateMessageExtra(message.amid, id, matchResult.value)
                }
            )
        }
    }

}
