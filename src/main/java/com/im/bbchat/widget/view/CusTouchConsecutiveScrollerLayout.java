/*
 * Extends the consecutive-scroller layout so it can watch each touch gesture before normal
 * scrolling handles it, and tell a listener once the finger has moved far enough to count as a
 * slide. dispatchTouchEvent records the down point. judgeSlideDirection then compares later move
 * points against that point. The isJudgeSlideDirection flag they share keeps the listener from
 * firing again within the same gesture. The event is always passed on to the parent class
 * afterwards, so scrolling itself is unchanged.
 */
package com.im.bbchat.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.im.bbc.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.common.ColorHelper;
import app.common.ViewUtils;

public final class CusTouchConsecutiveScrollerLayout extends ConsecutiveScrollerLayout {
    /**
     * Touch point of the latest down event, in this view's coordinates, used as the baseline that
     * move distances are measured from.
     */
    private float downTouchClickX;
    private float downTouchClickY;
    /**
     * True once the current gesture has passed the slide threshold. It is cleared on down and on
     * any action other than move.
     */
    private boolean isJudgeSlideDirection;
    @Nullable
    private View headerView;
    @Nullable
    private RecyclerView recyclerView;
    /**
     * Cached height in pixels, where zero or less means not yet measured; set_meHeight can replace
     * it from outside.
     */
    private int _meHeight;

    /**
     * May stay null, in which case no slide callback is made.
     */
    private OnSlideListener onTouchEventListener;

    public CusTouchConsecutiveScrollerLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CusTouchConsecutiveScrollerLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusTouchConsecutiveScrollerLayout(@NotNull Context context) {
        this(context, null);
    }

    // Height from this view's top on screen down to the bottom of the screen
    private final int getMeHeight() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int top = location[1];
        return ScreenUtils.getScreenHeight() - top;
    }

    private final boolean judgeIsCanSlide() {

        if (headerView == null) {
            headerView = findViewById(R.id.layoutChatAtHeader);
        }
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.chatAtRecyclerView);
        }
        int sumHeight = 0;
        if (headerView != null && recyclerView != null) {
            if (_meHeight <= 0) _meHeight = this.getMeHeight();

            if (headerView != null && ViewUtils.isVisible(headerView)) {
                sumHeight += headerView != null ? headerView.getMeasuredHeight() : 0;
            }
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    final int itemSize = recyclerView.getAdapter().getItemCount();
                    sumHeight += itemSize * ColorHelper.getDimensionPx(R.dimen.dp_50);
                }
            }
            return sumHeight <= _meHeight ? false : true;
        } else {
            return true;
        }
    }

    private final void judgeSlideDirection(MotionEvent event) {
        // A slide is counted when either axis moves more than 20 px from the down point. For
        // example, dx = 15 and dy = 25 counts as a slide because dy exceeds 20, while dx = 18 and
        // dy = -12 does not.
        float dx = event.getX() - this.downTouchClickX;
        float dy = event.getY() - this.downTouchClickY;
        if (Math.abs(dx) <= 20 && Math.abs(dy) <= 20) {
            isJudgeSlideDirection = false;
        } else {
            isJudgeSlideDirection = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // getAction is compared to raw values, where 0 is ACTION_DOWN and 2 is ACTION_MOVE. Up,
        // cancel and extra-pointer actions fall to default and reset the flag.
        switch (action) {
            case 0:
                downTouchClickX = ev.getX();
                downTouchClickY = ev.getY();
                isJudgeSlideDirection = false;
                break;
            case 2:
                // The check runs only while no slide has been seen yet, so onSlide fires at most
                // once until a down or another non-move action resets the flag.
                if (!isJudgeSlideDirection) {
                    this.judgeSlideDirection(ev);
                    if (isJudgeSlideDirection) {
                        if (onTouchEventListener != null) {
                            onTouchEventListener.onSlide();
                        }
                    }
                }
                break;
            default:
                isJudgeSlideDirection = false;
                break;
        }
        // The event continues to the parent on every path, so its scrolling and child dispatch
        // work as before.
        return super.dispatchTouchEvent(ev);
    }

    @Nullable
    public final View getHeaderView() {
        return this.headerView;
    }

    @Nullable
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final int get_meHeight() {
        return _meHeight;
    }

    public final void setHeaderView(@Nullable View headerView) {
        this.headerView = headerView;
    }

    public final void setOnTouchEventListener(@NotNull OnSlideListener onTouchEventListener) {
        this.onTouchEventListener = onTouchEventListener;
    }

    public final void setRecyclerView(@Nullable RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void set_meHeight(int _meHeight) {
        this._meHeight = _meHeight;
    }

    /**
     * Callback for the moment a gesture first crosses the slide threshold, invoked from inside
     * dispatchTouchEvent.
     */
    public interface OnSlideListener {
        void onSlide();
    }
}
