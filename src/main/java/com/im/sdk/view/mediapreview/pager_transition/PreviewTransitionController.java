/*
 * Drives the opening, drag-to-dismiss and closing of the media preview with one lambda per step,
 * built in the constructor, stored in fields and reached through getters, so the steps call each
 * other indirectly. The shared state is previewViewRef, a weak reference to the source view on the
 * host screen; DragListener and PageChangeHandler refresh it from previewViewProvider, and the
 * thumbnail, bounds, target and transition lambdas read it. EnterStateApplier places the preview
 * over that source view or centerRect, EndStateApplier places it at currentRect with the chosen
 * background, and ShowTransitionFactory builds the TransitionSet for these changes. While
 * dragging, DragUpdater tints the background from the drag ratio and DragFinishChecker decides
 * whether to close, recording the dragged rectangle into currentRect first. Pager position and
 * item count come from MediaPreview.instance, falling back to defaultIndex and a count of 1 when
 * no pager is set.
 */
package com.im.sdk.view.mediapreview.pager_transition;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.im.sdk.view.mediapreview.MediaPreview;
import com.im.sdk.view.mediapreview.view.PagerTransitionView;
import com.im.sdk.view.mediapreview.view.ViewTransitionView;

import eo.TextChecker;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.ScreenUtils;
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt;
import com.im.sdk.view.mediapreview.model.IMMediaVo;
import app.res2.ResourceExtensionsKt;

import androidx.transition.ChangeBounds;
import androidx.transition.ChangeClipBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeTransform;
import androidx.transition.TransitionSet;

import app.chat.res.ColorRes;
import app.chat.res.LayoutIds;

import app.im.mediapreview.ImageFileMediaPreviewStrategy;
import app.im.mediapreview.MediaPreviewPager;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;

public final class PreviewTransitionController {

  /**
   * Assigned nowhere in this class, so it stays 0; resolvePosition falls back to it without a
   * pager, and DragListener looks up the source view at this index.
   */
  private int defaultIndex;
  private int currentIndex;
  /**
   * Null until DragUpdater stores the colour for the current drag; EndStateApplier then prefers it
   * over defaultBackgroundColor.
   */
  private Integer backgroundColorOverride;
  private int defaultBackgroundColor;
  private final Rect centerRect;
  private final Rect emptyRect;
  private final Rect currentRect;
  /**
   * Weak reference to the source view of the shown item, so the preview does not keep that view
   * alive; null when the providers found no view, and get() may also return null once the view is
   * collected.
   */
  private WeakReference<View> previewViewRef;
  private final Function1<Integer, Drawable> thumbnailProvider;
  private final Function0<Rect> boundsProvider;
  private Function1<? super ViewTransitionView, ? extends View> rootViewProvider;
  private Function2<? super ViewTransitionView, ? super TransitionKind, Unit> dragListener;
  private Function1<? super Integer, ? extends View> previewViewProvider;
  private Function1<? super ViewTransitionView, ? extends View> previewTargetSelector;
  private Function5<? super ViewTransitionView, ? super IMMatrixLayout, ? super Matrix, ? super RectF, ? super RectF, Unit> dragUpdater;
  private Function5<? super ViewTransitionView, ? super IMMatrixLayout, ? super Matrix, ? super RectF, ? super RectF, Boolean> dragFinishChecker;
  private Function3<? super PagerTransitionView, ? super IMMediaVo, ? super Integer, Unit> pageChangeHandler;
  private Function1<? super ViewTransitionView, Unit> exitAnimator;
  private Function1<? super ViewTransitionView, Unit> enterStateApplier;
  private Function2<? super ViewTransitionView, ? super Boolean, ? extends TransitionSet> showTransitionFactory;
  private Function1<? super ViewTransitionView, Unit> exitHandler;
  private Function1<? super Integer, String> transitionNameProvider;
  private Function0<String> emptyStringProvider;
  private Function3<? super PagerTransitionView, ? super IMMediaVo, ? super Integer, Integer> defaultCountProvider;
  private Function4<? super PagerTransitionView, ? super IMMediaVo, ? super Integer, ? super Integer, Integer> fixedIndexProvider;
  private int fixedIndex;
  /**
   * Private and assigned nowhere, so it keeps the default 0, a fully transparent colour int;
   * EnterStateApplier paints the root with it and DragUpdater passes it to the colour evaluator.
   */
  private int fallbackBackground;
  private Function2<? super PagerTransitionView, ? super IMMediaVo, Integer> pageCountProvider;
  private Function1<? super ViewTransitionView, Unit> endStateApplier;
  private Function2<? super ViewTransitionView, ? super Boolean, ? extends TransitionSet> delegateTransitionFactory;

