package app.im.mediapreview

import com.im.sdk.view.mediapreview.model.IMMediaVo
import com.im.sdk.view.vo.IMMediaMoreActionVo

interface MediaPreviewPager {

    fun getTotalCount(): Int

    /** Also makes [position] the current index. */
    fun getMediaAt(position: Int): IMMediaVo?

    fun getCurrentIndex(): Int

    fun getMediaWidth(vo: IMMediaVo?): Int

    /**
     * Results come back through the continuation (a suspend function), typed as
     * IMMediaMoreActionVo.
     */
    suspend fun getMediaMoreActionVo(): IMMediaMoreActionVo?

    fun getMediaHeight(vo: IMMediaVo?): Int

    fun getMediaPath(vo: IMMediaVo?): String

    fun getMediaList(): List<IMMediaVo>

    fun getPreviewPath(vo: IMMediaVo?): String

    fun getThumbnailPath(vo: IMMediaVo?): String = getPreviewPath(vo)

    /** The media's transition name, its message id (image cells name their picture view by it). */
    fun getCaption(vo: IMMediaVo?): String? = vo?.mid
}
