package app.im.mediapreview

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.chat.MessageKind
import app.chat.model.ImUiSetting
import app.chat.res.IMSdk
import cache.ChatSetReader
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
 * its transition. Null without a signed-in user or a known strategy. The pages download through
 * the client's OSS.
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
    preview.pager = pagerOf(vo, imContext) ?: return null
    preview.setReverse(vo.isShowReverse)
    return PagerTransitionView.create(context, oss, imContext, delegate, init)
}

/**
 * The download page of the file of message [amid] (written from DownloadFileActivity), with the
 * host's delegate, IM view settings and the client's OSS; the strategy's pager is set as the
 * preview's, which the page's actions read. Null without a signed-in user.
 */
fun IMSdk.createDownloadView(
    context: Context,
    amid: String,
    owner: LifecycleOwner,
    strategyVo: StrategyVo?
): DownloadFileView? {
    val imContext = imContext ?: return null
    strategyVo?.let { MediaPreview.instance.pager = pagerOf(it, imContext) }
    return DownloadFileView.create(context, amid, imContext, oss, delegate, uiSetting ?: ImUiSetting())
}

/** The pager of a MESSAGE strategy (the chat's media) or a FILE strategy (one file); null for another. */
private fun IMSdk.pagerOf(vo: StrategyVo, imContext: IMSdk.ImContext): MediaPreviewPager? = when (vo.strategyMessageKind) {
    MessageKind.MESSAGE -> ImMediaPreviewStrategy(vo.aChatId, vo.messageIndex, imContext, oss)
    MessageKind.FILE -> ImageFileMediaPreviewStrategy(vo.amid ?: "", vo.mediaPreviewFileType, imContext, oss)
    else -> null
}

/**
 * The PDF pages of the file at [filePath] of message [amid] (written from PDFActivity), its id
 * read under the user's access key (IMPdfPreview's ak), with the client's OSS; null without a
 * signed-in user.
 */
fun IMSdk.createPdfPreview(
    context: Context,
    amid: String,
    filePath: String,
    owner: LifecycleOwner,
    strategyVo: StrategyVo?
): IMPdfPreview? {
    val imContext = imContext ?: return null
    return IMPdfPreview.create(context, amid, filePath, oss, ChatSetReader.getAccessKey(imContext), imContext, delegate)
}
