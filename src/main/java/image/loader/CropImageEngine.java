/*
 * Image engine that uCrop uses to load pictures through Glide. The URL overload draws straight
 * into an ImageView. The Uri overload decodes to a bitmap within the given bounds and reports it
 * through BitmapTarget, which also reports null on clear.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.yalantis.ucrop.UCropImageEngine;

public final class CropImageEngine implements UCropImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Skips the load when the context belongs to a finishing or destroyed activity.
        if (!ActivityChecker.isContextAlive(context)) {
            return;
        }
        // Fixed 180x180 override, so a small version is decoded whatever the view's size.
        Glide.with(context).load(url).override(180, 180).into(imageView);
    }

    @Override
    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(call, "call");
        // There is no context liveness check here; the load size comes from the caller's maxWidth
        // and maxHeight.
        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into((BitmapTarget) (new BitmapTarget(call)));
    }

    CropImageEngine() {
    }
}
