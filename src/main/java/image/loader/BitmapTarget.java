package image.loader;

import a4.f_2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import com.yalantis.ucrop.UCropImageEngine;

/**
 * Forwards a Glide bitmap result to a UCrop callback. A null callback is ignored.
 */
public final class BitmapTarget extends z3.c_2<Bitmap> {
    final UCropImageEngine.OnCallbackListener<Bitmap> callback;

    BitmapTarget(UCropImageEngine.OnCallbackListener<Bitmap> callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void c(Bitmap resource, f_2<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(resource, "resource");
        if (this.callback != null) {
            this.callback.onCall(resource);
        }
    }

    @Override
    public void h(Drawable placeholder) {
        // Here the callback receives null instead of a bitmap, so its receiver must handle null.
        if (this.callback != null) {
            this.callback.onCall(null);
        }
    }
}
