/*
 * Loads images into ImageViews with Glide, and each loader returns early when ContextUtils reports
 * the view's context as not valid. loadImage, loadCoverImage and loadCoverWithCallback branch on
 * the file extension, treating a case-insensitive "gif" specially; loadImage hands every non-GIF
 * path to loadCoverImage. loadCover, loadWallpaper and the GIF branch of loadImage pass the string
 * straight to Glide, while loadCoverImage and loadCoverWithCallback wrap it in a File, so those
 * two expect a local path. Each $default method fills the arguments flagged in its mask, then
 * calls the method of the same name without the suffix.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.chat.res.Dimens;
import app.chat.res.DrawableIds;

import kotlin.jvm.internal.Intrinsics;

import app.util.ContextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;

import image.transform.RoundedCornersTransform;

import com.bumptech.glide.load.engine.GlideException;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.target.Target;

import kotlin.jvm.functions.Function0;

public final class ImageLoader {

    /**
     * Loads cover with a 400 ms cross-fade, showing defaultRes both while loading and on error,
     * and crops it to the view with a separate radius for each corner: tl, tr, br, bl, in pixels,
     * clockwise from top-left.
     */
    public static final void loadCover(ImageView view, String cover, int tl, int tr, int br, int bl, int defaultRes) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(cover, "cover");
        // A context that fails this check gets no Glide request at all, so the view keeps whatever
        // drawable it already had.
        if (!ContextUtils.INSTANCE.isValid(view.getContext())) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext())
                .load(cover)
                .centerCrop())
                .placeholder(androidx.core.content.ContextCompat.getDrawable(view.getContext(), defaultRes)))
                .error(androidx.core.content.ContextCompat.getDrawable(view.getContext(), defaultRes)))
                .fitCenter())
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400))
                .transform(new CenterCrop(), new RoundedCornersTransform(tl, tr, br, bl)))
                .into(view);
    }

    /**
     * Mask bits 2, 4, 8 and 16 replace tl, tr, br and bl with the coverCornerRadius dimension, and
     * bit 32 replaces defaultRes with the cover placeholder; view and cover have no default. For
     * example, mask 62 (2+4+8+16+32) rounds all four corners equally and uses the placeholder,
     * while mask 32 keeps the given radii.
     */
    public static void loadCover$default(ImageView view, String cover, int tl, int tr, int br, int bl, int defaultRes, int mask, Object marker) {
        if ((mask & 2) != 0) {
            tl = view.getResources().getDimensionPixelSize(Dimens.coverCornerRadius);
        }
        if ((mask & 4) != 0) {
            tr = view.getResources().getDimensionPixelSize(Dimens.coverCornerRadius);
        }
        if ((mask & 8) != 0) {
            br = view.getResources().getDimensionPixelSize(Dimens.coverCornerRadius);
        }
        if ((mask & 16) != 0) {
            bl = view.getResources().getDimensionPixelSize(Dimens.coverCornerRadius);
        }
        if ((mask & 32) != 0) {
            defaultRes = DrawableIds.coverPlaceholder;
        }
        loadCover(view, cover, tl, tr, br, bl, defaultRes);
    }

    /**
     * Routes by extension: a GIF is decoded as a single still bitmap rather than an animation, and
     * any other file goes to loadCoverImage along with the size and resource arguments. Those
     * arguments are not used on the GIF path.
     */
    public static final void loadImage(final ImageView view, String cover, Integer width, Integer height, int placeholderRes, int errorRes) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(view.getContext())) {
            return;
        }
        // The extension is lower-cased with Locale.ROOT so the comparison does not depend on the
        // device language; e.g. "/a/b.GIF" yields "GIF", becomes "gif" and takes the bitmap
        // branch.
        String extension = FileUtils.getFileExtension(cover);
        Intrinsics.checkNotNullExpressionValue(extension, "getFileExtension(cover)");
        String lowerCase = extension.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (!Intrinsics.areEqual(lowerCase, "gif")) {
            loadCoverImage(view, cover, width, height, placeholderRes, errorRes);
        } else {
            // asBitmap makes Glide decode only a still frame. The overridden setResource wraps
            // that bitmap in a BitmapDrawable and sets it on the view directly.
            com.bumptech.glide.Glide.with(view.getContext()).asBitmap().load(cover).transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(400)).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(view) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    view.setImageDrawable(drawable);
                }
            });
        }
    }

    /**
     * Bits 2 and 4 set width and height to 0; bits 8 and 16 set the placeholder and error
     * resources to 0. For example, mask 30 keeps only view and cover.
     */
    public static void loadImage$default(ImageView view, String cover, Integer width, Integer height, int placeholderRes, int errorRes, int mask, Object marker) {
        Integer zero = 0;
        if ((mask & 2) != 0) {
            width = zero;
        }
        if ((mask & 4) != 0) {
            height = zero;
        }
        if ((mask & 8) != 0) {
            placeholderRes = 0;
        }
        if ((mask & 16) != 0) {
            errorRes = 0;
        }
        loadImage(view, cover, width, height, placeholderRes, errorRes);
    }

    /**
     * Loads a local file as a drawable with a 400 ms cross-fade. The memory cache stays enabled,
     * but the disk cache is turned off, so each load that misses memory decodes the file again.
     * placeholderRes is shown while loading and errorRes on failure; a GIF is loaded as an
     * animated GifDrawable instead.
     */
    public static final void loadCoverImage(ImageView view, String cover, Integer width, Integer height, int placeholderRes, int errorRes) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(view.getContext())) {
            return;
        }
        String extension = FileUtils.getFileExtension(cover);
        Intrinsics.checkNotNullExpressionValue(extension, "getFileExtension(cover)");
        String lowerCase = extension.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (!Intrinsics.areEqual(lowerCase, "gif")) {
            BaseRequestOptions options = ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).asDrawable().load(new File(cover)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(placeholderRes).error(errorRes);
            Intrinsics.checkNotNullExpressionValue(options, "with(context)\n          \u2026y(DiskCacheStrategy.NONE)");
            RequestBuilder request = (RequestBuilder) options;
            // Resizing happens only when both dimensions are given. If either is null, Glide sizes
            // the image from the view.
            if (width != null && height != null) {
                BaseRequestOptions sized = request.override(width, height);
                Intrinsics.checkNotNullExpressionValue(sized, "load.override(width, height)");
                request = (RequestBuilder) sized;
            }
            request.into(view);
            return;
        }
        // asGif keeps the frames, so the view plays the animation. It uses the same cache and
        // resource settings as the still-image branch.
        BaseRequestOptions gifOptions = ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).asGif().load(new File(cover)).skipMemoryCache(false)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(placeholderRes).error(errorRes);
        Intrinsics.checkNotNullExpressionValue(gifOptions, "{\n//        val  = GifDr\u2026CacheStrategy.NONE)\n    }");
        ((RequestBuilder) gifOptions).into(view);
    }

    public static void loadCoverImage$default(ImageView view, String cover, Integer width, Integer height, int placeholderRes, int errorRes, int mask, Object marker) {
        Integer zero = 0;
        if ((mask & 2) != 0) {
            width = zero;
        }
        if ((mask & 4) != 0) {
            height = zero;
        }
        if ((mask & 8) != 0) {
            placeholderRes = 0;
        }
        if ((mask & 16) != 0) {
            errorRes = 0;
        }
        loadCoverImage(view, cover, width, height, placeholderRes, errorRes);
    }

    /**
     * Like loadCoverImage but without the cross-fade and placeholder, and with a RequestListener
     * that calls onFailed, when it is not null, whenever the load fails. The GIF path applies no
     * size override.
     */
    public static final void loadCoverWithCallback(
            ImageView view,
            String cover,
            Integer width,
            Integer height,
            int placeholderRes,
            int errorRes,
            final Function0<Unit> onFailed
    ) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(view.getContext())) {
            return;
        }
        String extension = FileUtils.getFileExtension(cover);
        Intrinsics.checkNotNullExpressionValue(extension, "getFileExtension(cover)");
        String lowerCase = extension.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Both branches apply errorRes and report failures through onFailed.
        if (!Intrinsics.areEqual(lowerCase, "gif")) {
            BaseRequestOptions options = ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).asDrawable().load(new File(cover)).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            Intrinsics.checkNotNullExpressionValue(options, "with(context)\n          \u2026y(DiskCacheStrategy.NONE)");
            RequestBuilder request = (RequestBuilder) options;
            if (width != null && height != null) {
                BaseRequestOptions sized = request.override(width, height);
                Intrinsics.checkNotNullExpressionValue(sized, "load.override(width, height)");
                request = (RequestBuilder) sized;
            }
            // Both listener methods return false, so Glide still handles the result itself: it
            // sets the loaded drawable on success, or the errorRes drawable after onFailed has
            // run.
            request = ((RequestBuilder) request.error(errorRes)).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Function0<Unit> callback = onFailed;
                    if (callback != null) {
                        callback.invoke();
                    }
                    return false;
                }
            });
            request.into(view);
            return;
        }
        // The GIF request carries errorRes and the failure listener.
        RequestBuilder request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).asGif().load(new File(cover)).skipMemoryCache(false))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).error(errorRes)).addListener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                Function0<Unit> callback = onFailed;
                if (callback != null) {
                    callback.invoke();
                }
                return false;
            }
        });
        Intrinsics.checkNotNullExpressionValue(request, "failedCallBack: (() -> U\u2026  }\n\n            })\n    }");
        request.into(view);
    }

    /**
     * Bits 2 and 4 set width and height to 0, bits 8 and 16 set the placeholder and error
     * resources to 0, and bit 32 drops onFailed to null. For example, mask 48 keeps the size and
     * placeholder but uses no error drawable and no callback.
     */
    public static void loadCoverWithCallback$default(ImageView view, String cover, Integer width, Integer height, int placeholderRes, int errorRes, Function0 onFailed, int mask, Object marker) {
        Integer zero = 0;
        if ((mask & 2) != 0) {
            width = zero;
        }
        if ((mask & 4) != 0) {
            height = zero;
        }
        int error = 0;
        int placeholder = (mask & 8) != 0 ? 0 : placeholderRes;
        if ((mask & 16) == 0) {
            error = errorRes;
        }
        if ((mask & 32) != 0) {
            onFailed = null;
        }
        loadCoverWithCallback(view, cover, width, height, placeholder, error, onFailed);
    }

    /**
     * Loads wallpaper as given, whether URL or path, with a 400 ms cross-fade and a centre crop;
     * there is no placeholder, error drawable or cache setting.
     */
    public static final void loadWallpaper(ImageView view, String wallpaper) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(wallpaper, "wallpaper");
        if (!ContextUtils.INSTANCE.isValid(view.getContext())) {
            return;
        }
        ((RequestBuilder) com.bumptech.glide.Glide.with(view.getContext()).load(wallpaper).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).transform(new CenterCrop())).into(view);
    }
}
