/*
 * Contract for image viewers: load an image with a progress view, give a source's cached file, and
 * create each page view.
 */
package app.viewer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.photoview.PhotoView;

import java.io.File;

public interface ImageLoader {

    void loadImage(Object uri, PhotoView imageView, ImageView progress);

    File getCacheFile(Context context, Object uri);

    View createView(int position, Object uri, ImageViewerPopupView popupView, PhotoView imageView, ProgressBar progressBar);

}
