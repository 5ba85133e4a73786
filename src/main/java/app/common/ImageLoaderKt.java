/*
 * Loads avatars and cover images into ImageViews with Glide, and returns early when ContextUtils
 * reports the view's context as not valid. Avatars come from a URL as a bitmap passed through the
 * rh.a_2 transform. Each avatar outcome is handed to an optional callback as a Drawable: the
 * loaded bitmap, or a letter drawable from createLetterDrawable. The listener and failure cover
 * loaders read cover as a local File and branch on a case-insensitive "gif" extension;
 * loadCoverImage sends non-gif covers to the listener loader. Each public loader has a $default
 * companion that fills omitted arguments from a bit mask before delegating.
 */
package app.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.Locale;

import kotlin.Unit;

import app.util.ContextUtils;
import com.im.bbchat.widget.image.AvatarLoadListener;
import com.im.bbc.R;

import kotlin.jvm.functions.Function1;

public final class ImageLoaderKt {
    public static final void loadCircleAvatar(ImageView imageView, String url, String name, int color, int borderWidth, Function1<? super Drawable, Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "<this>");
        // With an invalid context the view is left untouched and callback is not invoked at all.
        if (!ContextUtils.INSTANCE.isValid(imageView.getContext())) {
            return;
        }
        // The view shows the fixed drawable 2131231531 right away. The request result, or the
        // callback alone, then replaces or reports over it.
        imageView.setImageResource(2131231531);
        // isEmpty stays true only for a null or zero-length url. A whitespace-only url such as " "
        // counts as non-empty and still goes to Glide.
        boolean isEmpty = true;
        if (url != null && url.length() != 0) {
            isEmpty = false;
        }
        if (!isEmpty) {
            // The request loads a Bitmap with a 400 ms cross-fade and runs transform with rh.a_2
            // built from borderWidth and color. The placeholder and the error drawable on the next
            // line both reuse the fixed id 2131231531.
            RequestBuilder request = (RequestBuilder) Glide.with(imageView).asBitmap().load(url).transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(400)).transform(new rh.a_2(borderWidth, color));
            ((RequestBuilder) ((RequestBuilder) request.placeholder(ContextCompat.getDrawable(imageView.getContext(), 2131231531))).error(ContextCompat.getDrawable(imageView.getContext(), 2131231531))).into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Bitmap>(imageView) {
                @Override
                public void onLoadFailed(Drawable drawable) {
                    // On failure the view falls back to the default drawable, but callback
                    // receives a letter drawable for name. The view and the callback can therefore
                    // show different images.
                    imageView.setImageResource(2131231531);
                    Function1<? super Drawable, Unit> listener = callback;
                    if (listener != null) {
                        Context context = imageView.getContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                        listener.invoke(createLetterDrawable(context, name));
                    }
                }

                @Override
                protected void onResourceCleared(Drawable drawable) {
                    // Glide calls this when the request is cleared. It resets the view and
                    // notifies callback exactly as onLoadFailed does.
                    imageView.setImageResource(2131231531);
                    Function1<? super Drawable, Unit> listener = callback;
                    if (listener != null) {
                        Context context = imageView.getContext();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
                        listener.invoke(createLetterDrawable(context, name));
                    }
                }

                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bitmap, "resource");
                    imageView.setImageBitmap(bitmap);
                    Function1<? super Drawable, Unit> listener = callback;
                    if (listener != null) {
                        // The BitmapDrawable wraps the same bitmap now shown in the view. It is
                        // built with the application's Resources from Utils.getApp(), not the
                        // view's context.
                        Resources resources = Utils.getApp().getResources();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "getApp().resources");
                        listener.invoke(new BitmapDrawable(resources, bitmap));
                    }
                }
            });
        } else if (callback != null) {
            // With no url no request is made. The view keeps the default drawable, and only
            // callback gets the letter drawable for name.
            Context context = imageView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
            callback.invoke(createLetterDrawable(context, name));
        }
    }

    /**
     * Set mask bits replace arguments: 2 clears name, 4 uses R.color.white, 8 uses the
     * R.dimen.dp_2 pixel size as border width, and 16 clears callback. url has no default.
     * Example: mask 24 keeps name and color, uses dp_2, and drops the callback.
     */
    public static void loadCircleAvatar$default(ImageView imageView, String url, String name, int color, int borderWidth, Function1 callback, int mask, Object obj) {
        if ((mask & 2) != 0) {
            name = null;
        }
        if ((mask & 4) != 0) {
            color = ContextCompat.getColor(imageView.getContext(), R.color.white);
        }
        if ((mask & 8) != 0) {
            borderWidth = imageView.getResources().getDimensionPixelSize(R.dimen.dp_2);
        }
        if ((mask & 16) != 0) {
            callback = null;
        }
        loadCircleAvatar(imageView, url, name, color, borderWidth, callback);
    }

    public static final void loadCoverImage(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(imageView.getContext())) {
            return;
        }
        // The extension test is case-insensitive through Locale.ROOT. "a.GIF" matches, while
        // "a.gifv" or a path with no extension takes the other branch.
        String lowerCase = FileUtils.getFileExtension(cover).toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // Gif covers are decoded with asBitmap, so the view gets a single still frame. On this
        // path width, height, placeholder and errorHolder are not used, and cover is passed to
        // load as a String rather than a File.
        if (kotlin.jvm.internal.Intrinsics.areEqual(lowerCase, "gif")) {
            Glide.with(imageView.getContext()).asBitmap().load(cover).transition(com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions.withCrossFade(400)).into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    // setResource is overridden to set a BitmapDrawable that wraps the decoded
                    // bitmap, instead of the target's default handling.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    imageView.setImageDrawable(bitmapDrawable);
                }
            });
        } else {
            // Mask 32 sets only the bit that clears avatarLoadListener, so width, height,
            // placeholder and errorHolder reach the listener loader exactly as passed here.
            loadCoverImageWithListener$default(imageView, cover, width, height, placeholder, errorHolder, null, 32, null);
        }
    }

    /**
     * Bits 2 and 4 replace width and height with 0, and bit 8 zeroes placeholder. Bit 16 zeroes
     * errorHolder; for non-gif covers applyErrorPlaceholder later turns 0 into the fixed default
     * error drawable.
     */
    public static void loadCoverImage$default(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder, int mask, Object obj) {
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        // error starts at 0 and keeps errorHolder only when bit 16 is clear. This is the reverse
        // test of the other bits, with the same effect.
        int error = 0;
        if ((mask & 8) != 0) {
            placeholder = 0;
        }
        if ((mask & 16) == 0) {
            error = errorHolder;
        }
        loadCoverImage(imageView, cover, width, height, placeholder, error);
    }

    /**
     * Treats cover as a local file path. Memory caching is turned off and disk caching uses
     * DiskCacheStrategy.NONE, so every call decodes the file again. Listener callbacks return false so Glide
     * still sets the resource or the error drawable on the view.
     */
    public static final void loadCoverImageWithListener(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder, AvatarLoadListener avatarLoadListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(imageView.getContext())) {
            return;
        }
        String lowerCase = FileUtils.getFileExtension(cover).toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        RequestBuilder request;
        if (kotlin.jvm.internal.Intrinsics.areEqual(lowerCase, "gif")) {
            // On the gif path the file is decoded as an animated GifDrawable with a 400 ms
            // drawable cross-fade. skipMemoryCache(false) keeps the memory cache in play, while
            // DiskCacheStrategy.NONE bypasses the disk cache. No centerCrop or size override is
            // applied on this branch.
            request = ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asGif().load(new File(cover)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).addListener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // The listener is optional, so a load with no listener still sets the view
                    // through the target.
                    if (avatarLoadListener != null) {
                        avatarLoadListener.onLoadSuccess();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
                    if (avatarLoadListener != null) {
                        avatarLoadListener.onLoadFailed();
                    }
                    return false;
                }
            });
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "avatarLoadListener: Avat\u2026  }\n\n            })\n    }");
        } else {
            // On the non-gif path the file is decoded as a generic Drawable and centre-cropped. It
            // uses the same cross-fade and cache settings as the gif branch.
            request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(new File(cover)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(400)).skipMemoryCache(false)).centerCrop()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    if (avatarLoadListener != null) {
                        avatarLoadListener.onLoadSuccess();
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (avatarLoadListener != null) {
                        avatarLoadListener.onLoadFailed();
                    }
                    return false;
                }
            });
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "avatarLoadListener: Avat\u2026        }\n\n            })");
            // The request is resized only when both dimensions are non-null. A null in either
            // leaves the request without an override.
            if (width != null && height != null) {
                BaseRequestOptions overridden = request.override(width, height);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(overridden, "load.override(width, height)");
                request = (RequestBuilder) overridden;
            }
        }
        // The placeholder is added first, and only when non-zero; an error drawable is then always
        // added. Example: placeholder 0 and errorHolder 0 give no placeholder and the fixed
        // default error drawable. placeholder R.drawable.x with errorHolder 0 gives x while
        // loading and the default on error.
        applyErrorPlaceholder(applyPlaceholder(imageView, cover, request, placeholder), errorHolder).into(imageView);
    }

    /**
     * The mask bits mean the same as in loadCoverImage$default (2 width, 4 height, 8 placeholder,
     * 16 errorHolder). Bit 32 also drops avatarLoadListener.
     */
    public static void loadCoverImageWithListener$default(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder, AvatarLoadListener avatarLoadListener, int mask, Object obj) {
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        int error = 0;
        if ((mask & 8) != 0) {
            placeholder = 0;
        }
        if ((mask & 16) == 0) {
            error = errorHolder;
        }
        if ((mask & 32) != 0) {
            avatarLoadListener = null;
        }
        loadCoverImageWithListener(imageView, cover, width, height, placeholder, error, avatarLoadListener);
    }

    /**
     * Like loadCoverImageWithListener, but placeholder is never applied. errorHolder is set only
     * on gif loads, and failedCallBack is registered on both gif and non-gif loads.
     */
    public static final void loadCoverImageWithFailure(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder, kotlin.jvm.functions.Function0<Unit> failedCallBack) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cover, "cover");
        if (!ContextUtils.INSTANCE.isValid(imageView.getContext())) {
            return;
        }
        String lowerCase = FileUtils.getFileExtension(cover).toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        RequestBuilder request;
        if (kotlin.jvm.internal.Intrinsics.areEqual(lowerCase, "gif")) {
            // The gif path hands errorHolder straight to error(), with no fallback like the one in
            // applyErrorPlaceholder. It also adds no cross-fade transition.
            request = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).asGif().load(new File(cover)).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).error(errorHolder)).addListener(new com.bumptech.glide.request.RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    // Success is not reported. Only onLoadFailed reaches failedCallBack, and both
                    // methods return false so Glide still updates the target.
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<GifDrawable> target, boolean isFirstResource) {
                    if (failedCallBack != null) {
                        failedCallBack.invoke();
                    }
                    return false;
                }
            });
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(request, "failedCallBack: (() -> U\u2026  }\n\n            })\n    }");
        } else {
            // Non-gif files report failures through failedCallBack as well.
            BaseRequestOptions options = ((RequestBuilder) Glide.with(imageView.getContext()).asDrawable().load(new File(cover)).skipMemoryCache(false)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(options, "with(context)\n          \u2026y(DiskCacheStrategy.NONE)");
            request = (RequestBuilder) options;
            // The size override is applied before the listener is attached. This branch adds no
            // centerCrop and no error drawable, so a failed non-gif load sets no error image
            // through this request.
            if (width != null && height != null) {
                BaseRequestOptions overridden = request.override(width, height);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(overridden, "load.override(width, height)");
                request = (RequestBuilder) overridden;
            }
            request = request.addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                    if (failedCallBack != null) {
                        failedCallBack.invoke();
                    }
                    return false;
                }
            });
        }
        // Neither branch sets a placeholder, so the view keeps whatever it showed until the
        // request completes.
        request.into(imageView);
    }

    /**
     * The mask bits are the same as in loadCoverImageWithListener$default, with bit 32 clearing
     * failedCallBack instead of the listener.
     */
    public static void loadCoverImageWithFailure$default(ImageView imageView, String cover, Integer width, Integer height, int placeholder, int errorHolder, kotlin.jvm.functions.Function0 failedCallBack, int mask, Object obj) {
        if ((mask & 2) != 0) {
            width = 0;
        }
        if ((mask & 4) != 0) {
            height = 0;
        }
        int error = 0;
        if ((mask & 8) != 0) {
            placeholder = 0;
        }
        if ((mask & 16) == 0) {
            error = errorHolder;
        }
        if ((mask & 32) != 0) {
            failedCallBack = null;
        }
        loadCoverImageWithFailure(imageView, cover, width, height, placeholder, error, failedCallBack);
    }

    private static final <T> RequestBuilder<T> applyPlaceholder(ImageView imageView, String cover, RequestBuilder<T> builder, int placeholder) {
        // A placeholder id of 0 means none, and the builder is returned untouched.
        if (placeholder != 0) {
            RequestBuilder<T> withPlaceholder = builder.placeholder(placeholder);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(withPlaceholder, "if (placeHolder != 0) {\n\u2026_square\n//        )\n    }");
            return withPlaceholder;
        }
        return builder;
    }

    private static final <T> RequestBuilder<T> applyErrorPlaceholder(RequestBuilder<T> builder, int errorHolder) {
        // Unlike applyPlaceholder, this always sets an error drawable: errorHolder when non-zero,
        // otherwise the fixed id 2131231531 that the avatar loader also uses.
        if (errorHolder != 0) {
            RequestBuilder<T> withError = builder.error(errorHolder);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(withError, "if (errorHolder != 0) {\n\u2026quare_img\n        )\n    }");
            return withError;
        }
        RequestBuilder<T> withDefaultError = builder.error(2131231531);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(withDefaultError, "if (errorHolder != 0) {\n\u2026quare_img\n        )\n    }");
        return withDefaultError;
    }

    /**
     * Returns the same drawable resource as the loaders when name is null or empty. Otherwise it
     * draws the first character of name on a color picked from a palette by name.length() modulo
     * the palette size.
     */
    public static final Drawable createLetterDrawable(Context context, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // A null or empty name returns the plain resource drawable, so no letter is rendered.
        if (name == null || name.length() == 0) {
            return context.getDrawable(2131231531);
        }
        // The palette index depends only on the length of name. Example: if the list held 10
        // colors, "Alice" (length 5) picks index 5 % 10 = 5, and so would any other five-character
        // name.
        int size = name.length() % ui.a_2.d.b().size();
        ui.b_2.e_2 builder = ui.b_2.a().c().d().a();
        // Only the first char of name is used, with its case unchanged.
        String firstLetter = String.valueOf(kotlin.text.StringsKt.first(name));
        Object color = ui.a_2.d.b().get(size);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(color, "ColorGenerator.MATERIAL.colors[index]");
        // The result is whatever b returns for the letter, the palette color and 100. It comes
        // from the object produced by the chained ui.b_2 calls above.
        return builder.b(firstLetter, ((Number) color).intValue(), 100);
    }
}
