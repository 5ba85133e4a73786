package app.scheme

import app.analysis.GroupLinkCoder
import app.analysis.GroupQrCoder
import app.analysis.UserQrCoder
import app.chain.AnalysisHandler
import app.chain.ChainRequest
import app.chain.CodeResult

/**
 * The handlers of app-link codes by link type (gl group link, g group QR, ui user QR): a type is
 * offered to each in turn until one takes it.
 */
object CodeResultRegistry {

    private val handlers: List<AnalysisHandler> = listOf(GroupLinkCoder("gl"), GroupQrCoder("g"), UserQrCoder("ui"))

    /** The handler of links of [type], or null when none takes it. */
    fun find(type: String): CodeResult? = ChainRequest(handlers, type).proceed(type)
}
