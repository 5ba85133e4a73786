/*
 * Drives a swipe toward the end edge on RecyclerView rows without ItemTouchHelper ever swiping a
 * row away. onChildDraw moves the row's content, background and action children by dX, fades and
 * slides a Lottie icon, and plays it with a vibration once dX reaches triggerDistance. When the
 * finger lifts past that distance it reports the position through onSwipe. The fields swiping,
 * animating, triggered, alpha and dX are kept across draw calls and reset when dX returns to 0,
 * and this one set of fields is shared by every row.
 */
package app.swipe;

import static app.res2.DimensionExtensionsKt.getDimensionPixelSize;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.VibrateUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.chat.res.Dimens;
import app.chat.res.ResourceIds;

/**
 * A swipe-only {@link ItemTouchHelper.Callback} that reveals an action icon while an item is swiped and
 * reports the item's position through {@code onSwipe} once it is released past the trigger distance.
 */
public final class SwipeToDismissCallback extends ItemTouchHelper.Callback {


  private final Function1<Integer, Unit> onSwipe;
  private final Function1<Integer, Boolean> isSwipeEnable;

  /**
   * Pixel sizes are read once at construction; iconOffset is negated, so at rest the icon sits
   * shifted toward the start by that amount.
   */
  private final int swipeThreshold;
  private final int iconOffset;
  private final int triggerDistance;

  /**
   * animating limits play and vibration to one per gesture; triggered limits onSwipe to one call
   * per gesture.
   */
  private boolean swiping;
  private boolean animating;
  private boolean triggered;

  private float alpha;
  private float dX;

  public SwipeToDismissCallback(Function1<? super Integer, Unit> onSwipe, Function1<? super Integer, Boolean> isSwipeEnable) {
    super();
    this.onSwipe = (Function1<Integer, Unit>) onSwipe;
    this.isSwipeEnable = (Function1<Integer, Boolean>) isSwipeEnable;

    this.swipeThreshold = getDimensionPixelSize(Dimens.SWIPE_THRESHOLD);
    this.iconOffset = -getDimensionPixelSize(Dimens.ICON_OFFSET);
    this.triggerDistance = getDimensionPixelSize(Dimens.TRIGGER_DISTANCE);

  }

  private void notifySwiped(RecyclerView.ViewHolder viewHolder) {
    onSwipe.invoke(viewHolder.getBindingAdapterPosition());
  }

  @Override
  public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    // Rows for which isSwipeEnable returns false report no movement, so a swipe never starts on
    // them.
    boolean swipable = isSwipeEnable.invoke(viewHolder.getBindingAdapterPosition());
    if (!swipable) return 0;
    // While swiping is true every row reports no movement, so a new swipe cannot begin until dX
    // has returned to 0.
    return !swiping ? makeMovementFlags(0, ItemTouchHelper.END) : 0;
  }

  // no swipe direction while the item is still translated
  @Override
  public int convertToAbsoluteDirection(int flags, int layoutDirection) {
    if (Math.abs(dX) != 0f) {
      return 0;
    }
    return super.convertToAbsoluteDirection(flags, layoutDirection);
  }

  @Override
  public boolean isItemViewSwipeEnabled() {
    return true;
  }

  @Override
  public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
    return false;
  }

  @Override
  public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {}

  @Override
  public float getSwipeEscapeVelocity(float defaultValue) {
    // A fling needs a velocity of at least 1E06 pixels per second, so in practice a fling cannot
    // finish the swipe.
    return 1E06F;
  }

  @Override
  public float getSwipeVelocityThreshold(float defaultValue) {
    return 1E06F;
  }

  @Override
  public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
    // ItemTouchHelper reads this as a fraction of the item width, so the drag would have to reach
    // ten widths; on release the row animates back to 0, which resets the state.
    return 10f;
  }

  @Override
  public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
  }

  @Override
  public void onChildDraw(
          Canvas c,
          RecyclerView recyclerView,
          RecyclerView.ViewHolder viewHolder,
          float dX,
          float dY,
          int actionState,
          boolean isCurrentlyActive
  ) {

    final LottieAnimationView actionItemIcon = viewHolder.itemView.findViewById(ResourceIds.LOTTIE_VIEW);
    // Past swipeThreshold nothing is redrawn and the children keep their last offset; for example,
    // with a threshold of 200 and a dX of 250 it returns early.
    if (Math.abs(dX) >= swipeThreshold) {
      swiping = true;
      return;
    }
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    viewHolder.itemView.findViewById(ResourceIds.ITEM_CONTENT).setTranslationX(dX);
    viewHolder.itemView.findViewById(ResourceIds.ITEM_BACKGROUND).setTranslationX(dX);
    viewHolder.itemView.findViewById(ResourceIds.ITEM_ACTION).setTranslationX(dX);
    // Only the children move, while the item view itself stays in place.
    viewHolder.itemView.setTranslationX(0f);

    this.dX = dX;

    if (dX == 0f) {
      swiping = false;
      animating = false;
      triggered = false;

      alpha = 0.0f;
      actionItemIcon.cancelAnimation();
      actionItemIcon.setTranslationX(iconOffset);
    } else {
      swiping = true;
      // For example, with a threshold of 200, a dX of 50 gives an alpha of 0.5 and a dX of 150
      // gives 1.0.
      alpha = (50 + dX) / swipeThreshold;

      if (dX <= triggerDistance) actionItemIcon.setTranslationX(iconOffset + dX);
      // trigger lottie animation
      if ((int) dX >= triggerDistance) {
        if (!animating) {
          VibrateUtils.vibrate(50L);
          actionItemIcon.playAnimation();
          animating = true;
        }
        // isCurrentlyActive is false once the finger has lifted and the return animation is
        // drawing.
        if (!isCurrentlyActive && !triggered) {
          notifySwiped(viewHolder);
          triggered = true;
        }
      }
    }
    actionItemIcon.setAlpha(alpha);
  }

  @Override
  public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int animationType, int leftDuration, int rightDuration, long threshold) {
    return super.interpolateOutOfBoundsScroll(recyclerView, animationType, leftDuration, rightDuration, threshold);
  }

  @Override
  public long getAnimationDuration(RecyclerView recyclerView, int animType, float animateDx, float animateDy) {
    // The return-to-rest animation always lasts 200 ms.
    return 200L;
  }

}
