// Stand-in for XPopup's ImageViewerPopupView (com.lxj.xpopup.core): the project names it only as a type.
package com.lxj.xpopup.core;

import android.content.Context;

public class ImageViewerPopupView extends BasePopupView {
    public ImageViewerPopupView(Context context) {
        super(context);
    }
}
