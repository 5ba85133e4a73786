/*
 * Static helpers for Android views: visibility toggles, dp-to-pixel lookup through dimen resources
 * named "dp_N", alpha, rotation and scale animations, rounded outlines, flag images loaded from
 * assets, insets padding, and rendering a view to a Bitmap. The *WithDefaults methods take a bit
 * mask that marks which arguments fall back to defaults, then delegate to the matching plain
 * method. The animations are fire-and-forget ObjectAnimators that leave the property at its final
 * value.
 */
package app.common;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.im.bbc.R;
import com.im.bbchat.ui.view.EmptyLottieAnimationView;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    /**
     * Bit 1 sets a 200 ms duration, bit 2 a start alpha of 0, and bit 4 an end alpha of 1. For
     * example, mask 7 gives a 200 ms fade in from 0 to 1.
     */
    public static /* synthetic */ void fadeAlphaWithDefaults(View view, long duration, float from, float to, int mask, Object obj) {
        if ((mask & 1) != 0) {
            duration = 200;
        }
        fadeAlpha(view, duration, (mask & 2) != 0 ? 0.0f : from, (mask & 4) != 0 ? 1.0f : to);
    }

    public static /* synthetic */ void fadeOutWithDefaults(View view, long duration, int mask, Object obj) {
        if ((mask & 1) != 0) {
            duration = 200;
        }
        fadeOut(view, duration);
    }

    /**
     * Only the duration has a default (bit 1 gives 200 ms); from and to are always taken as
     * passed.
     */
    public static /* synthetic */ void rotateWithDefaults(View view, long duration, float from, float to, int mask, Object obj) {
        if ((mask & 1) != 0) {
            duration = 200;
        }
        rotate(view, duration, from, to);
    }

    /**
     * Bits 1 and 2 replace width and height with values from ScreenUtils. Bits 4 and 8 replace the modes
     * given to makeMeasureSpec.
     */
    public static /* synthetic */ Bitmap viewToBitmapWithDefaults(View view, int width, int height, int widthMode, int heightMode, int mask, Object obj) {
        if ((mask & 1) != 0) {
            width = ScreenUtils.getAppScreenWidth();
        }
        if ((mask & 2) != 0) {
            height = ScreenUtils.getAppScreenHeight();
        }
        if ((mask & 4) != 0) {
            // 1073741824 is View.MeasureSpec.EXACTLY, so by default the width is forced to the
            // given value.
            widthMode = 1073741824;
        }
        if ((mask & 8) != 0) {
            // Integer.MIN_VALUE is View.MeasureSpec.AT_MOST, so by default the height may shrink
            // to fit the content.
            heightMode = Integer.MIN_VALUE;
        }
        return viewToBitmap(view, width, height, widthMode, heightMode);
    }

    /**
     * Bit 1 gives a 200 ms duration, and bit 2 drops the end callback.
     */
    public static /* synthetic */ void bounceScaleWithDefaults(View view, long duration, kotlin.jvm.functions.Function0 onEnd, int mask, Object obj) {
        if ((mask & 1) != 0) {
            duration = 200;
        }
        if ((mask & 2) != 0) {
            onEnd = null;
        }
        bounceScale(view, duration, onEnd);
    }

    public static final int dpFloatToPx(float dp) {
        // The float is truncated before the lookup, so 4.7f resolves the dimen "dp_4". A dimen
        // resource with that exact name must exist.
        return Utils.getApp().getResources().getDimensionPixelSize(com.blankj.utilcode.util.ResourceUtils.getDimenIdByName("dp_" + ((int) dp)));
    }

    public static final int dpIntToPx(int dp) {
        return Utils.getApp().getResources().getDimensionPixelSize(com.blankj.utilcode.util.ResourceUtils.getDimenIdByName("dp_" + dp));
    }

    /**
     * Only alpha is animated; visibility is left unchanged. The view jumps to from at the start,
     * whatever its current alpha.
     */
    public static final void fadeAlpha(View view, long duration, float from, float to) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * The view ends fully transparent but keeps its visibility, so it still takes up layout space.
     */
    public static final void fadeOut(View view, long duration) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
        animator.setDuration(duration);
        animator.start();
    }

    public static final void focusAndShowCursor(AppCompatEditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<this>");
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        CharSequence text = editText.getText();
        if (text == null) {
            text = "";
        }
        // The cursor goes to the end of the text; a null text counts as empty, giving position 0.
        editText.setSelection(text.length());
        editText.setCursorVisible(true);
        editText.requestFocus();
    }

    public static final void hide(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.GONE);
    }

    public static final boolean hasEmptyLottie(View view) {
        // A null view gives false rather than throwing.
        return (view != null ? view.findViewById(R.id.emptyLottieImage) : null) != null;
    }

    public static final boolean isVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        return view.getVisibility() == View.VISIBLE;
    }

    public static final void loadFlag(ImageView imageView, String countryCode) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // A null or empty code clears the image and hides the view, so the view is never left
        // showing an old flag.
        if (TextUtils.isEmpty(countryCode)) {
            imageView.setImageResource(0);
            hide(imageView);
            return;
        }
        // For example, code "de" reads the asset "national_flag/de.png". The code is used as
        // given, with no change of case.
        String assetPath = "national_flag/" + countryCode + ".png";
        Unit unit = null;
        Bitmap bitmap = null;
        try {
            // A missing asset throws IOException, which is ignored; bitmap then stays null and the
            // view is hidden below. A stream that cannot be decoded also leaves bitmap null.
            InputStream stream = imageView.getContext().getAssets().open(assetPath);
            Intrinsics.checkNotNullExpressionValue(stream, "assetManager.open(assestFileName)");
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException ignored) {
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            show(imageView);
            unit = Unit.INSTANCE;
        }
        // unit stays null only when no bitmap was shown, so this branch is the single fallback for
        // every failure path.
        if (unit == null) {
            imageView.setImageResource(0);
            hide(imageView);
        }
    }

    public static final void makeInvisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.INVISIBLE);
    }

    /** Sets the same margin on all four sides; a view without margin layout params is left as it is. */
    public static final void setMargin(View view, int margin) {
        if (view.getLayoutParams() instanceof android.view.ViewGroup.MarginLayoutParams) {
            android.view.ViewGroup.MarginLayoutParams lp = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(lp);
        }
    }

    /**
     * Pads the view's bottom by the navigation bar's inset, on top of its own padding, so a panel
     * at the bottom of an edge-to-edge screen stays clear of the bar.
     */
    public static final void applyInsets(View view) {
        // The original bottom padding is captured once, so each inset dispatch sets original plus
        // inset instead of adding to the value set last time.
        final int bottom = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            int inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom + inset);
            // Returning the insets unconsumed lets child views receive them too.
            return insets;
        });
    }

    /**
     * gone, visible and invisible simply forward to hide, show and makeInvisible.
     */
    public static final void gone(View view) {
        hide(view);
    }

    public static final void visible(View view) {
        show(view);
    }

    public static final void invisible(View view) {
        makeInvisible(view);
    }

    public static final void pauseEmptyLottie(View view) {
        if (view != null) {
            View lottieView = view.findViewById(R.id.emptyLottieImage);
            if (lottieView != null) {
                // The animation view is hidden first, even if the cast or pause below fails.
                hide(lottieView);
            }
        }
        if (view == null) {
            return;
        }
        try {
            // If the view with this id is not an EmptyLottieAnimationView, the cast throws and the
            // exception is swallowed, so only the hide takes effect.
            EmptyLottieAnimationView emptyLottieAnimationView = (EmptyLottieAnimationView) view.findViewById(R.id.emptyLottieImage);
            if (emptyLottieAnimationView == null) {
                return;
            }
            emptyLottieAnimationView.pause();
        } catch (Exception ignored) {
        }
    }

    public static final void roundCorners(View view, final float radius) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The outline is computed from the view's current size each time it is requested. A null
        // target gives a 0×0 rounded rect.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public void getOutline(View target, Outline outline) {
                if (outline == null) {
                    return;
                }
                int height = 0;
                int width = target != null ? target.getWidth() : 0;
                if (target != null) {
                    height = target.getHeight();
                }
                outline.setRoundRect(0, 0, width, height, radius);
            }
        });
        // Without clipping, the outline would affect only the shadow; with it, the content is cut
        // to the rounded shape.
        view.setClipToOutline(true);
    }

    /**
     * Same outline and clipping as roundCorners, with the same radius in pixels.
     */
    public static final void roundCornersClip(final View view, final float radius) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override // android.view.ViewOutlineProvider
            public void getOutline(View target, Outline outline) {
                if (outline == null) {
                    return;
                }
                int height = 0;
                int width = target != null ? target.getWidth() : 0;
                if (target != null) {
                    height = target.getHeight();
                }
                outline.setRoundRect(0, 0, width, height, radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static final void show(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setVisibility(View.VISIBLE);
    }

    public static final void rotate(final View view, long duration, float from, float to) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The values are degrees, and the animation starts from from, not from the view's current
        // rotation.
        final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        rotationAnimator.setDuration(duration);
        rotationAnimator.addListener(new android.animation.Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                // On end, the animator is cancelled and any legacy Animation on the view is
                // cancelled too. The rotation property stays at to.
                rotationAnimator.cancel();
                Animation animation = view.getAnimation();
                if (animation == null) {
                    return;
                }
                animation.cancel();
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }
        });
        rotationAnimator.start();
    }

    public static final void bounceScale(final View view, long duration, final kotlin.jvm.functions.Function0<Unit> onEnd) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // The current scale is captured up front so that restore returns to it even if the view
        // was not at 1.
        float scaleX = view.getScaleX();
        float scaleY = view.getScaleY();
        // Single-value holders animate from the scale at start time to 90% of the scale captured
        // here. For example, 1.0 goes to 0.9.
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", view.getScaleX() * 0.9f), PropertyValuesHolder.ofFloat("scaleY", view.getScaleY() * 0.9f));
        Intrinsics.checkNotNullExpressionValue(shrink, "ofPropertyValuesHolder(\n…eY\", scaleY * 0.9f)\n    )");
        // Integer division splits the duration between the two phases. For example, 200 ms gives
        // 100 ms each, and 201 ms also gives 100 ms each.
        long halfDuration = duration / 2;
        shrink.setDuration(halfDuration);
        ObjectAnimator restore = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", scaleX), PropertyValuesHolder.ofFloat("scaleY", scaleY));
        Intrinsics.checkNotNullExpressionValue(restore, "ofPropertyValuesHolder(\n…Y\", originalScaleY)\n    )");
        restore.setDuration(halfDuration);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The phases run one after the other, shrink then restore, so the view pulses once.
        animatorSet.playSequentially(shrink, restore);
        animatorSet.addListener(new android.animation.Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
                // Animator.cancel also delivers onAnimationEnd, so onEnd runs whether the set
                // finishes or is cancelled.
                animatorSet.cancel();
                Animation animation = view.getAnimation();
                if (animation != null) {
                    animation.cancel();
                }
                kotlin.jvm.functions.Function0<Unit> callback = onEnd;
                if (callback == null) {
                    return;
                }
                callback.invoke();
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(android.animation.Animator animator) {
                Intrinsics.checkNotNullParameter(animator, "animation");
            }
        });
        animatorSet.start();
    }

    public static final Bitmap viewToBitmap(View view, int width, int height, int widthMode, int heightMode) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // Measuring with the given specs and then laying out at the origin is needed, because a
        // view that was never attached has no size to draw at.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The bitmap matches the measured size exactly. A measured width or height of 0 makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(measuredWid… Bitmap.Config.ARGB_8888)");
        // Drawing on a canvas backed by the bitmap renders the view and its children into it, and
        // the caller receives this new bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