  public PreviewTransitionController() {
    this.defaultBackgroundColor = ResourceExtensionsKt.getColor(ColorRes.BACKGROUND);
    // A square reaching getPixelDensity × 10 pixels on each side of the screen centre, used when
    // no source rect exists; e.g. a 1080×1920 screen with density 3 gives (510, 930, 570, 990).
    this.centerRect = new Rect(ScreenUtils.getScreenWidth() / 2 - (ViewExtensionsKt.getPixelDensity(this) * 10), ScreenUtils.getScreenHeight() / 2 - (ViewExtensionsKt.getPixelDensity(this) * 10), ScreenUtils.getScreenWidth() / 2 + (ViewExtensionsKt.getPixelDensity(this) * 10), ScreenUtils.getScreenHeight() / 2 + (ViewExtensionsKt.getPixelDensity(this) * 10));
    // Right and bottom below left and top give a width and height of -1.
    this.emptyRect = new Rect(0, 0, -1, -1);
    // Starts as a copy with width and height -1, so EndStateApplier passes -1 × -1 to setSize
    // until DragFinishChecker fills this rect.
    this.currentRect = new Rect(this.emptyRect);
    final class ThumbnailProvider extends Lambda<Drawable> implements Function1<Integer, Drawable> {
      ThumbnailProvider() {
        super(1);
      }

      @Override
      public Drawable invoke(Integer position) {
        // For the page the pager currently shows, the already held source view is used; any other
        // position is resolved through previewViewProvider, which may return null.
        int currentIndex = resolvePosition();
        View targetView = position.intValue() == currentIndex ?
            (previewViewRef != null ? previewViewRef.get() : null)
            : getPreviewViewProvider().invoke(position);
        Drawable result = null;
        if (targetView instanceof ImageView) {
          ImageView imageView = (ImageView) targetView;
          Drawable drawable = imageView.getDrawable();
          // mutate() and then newDrawable() on the constant state yield a separate drawable built
          // from the same state, so the preview's bounds do not touch the source's; without a
          // drawable or constant state the result is null.
          Drawable mutable = drawable != null ? drawable.mutate() : null;
          Drawable.ConstantState state = mutable != null ? mutable.getConstantState() : null;
          result = state != null ? state.newDrawable() : null;
        }
        return result;
      }
    }
    this.thumbnailProvider = new ThumbnailProvider();
    final class BoundsProvider extends Lambda<Rect> implements Function0<Rect> {
      BoundsProvider() {
        super(0);
      }

      @Override
      public Rect invoke() {
        // Screen rect of the held source view, or null when none is held or it has been collected;
        // EnterStateApplier then falls back to centerRect.
        View targetView = previewViewRef != null ? previewViewRef.get() : null;
        return targetView != null ? ViewExtensionsKt.getScreenRect(targetView) : null;
      }
    }
    this.boundsProvider = new BoundsProvider();
    // Default root lookup; every root colour change and the ColorTransition target go through
    // getRootViewProvider.
    this.rootViewProvider = RootLayoutProvider.INSTANCE;
    final class DragListener extends Lambda<Unit> implements Function2<ViewTransitionView, TransitionKind, Unit> {
      DragListener() {
        super(2);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment, TransitionKind kind) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(kind, "<anonymous parameter 1>");
        // Re-resolves the source view for defaultIndex before loading anything, so the branches
        // below and later lambdas see the current source; a null result clears the old reference
        // instead of leaving it in place.
        View targetView = getPreviewViewProvider().invoke(getDefaultIndex());
        if (targetView == null) {
          if (previewViewRef != null) {
            previewViewRef.clear();
          }
          previewViewRef = null;
        } else {
          previewViewRef = new WeakReference<>(targetView);
        }
        if (fragment.getPreviewView() instanceof ImageView) {
          // A null URL counts as empty, which fails the .gif test and falls to the later branches;
          // the suffix test is case-sensitive, so .GIF does not match.
          String mediaPath = MediaPreview.instance.getUrl();
          if (mediaPath == null) {
            mediaPath = "";
          }
          if (StringsKt.endsWith(mediaPath, ".gif", false)) {
            View preview = fragment.getPreviewView();
            ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
            if (imageView != null) {
              // Glide decodes GIFs as animated drawables straight from the URL rather than copying
              // the source's drawable.
              Glide.with(imageView).asGif().load(mediaPath).into(imageView);
            }
          } else if (MediaPreview.instance.getPager() instanceof ImageFileMediaPreviewStrategy) {
            View preview = fragment.getPreviewView();
            ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
            if (imageView != null) {
              Glide.with(imageView).load(mediaPath).into(imageView);
            }
          } else if (previewViewRef != null) {
            // reuse the drawable of the source view as the preview image
            View sourceView = previewViewRef.get();
            if (sourceView instanceof ImageView && fragment.getPreviewView() instanceof ImageView) {
              ImageView sourceImage = (ImageView) sourceView;
              Drawable drawable = sourceImage.getDrawable();
              Drawable mutable = drawable != null ? drawable.mutate() : null;
              Drawable.ConstantState state = mutable != null ? mutable.getConstantState() : null;
              Drawable copy = state != null ? state.newDrawable() : null;
              // A bitmap copy is a drawable instance of its own; for any other type, or no copy,
              // the source's drawable itself is set, so preview and source share that instance.
              if (copy instanceof BitmapDrawable) {
                View preview = fragment.getPreviewView();
                ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
                if (imageView != null) {
                  imageView.setImageDrawable(copy);
                }
              } else {
                Drawable current = sourceImage.getDrawable();
                if (current != null) {
                  View preview = fragment.getPreviewView();
                  ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
                  if (imageView != null) {
                    imageView.setImageDrawable(current);
                  }
                }
              }
            }
          }
          // Runs after whichever branch loaded the image, so the scale type depends only on the
          // file at the URL; applyScaleType leaves it unchanged when no file exists there.
          View preview = fragment.getPreviewView();
          ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
          if (imageView != null) {
            applyScaleType(MediaPreview.instance.getUrl(), imageView);
          }
        }
        return Unit.INSTANCE;
      }
    }
    this.dragListener = new DragListener();
    final class PreviewViewProvider extends Lambda<View> implements Function1<Integer, View> {
      PreviewViewProvider() {
        super(1);
      }

