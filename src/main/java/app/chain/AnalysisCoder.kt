package app.chain

/** A chain handler for the links of [analysisType]. */
abstract class AnalysisCoder(val analysisType: String) : CodeResult
