package app.chain

import app.result.Result2

/**
 * The handler a link's type was matched to (see [AnalysisHandler]): acts on the link and the
 * code decoded from it.
 */
interface CodeResult {
    suspend fun handleCode(link: String, analysisCode: IntArray, type: String): Result2<Any>
}