      @Override
      public View invoke(Integer index) {
        // The result depends on pager state rather than the index passed in: with no items the
        // held view is returned, otherwise only while the pager's position equals defaultIndex;
        // e.g. page 2 with defaultIndex 0 gives null.
        if (getPageCount() <= 0) {
          return previewViewRef != null ? previewViewRef.get() : null;
        } else {
          int currentIndex = resolvePosition();
          return (currentIndex == getDefaultIndex()) ? (previewViewRef != null ? previewViewRef.get() : null)
              : null;
        }
      }
    }
    this.previewViewProvider = new PreviewViewProvider();
    final class PreviewTargetSelector extends Lambda<View> implements Function1<ViewTransitionView, View> {
      PreviewTargetSelector() {
        super(1);
      }

      @Override
      public View invoke(ViewTransitionView fragment) {
        Intrinsics.checkNotNullParameter(fragment, "pagerTransitionView");
        View targetView = null;
        // getPageCount reports 1 without a pager, so any PagerTransitionView counts as paged then;
        // without a held source view the whole RecyclerView is the target instead of the single
        // preview view.
        boolean isPager = (fragment instanceof PagerTransitionView) && getPageCount() > 0;
        if (isPager) {
          View current = previewViewRef != null ? previewViewRef.get() : null;
          targetView = (current == null) ? ((PagerTransitionView) fragment).getRecyclerView() : fragment.getPreviewView();
        } else {
          targetView = fragment.getPreviewView();
        }
        return targetView;
      }
    }
    this.previewTargetSelector = new PreviewTargetSelector();
    final class EnterStateApplier extends Lambda<Unit> implements Function1<ViewTransitionView, Unit> {
      EnterStateApplier() {
        super(1);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        View rootView = getRootViewProvider().invoke(fragment);
        if (rootView != null) {
          // The fallback colour is applied at entry; EndStateApplier later sets the override or
          // default colour.
          rootView.setBackgroundColor(fallbackBackground);
        }
        View preview = getPreviewTargetSelector().invoke(fragment);
        if (Intrinsics.areEqual(preview, fragment.getPreviewView()) && previewViewRef != null) {
          View targetView = previewViewRef.get();
          boolean needsScale = targetView != null && targetView instanceof ImageView && preview instanceof ImageView;
          if (needsScale) {
            ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
            if (imageView != null) {
              // the scale type is only read here, it is left unchanged
              imageView.getScaleType();
            }
          }
        }
        if (preview != null) {
          // Places the target over the source view's screen rect by translation plus explicit
          // size, or over centerRect without a source; e.g. a source at (100, 400, 500, 800) gives
          // translation 100, 400 and size 400 × 400.
          Rect bounds = getBoundsProvider().invoke();
          Rect targetBounds = bounds != null ? bounds : centerRect;
          preview.setTranslationX(targetBounds.left);
          preview.setTranslationY(targetBounds.top);
          ViewExtensionsKt.setSize(preview, targetBounds.width(), targetBounds.height());
        }
        return Unit.INSTANCE;
      }
    }
    this.enterStateApplier = new EnterStateApplier();
    final class ExitAnimator extends Lambda<Unit> implements Function1<ViewTransitionView, Unit> {
      ExitAnimator() {
        super(1);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Exit goes straight to the end state: background colour, scale type, full alpha and
        // placement at currentRect.
        getEndStateApplier().invoke(fragment);
        return Unit.INSTANCE;
      }
    }
    this.exitAnimator = new ExitAnimator();
    final class EndStateApplier extends Lambda<Unit> implements Function1<ViewTransitionView, Unit> {
      EndStateApplier() {
        super(1);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        View rootView = getRootViewProvider().invoke(fragment);
        if (rootView != null) {
          // The drag colour stored by DragUpdater wins over defaultBackgroundColor and stays until
          // setBackgroundColorOverride(null) is called.
          Integer backgroundColor = getBackgroundColorOverride();
          rootView.setBackgroundColor(backgroundColor != null ? backgroundColor : getDefaultBackgroundColor());
        }
        View preview = getPreviewTargetSelector().invoke(fragment);
        if (preview != null) {
          ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
          // Only ImageViews not set to CENTER_CROP switch to FIT_CENTER, so a long picture cropped
          // by applyScaleType keeps its crop; targets that are not ImageViews skip this step.
          boolean shouldApply = imageView == null ||
              imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP;
          if (!shouldApply) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
          }
          // Full alpha is set whatever a previous transition left on the view.
          preview.setAlpha(1.0F);
          preview.setTranslationX(getCurrentRect().left);
          preview.setTranslationY(getCurrentRect().top);
          ViewExtensionsKt.setSize(preview, getCurrentRect().width(), getCurrentRect().height());
        }
        return Unit.INSTANCE;
      }
    }
    this.endStateApplier = new EndStateApplier();
    final class ExitHandler extends Lambda<Unit> implements Function1<ViewTransitionView, Unit> {
      ExitHandler() {
        super(1);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Exit handling reuses the entry state, putting the target back over the source view or
        // centerRect with the fallback background.
        getEnterStateApplier().invoke(fragment);
        return Unit.INSTANCE;
      }
    }
    this.exitHandler = new ExitHandler();
    final class ShowTransitionFactory extends Lambda<TransitionSet> implements Function2<ViewTransitionView, Boolean, TransitionSet> {
      ShowTransitionFactory() {
        super(2);
      }

      @Override
      public TransitionSet invoke(ViewTransitionView fragment, Boolean animate) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        TransitionSet set = new TransitionSet();
        // animate is unboxed here, so it must not be null; false still returns a set, with zero
        // duration.
        if (animate) {
          set.addTransition(new ChangeBounds());
          set.addTransition(new ChangeTransform());
          set.addTransition(new ChangeClipBounds());
          set.addTransition(new ChangeImageTransform());
          View rootView = getRootViewProvider().invoke(fragment);
          if (rootView != null) {
            set.addTransition(new ColorTransition().addTarget(rootView));
          }
          // Only when no source view is held does the target also get an AlphaTransition; with
          // one, only the bound, transform, clip, image and colour changes run.
          if (previewViewRef == null) {
            View preview = getPreviewTargetSelector().invoke(fragment);
            if (preview != null) {
              set.addTransition(new AlphaTransition().addTarget(preview));
            }
          }
          // The duration is read from MediaPreview each time a set is built, so a changed setting
          // applies to the next set.
          set.setDuration(MediaPreview.instance.getAnimDuration());
        } else {
          set.setDuration(0L);
        }
        // The interpolator is set in both branches, including the zero-duration one.
        set.setInterpolator(new FastOutSlowInInterpolator());
        return set;
      }
    }
    this.showTransitionFactory = new ShowTransitionFactory();
    final class DelegateTransitionFactory extends Lambda<TransitionSet> implements Function2<ViewTransitionView, Boolean, TransitionSet> {
      DelegateTransitionFactory() {
        super(2);
      }

      @Override
      public TransitionSet invoke(ViewTransitionView fragment, Boolean animate) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        // Forwards to the current showTransitionFactory through its getter, so both factories
        // yield the same set.
        return getShowTransitionFactory().invoke(fragment, animate);
      }
    }
    this.delegateTransitionFactory = new DelegateTransitionFactory();
    final class DragUpdater extends Lambda<Unit> implements Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Unit> {
      DragUpdater() {
        super(5);
      }

      @Override
      public Unit invoke(ViewTransitionView fragment,
          IMMatrixLayout matrixLayout,
          Matrix matrix,
          RectF fromRect,
          RectF toRect) {
        Intrinsics.checkNotNullParameter(fragment, "viewTransitionView");
        Intrinsics.checkNotNullParameter(matrixLayout, "<anonymous parameter 1>");
        Intrinsics.checkNotNullParameter(matrix, "<anonymous parameter 2>");
        Intrinsics.checkNotNullParameter(fromRect, "fromRect");
        Intrinsics.checkNotNullParameter(toRect, "toRect");
        // Clamps a top at or below the start rect's bottom to 10 pixels above it, then divides by
        // that bottom; e.g. bottom 1000 with top 300 gives 0.3, top 1200 gives 0.99, and top -50
        // gives 0 after coerceAtLeast.
        float targetTop = toRect.top;
        float baseBottom = fromRect.bottom;
        if (targetTop >= baseBottom) {
          targetTop = baseBottom - 10;
        }
        float progress = RangesKt.coerceAtLeast(targetTop / baseBottom, 0.0F);
        // The view's evaluator receives the clamped ratio, not floored at 0, with
        // defaultBackgroundColor and fallbackBackground; the result becomes the override that
        // EndStateApplier later uses.
        setBackgroundColorOverride(fragment.getEvaluatorColor(targetTop / fromRect.bottom,
            getDefaultBackgroundColor(), fallbackBackground));
        View rootView = getRootViewProvider().invoke(fragment);
        if (rootView != null) {
          Integer colorOverride = getBackgroundColorOverride();
          // The override was set just above, so the non-null check holds here.
          Intrinsics.checkNotNull(colorOverride);
          rootView.setBackgroundColor(colorOverride);
        }
        fragment.dragValue(progress);
        return Unit.INSTANCE;
      }
    }
    this.dragUpdater = new DragUpdater();
    final class DragFinishChecker extends Lambda<Boolean> implements Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Boolean> {
      DragFinishChecker() {
        super(5);
      }

      @Override
      public Boolean invoke(ViewTransitionView fragment,
          IMMatrixLayout matrixLayout,
          Matrix matrix,
          RectF fromRect,
          RectF toRect) {
        Intrinsics.checkNotNullParameter(fragment, "viewTransitionView");
        Intrinsics.checkNotNullParameter(matrixLayout, "matrixLayout");
        Intrinsics.checkNotNullParameter(matrix, "<anonymous parameter 2>");
        Intrinsics.checkNotNullParameter(fromRect, "fromRect");
        Intrinsics.checkNotNullParameter(toRect, "toRect");
        float targetTop = toRect.top;
        float baseBottom = fromRect.bottom;
        if (targetTop >= baseBottom) {
          targetTop = baseBottom - 10;
        }
        float progress = RangesKt.coerceAtLeast(targetTop / baseBottom, 0.0F);
        // Writes the clamped top back into the caller's toRect, so the rectangle recorded on
        // finish never reaches past the start's bottom.
        toRect.top = targetTop;
        // dragged past a fifth of the height: close the preview
        boolean shouldFinish = targetTop / fromRect.bottom > 0.2F;
        // E.g. with bottom 1000, a top of 250 gives 0.25 and closes, while a top of 150 gives
        // 0.15, only reports drag progress and returns false.
        if (shouldFinish) {
          // currentRect is updated from the dragged rect first, so EndStateApplier places the
          // preview where the drag left it; the matrix is reset before the finish animation and
          // hide start.
          ViewExtensionsKt.setFromRectF(getCurrentRect(), toRect);
          matrixLayout.resetMatrix();
          fragment.startFinishAnimation();
          fragment.doTransitionHide(MediaPreview.instance.isAnimHide());
          return true;
        } else {
          fragment.dragValue(progress);
          return false;
        }
      }
    }
    this.dragFinishChecker = new DragFinishChecker();
    // Returned unchanged by FixedIndexProvider for every page and item.
    this.fixedIndex = LayoutIds.PREVIEW_ITEM;
    // Both defaults always return null; setTransitionNameProvider can replace the first.
    this.transitionNameProvider = NullViewProvider.INSTANCE;
    this.emptyStringProvider = EmptyStringProvider.INSTANCE;
    final class PageChangeHandler extends Lambda<Unit> implements Function3<PagerTransitionView, IMMediaVo, Integer, Unit> {
      PageChangeHandler() {
        super(3);
      }

      @Override
      public Unit invoke(PagerTransitionView fragment, IMMediaVo item, Integer position) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(item, "<anonymous parameter 1>");
        // The position is stored first; the source view is refreshed only once the entry
        // transition has ended, so a page change during it keeps the earlier reference.
        currentIndex = position.intValue();
        if (fragment.isTransitionAnimEnd()) {
          View targetView = getPreviewViewProvider().invoke(position);
          if (targetView == null) {
            if (previewViewRef != null) {
              previewViewRef.clear();
            }
            previewViewRef = null;
          } else {
            previewViewRef = new WeakReference<>(targetView);
          }
        }
        View preview = fragment.getPreviewView();
        ImageView imageView = preview instanceof ImageView ? (ImageView) preview : null;
        if (imageView != null) {
          // The thumbnail is read after the refresh, so when position equals the pager's current
          // index it copies from the newly held view; a null thumbnail clears the preview image.
          imageView.setImageDrawable(getThumbnailProvider().invoke(position));
        }
        return Unit.INSTANCE;
      }
    }
    this.pageChangeHandler = new PageChangeHandler();
    final class PageCountProvider extends Lambda<Integer> implements Function2<PagerTransitionView, IMMediaVo, Integer> {
      PageCountProvider() {
        super(2);
      }

      @Override
      public Integer invoke(PagerTransitionView pagerTransitionView, IMMediaVo item) {
        Intrinsics.checkNotNullParameter(pagerTransitionView, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(item, "<anonymous parameter 1>");
        // Ignores its arguments and reports getPageCount, which is the pager's total or 1 without
        // a pager.
        return getPageCount();
      }
    }
    this.pageCountProvider = new PageCountProvider();
    this.defaultCountProvider = DefaultCountProvider.INSTANCE;
    final class FixedIndexProvider extends Lambda<Integer> implements Function4<PagerTransitionView, IMMediaVo, Integer, Integer, Integer> {
      FixedIndexProvider() {
        super(4);
      }

      @Override
      public Integer invoke(PagerTransitionView pagerTransitionView,
          IMMediaVo item,
          Integer index,
          Integer count) {
        Intrinsics.checkNotNullParameter(pagerTransitionView, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(item, "<anonymous parameter 1>");
        return fixedIndex;
      }
    }
    this.fixedIndexProvider = new FixedIndexProvider();
  }

  private void applyScaleType(String mediaPath, ImageView imageView) {
    // Without an existing file at the path the scale type stays as it was; long pictures are
    // cropped to fill, all others fit inside.
    if (FileUtils.isFileExists(mediaPath)) {
      boolean isLong = TextChecker.INSTANCE.isLongPicture(Utils.getApp(), mediaPath);
      if (isLong) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }
    }
  }

  private int resolvePosition() {
    MediaPreviewPager pager = MediaPreview.instance.getPager();
    // The pager's current index wins; with no pager the never-assigned defaultIndex, 0, is used.
    return pager != null ? pager.getCurrentIndex() : defaultIndex;
  }

  public final Function1<ViewTransitionView, Unit> getExitAnimator() {
    return (Function1<ViewTransitionView, Unit>) exitAnimator;
  }

  public final Function1<ViewTransitionView, Unit> getEnterStateApplier() {
    return (Function1<ViewTransitionView, Unit>) enterStateApplier;
  }

  /**
   * Public, so callers can also clear the override with null; EndStateApplier then falls back to
   * defaultBackgroundColor.
   */
  public final void setBackgroundColorOverride(Integer color) {
    backgroundColorOverride = color;
  }

  /**
   * Changes the colour EndStateApplier uses without an override and one of the colours DragUpdater
   * evaluates between.
   */
  public final void setDefaultBackgroundColor(int color) {
    defaultBackgroundColor = color;
  }

  public final void setTransitionNameProvider(Function1<? super Integer, String> provider) {
    // The replacement must be non-null; the check throws otherwise.
    Intrinsics.checkNotNullParameter(provider, "<set-?>");
    transitionNameProvider = provider;
  }

  /**
   * Lambdas read previewViewProvider through getPreviewViewProvider, so a replacement set here
   * takes effect on their next call.
   */
  public final void setPreviewViewProvider(Function1<? super Integer, ? extends View> provider) {
    Intrinsics.checkNotNullParameter(provider, "<set-?>");
    previewViewProvider = provider;
  }

  public final Function1<ViewTransitionView, View> getRootViewProvider() {
    return (Function1<ViewTransitionView, View>) rootViewProvider;
  }

  public final Integer getBackgroundColorOverride() {
    return backgroundColorOverride;
  }

  public final int getDefaultBackgroundColor() {
    return defaultBackgroundColor;
  }

  public final Function2<ViewTransitionView, Boolean, TransitionSet> getDelegateTransitionFactory() {
    return (Function2<ViewTransitionView, Boolean, TransitionSet>) delegateTransitionFactory;
  }

  public final Function2<ViewTransitionView, Boolean, TransitionSet> getShowTransitionFactory() {
    return (Function2<ViewTransitionView, Boolean, TransitionSet>) showTransitionFactory;
  }

  public final Function1<Integer, Drawable> getThumbnailProvider() {
    return thumbnailProvider;
  }

  public final Function0<Rect> getBoundsProvider() {
    return boundsProvider;
  }

  public final Function2<ViewTransitionView, TransitionKind, Unit> getDragListener() {
    return (Function2<ViewTransitionView, TransitionKind, Unit>) dragListener;
  }

  public final Function1<Integer, View> getPreviewViewProvider() {
    return (Function1<Integer, View>) previewViewProvider;
  }

  public final Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Unit> getDragUpdater() {
    return (Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Unit>) dragUpdater;
  }

  public final Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Boolean> getDragFinishChecker() {
    return (Function5<ViewTransitionView, IMMatrixLayout, Matrix, RectF, RectF, Boolean>) dragFinishChecker;
  }

  public final int getPageCount() {
    MediaPreviewPager pager = MediaPreview.instance.getPager();
    // With no pager the count is 1, which PreviewViewProvider and PreviewTargetSelector treat as a
    // non-empty pager.
    return pager != null ? pager.getTotalCount() : 1;
  }

  public final int getDefaultIndex() {
    return defaultIndex;
  }

  public final Rect getCurrentRect() {
    return currentRect;
  }

  public final Function1<ViewTransitionView, View> getPreviewTargetSelector() {
    return (Function1<ViewTransitionView, View>) previewTargetSelector;
  }

  public final Function1<ViewTransitionView, Unit> getExitHandler() {
    return (Function1<ViewTransitionView, Unit>) exitHandler;
  }

  public final Function1<ViewTransitionView, Unit> getEndStateApplier() {
    return (Function1<ViewTransitionView, Unit>) endStateApplier;
  }
}
