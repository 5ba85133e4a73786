package app.chat2

import app.chat.MessageVo
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import kotlin.jvm.internal.Ref
import ui.span.ColorClickableSpan
import spans.replaceMatches

class ListenerLinkReplacer(
    val result: Ref.ObjectRef<CharSequence>,
    val sequence: CharSequence?,
    val setting: ImUiSetting, val imSdk: IMSdk, val message: MessageVo
) : (String, String) -> Unit {

    override fun invoke(p1: String, p2: String) {
        applyLinkRegex(p1, p2)
    }

    fun applyLinkRegex(id: String, regex: String) {
        // The spans are built on the current result, so spans from earlier calls are kept. If
        // the listener is null, a click does nothing.
        result.element = (result.element ?: sequence)?.replaceMatches(Regex(regex, RegexOption.IGNORE_CASE)) { matchResult ->
            ColorClickableSpan(
                setting.regexConfig.color,
                onClick = {
                    imSdk.messageExtraListener?.invoke(message.amid, id, matchResult.value)
                }
            )
        }
    }

}
