package app.chain

/**
 * One link of the code-analysis chain: returns itself for the link types it handles, else hands
 * the type on with [Chain.proceed].
 */
interface AnalysisHandler {
    fun intercept(chain: Chain): CodeResult?

    interface Chain {
        fun proceed(type: String): CodeResult?
    }
}
