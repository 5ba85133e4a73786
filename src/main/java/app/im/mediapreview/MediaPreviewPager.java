package app.im.mediapreview;

import com.im.sdk.view.mediapreview.model.IMMediaVo;
import com.im.sdk.view.vo.IMMediaMoreActionVo;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface MediaPreviewPager {

    int getTotalCount();

    IMMediaVo getMediaAt(int position);

    int getCurrentIndex();

    String getMediaTitle(IMMediaVo imMediaVo);

    /**
     * Results come back through the continuation, so the Object returned here is not typed as
     * IMMediaMoreActionVo.
     */
    Object loadMoreActions(Continuation<? super IMMediaMoreActionVo> continuation);

    int getMediaDuration(IMMediaVo imMediaVo);

    String getMediaPath(IMMediaVo imMediaVo);

    List<IMMediaVo> getMediaList();

    String getMediaUrl(IMMediaVo imMediaVo);

    int getMediaType(IMMediaVo imMediaVo);
}
