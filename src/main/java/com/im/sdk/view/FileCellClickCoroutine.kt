/*
 * Handles a tap on a file message by choosing a download state and handing the file, its name and
 * the strategy to the view's delegate. The state comes from the first half of the pair split out
 * of position and from whether the file exists at fileUrl.
 */
package com.im.sdk.view

import app.chat.DownloadState
import app.chat.MessageVo
import com.blankj.utilcode.util.FileUtils
import com.im.sdk.view.vo.IMFileData
import com.im.sdk.view.vo.StrategyVo
import app.audio.FileTransferUtils

internal class FileCellClickCoroutine(
    private val position: Int,
    private val fileUrl: String,
    private val view: ChatListView,
    private val message: MessageVo,
    private val strategy: StrategyVo,
    private val status: Int?
) {
    fun execute() {
        val stateCodePair = FileTransferUtils.splitStatusCode(position)
        // Only the first component of the split pair is used.
        val defaultState = stateCodePair.first
        // State 1 or the FileUtils.isFileExists check on the url leads to showing the file as already downloaded.
        if (defaultState == 1 || FileUtils.isFileExists(fileUrl)) {
            view.delegate?.showFileMessage(
                message.amid,
                IMFileData(
                    message.attachment?.name ?: "",
                    fileUrl,
                    DownloadState.DOWN_SUCCESS,
                    strategy
                )
            )
        } else {
            // A null status counts as 0, so the result is DOWN_FAIL; for example 50 gives
            // DOWN_LOADING, while 0 or 101 gives DOWN_FAIL.
            val stateToUse = if ((status ?: 0) in 1..100) {
                DownloadState.DOWN_LOADING
            } else {
                DownloadState.DOWN_FAIL
            }
            // When delegate is null, neither branch shows anything.
            view.delegate?.showFileMessage(
                message.amid,
                IMFileData(
                    message.attachment?.name ?: "",
                    fileUrl,
                    stateToUse,
                    strategy
                )
            )
        }
    }
}
