package app.im.mediapreview

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.chat.MessageKind
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import com.im.sdk.view.mediapreview.MediaPreview
import com.im.sdk.view.mediapreview.pager_transition.PreviewTransitionController
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.mediapreview.view.IMPdfPreview
import com.im.sdk.view.mediapreview.view.PagerTransitionView
import com.im.sdk.view.vo.StrategyVo

/**
 * Builds the media preview of [strategyVo] (written from MediaPreviewActivity): the pager is a
 * chat's media (a MESSAGE strategy: its chat id and the tapped message) or one file's (a FILE
 * strategy: its amid and media type), set as MediaPreview's pager; the view shows it, [init] sets
 * its transition. Null without a signed-in user or a known strategy. No OSS is handed on (nothing
 * creates one yet), so the pages show only what is already cached.
 */
fun IMSdk.createMediaPreview(
    context: Context,
    owner: LifecycleOwner,
    strategyVo: StrategyVo?,
    init: PreviewTransitionController.() -> Unit
): PagerTransitionView? {
    val imContext = imContext ?: return null
    val vo = strategyVo ?: return null
    val preview = MediaPreview.instance
    preview.pager = when (vo.strategyMessageKind) {
        MessageKind.MESSAGE -> ImMediaPreviewStrategy(vo.aChatId, vo.messageIndex, imContext, null)
        MessageKind.FILE -> ImageFileMediaPreviewStrategy(vo.amid ?: "", vo.mediaPreviewFileType, imContext, null)
        else -> return null
    }
    preview.setReverse(vo.isShowReverse)
    return PagerTransitionView.create(context, null, imContext, null, init)
}

/**
 * The download page of the file of message [amid] (written from DownloadFileActivity), with the
 * host's delegate and IM view settings; null without a signed-in user. No OSS is handed on.
 */
fun IMSdk.createDownloadView(
    context: Context,
    amid: String,
    owner: LifecycleOwner,
    strategyVo: StrategyVo?
): DownloadFileView? {
    val imContext = imContext ?: return null
    return DownloadFileView.create(context, amid, imContext, null, delegate, uiSetting ?: ImUiSetting())
}

/**
 * The PDF pages of the file at [filePath] of message [amid] (written from PDFActivity), its id
 * read under the signed-in user; null without one. No OSS is handed on.
 */
fun IMSdk.createPdfPreview(
    context: Context,
    amid: String,
    filePath: String,
    owner: LifecycleOwner,
    strategyVo: StrategyVo?
): IMPdfPreview? {
    val imContext = imContext ?: return null
    return IMPdfPreview.create(context, amid, filePath, null, userId, imContext, delegate)
}
