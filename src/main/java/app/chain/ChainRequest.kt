package app.chain

/**
 * The chain's state at [index]: [proceed] asks the handler there, giving it the rest of the
 * chain; past the last handler no one handles the type.
 */
class ChainRequest(
    private val handlers: List<AnalysisHandler>,
    val type: String,
    private val index: Int = 0,
) : AnalysisHandler.Chain {

    override fun proceed(type: String): CodeResult? =
        handlers.getOrNull(index)?.intercept(ChainRequest(handlers, type, index + 1))
}
