/*
 * Callback given the popup viewer and the new page position.
 */
package app.viewer;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface PageChangeListener {
    void onPageChange(ImageViewerPopupView pager, int position);
}
