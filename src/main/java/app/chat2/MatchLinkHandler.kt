/*
 * Builds, for each regex match, a clickable span in the configured regex color.
 */
package app.chat2

import app.chat.MessageVo
import app.chat.model.ImUiSetting
import com.im.sdk.view.ChatView
import ui.span.ColorClickableSpan

class MatchLinkHandler(
    val setting: ImUiSetting, val callback: ChatView.ChatViewCallback?,
    val message: MessageVo, val id: String
) : (MatchResult) -> Any {

    override fun invoke(matchResult: MatchResult): Any {
        // A click sends message.amid, id and the matched text to updateMessageExtra; a null
        // callback makes the click do nothing.
        return ColorClickableSpan(
            setting.regexConfig.color,
            onClick = {
                callback?.updateMessageExtra(message.amid, id, matchResult.value)
            }
        )
    }

}
