/*
 * Singleton picture-selector image engine that sends each request through Glide, bound to the
 * caller's context. Grid thumbnails, album covers and plain or sized loads differ only in their
 * request options. pauseRequests and resumeRequests act on the same per-context Glide manager,
 * which lets a caller stop and restart loads, for example while a list scrolls.
 */
package image.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.luck.picture.lib.utils.ActivityCompatHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.im.bbc.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide-backed loader. Every method does nothing when ActivityCompatHelper.assertValidRequest rejects the context.
 */
public class GlideImageLoader implements ImageEngine {
    private GlideImageLoader() {
    }

    /**
     * Holder idiom: the instance is created on the first call, and JVM class initialization makes
     * that thread-safe.
     */
    public static GlideImageLoader getInstance() {
        return GlideImageLoader.SingletonHolder.INSTANCE;
    }

    @Override
    public void pauseRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            Glide.with(context).pauseRequests();
        }
    }

    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            Glide.with(context).resumeRequests();
        }
    }

    @Override
    public void loadGridImage(Context context, String thumbnailUrl, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            // Grid cells decode at most 200x200 and are center-cropped. The square placeholder
            // shows until the image arrives.
            RequestBuilder<Drawable> requestOptions = Glide.with(context).load(thumbnailUrl).override(200, 200).centerCrop().placeholder(R.drawable.layer_placeholder_square);
            requestOptions.into(imageView);
        }
    }

    @Override
    public void loadImage(Context context, String imageUrl, ImageView target) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            // With no override, Glide sizes the request to the target view.
            Glide.with(context).load(imageUrl).into(target);
        }
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String imageUrl, int width, int height) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            // Decodes to exactly the caller's width and height instead of the view's size.
            RequestBuilder<Drawable> requestOptions = Glide.with(context).load(imageUrl).override(width, height);
            requestOptions.into(imageView);
        }
    }

    @Override
    public void loadAlbumCover(Context context, String imageUrl, ImageView imageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        } else {
            // The 180x180 override times sizeMultiplier 0.5 asks for about 90x90 pixels.
            // CenterCrop runs before RoundedCorners(8), so the 8-pixel corners are cut into the
            // final square and not into the uncropped image.
            RequestBuilder<Bitmap> requestOptions = Glide.with(context).asBitmap().load(imageUrl).override(180, 180).sizeMultiplier(0.5F).transform(new CenterCrop(), new RoundedCorners(8)).placeholder(R.drawable.layer_placeholder_square);
            requestOptions.into(imageView);
        }
    }

    private static final class SingletonHolder {
        static final GlideImageLoader INSTANCE = new GlideImageLoader();
    }
}
