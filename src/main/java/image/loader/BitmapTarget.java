/*
 * Glide target that hands a decoded bitmap to a uCrop callback, and hands it null when Glide
 * clears the load. A null callback turns both events into no-ops.
 */
package image.loader;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.yalantis.ucrop.UCropImageEngine;

public final class BitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    final UCropImageEngine.OnCallbackListener<Bitmap> callback;

    BitmapTarget(UCropImageEngine.OnCallbackListener<Bitmap> callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The bitmap is passed on directly; the listener gets the same instance Glide decoded.
        Intrinsics.checkNotNullParameter(resource, "resource");
        if (this.callback != null) {
            this.callback.onCall(resource);
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        // Null signals that the load was cleared, so the listener should stop using any bitmap it
        // got earlier from this target.
        if (this.callback != null) {
            this.callback.onCall(null);
        }
    }
}
