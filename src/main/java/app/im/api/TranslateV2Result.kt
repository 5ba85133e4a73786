/*
 * Holds one translation outcome, where translateStatus is 1 on success and 0 otherwise.
 */
package app.im.api

data class TranslateV2Result(
    val mid: String?,
    val translationContent: String?,
    val translateStatus: Int,
    val lang: String?,
) {

}
