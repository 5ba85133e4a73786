/*
 * Overlays one of three inflated state views (error, loading, default) on the layout's own
 * content, constrained either below a caller-given anchor view or across the whole parent. Each
 * show call removes any attached state view, records the new state, and gets the view from a cache
 * keyed by layout id through buildView. buildView inflates a layout on first use and gives it
 * params from createStateViewLayoutParams. showContent fades the current state view out and
 * removes it when the fade ends. setFullScreenStateView and detaching from the window empty the
 * cache, so later shows inflate fresh views with params built for the current mode.
 */
package org.garrobex.core.ui.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.StateLayoutStyleable;

public class StateConstraintLayout extends ConstraintLayout {
    public StateConstraintLayout(@NonNull Context context) {
        super(context);
        init(null, 0);
    }

    /**
     * Four distinct codes for mCurrentState. Each show method compares against its own code, so
     * asking again for the state already shown does nothing.
     */
    private final int STATE_ERROR = 0;
    private final int STATE_LOADING = 1;
    private final int STATE_DEFAULT = 2;
    private final int STATE_CONTENT = 3;

    /**
     * 目前的状态
     * 默认:内容
     */
    private int mCurrentState = STATE_CONTENT;

    /**
     * Last view shown for each state. It is kept after leaving that state so clearStateView can
     * remove it and the getters can return it.
     */
    private View mDefaultView;
    private View mErrorView;
    private View mLoadingView;
    private LayoutInflater mInflater;

    /**
     * Layout resource ids read in init. A value of 0 means the attribute was absent, and the
     * matching show method then does nothing because it requires an id above 0.
     */
    private int mStateDefaultViewId;
    private int mStateErrorViewId;
    private int mStateLoadingViewId;

    private boolean mEnableFullScreen = false;

    private LayoutParams layoutParams;

    /**
     * Keyed by layout resource id, so each state layout is inflated once and the same View is
     * reattached on later shows until the cache is cleared.
     */
    private ArrayMap<Integer, View> cacheStateView = new ArrayMap<>();

    public void showDefaultView(boolean enableAnim, final View targetView) {
        // Skipped when no default layout is configured or the default view is already the current
        // state.
        if (mStateDefaultViewId > 0 && mCurrentState != STATE_DEFAULT) {
            // Removes all three stored views before switching, so at most one state view stays
            // attached, including one still fading out from showContent.
            clearStateView();
            mCurrentState = STATE_DEFAULT;
            mDefaultView = buildView(mStateDefaultViewId, targetView);
            if (enableAnim)
                showAnimate(mDefaultView);
            else
                addView(mDefaultView);
            // The reload click is bound at show time, so a listener set later reaches a cached
            // view only when it is shown again.
            if (mDefaultView != null && onReloadListener != null)
                mDefaultView.setOnClickListener(v -> onReloadListener.onReload());
        }
    }

    public void showErrorView(boolean enableAnim, final View targetView) {
        if (mStateErrorViewId > 0 && mCurrentState != STATE_ERROR) {
            clearStateView();
            mCurrentState = STATE_ERROR;
            mErrorView = buildView(mStateErrorViewId, targetView);
            if (enableAnim)
                showAnimate(mErrorView);
            else
                addView(mErrorView);
            if (mErrorView != null && onReloadListener != null)
                mErrorView.setOnClickListener(v -> onReloadListener.onReload());
        }
    }

    public void showLoadingView(boolean enableAnim, final View targetView) {
        if (mStateLoadingViewId > 0 && mCurrentState != STATE_LOADING) {
            clearStateView();
            mCurrentState = STATE_LOADING;
            // Unlike the error and default views, the loading view gets no reload click handler.
            mLoadingView = buildView(mStateLoadingViewId, targetView);
            if (enableAnim)
                showAnimate(mLoadingView);
            else
                addView(mLoadingView);
        }
    }

    /**
     * Convenience overload that always animates and forwards targetView unchanged.
     */
    public void showLoadingView(final View targetView) {
        showLoadingView(true, targetView);
    }

    public interface ReloadListener {
        void onReload();
    }

    /**
     * Null until setOnReloadListener is called; the show methods check it before binding clicks.
     */
    private ReloadListener onReloadListener;

    public void showDefaultView(final View targetView) {
        showDefaultView(true, targetView);
    }

    public void showErrorView(final View targetView) {
        showErrorView(true, targetView);
    }

    public StateConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StateConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private View buildView(int viewResId, final View targetView) {
        // Inflating with this as parent but not attaching lets the root's layout attributes
        // resolve without adding the view. setLayoutParams then replaces them with constraints
        // built for targetView. Params are computed only on first inflation, so a cached view
        // keeps its first anchor until the cache is cleared.
        View view = cacheStateView.get(viewResId);
        if (view == null) {
            view = mInflater.inflate(viewResId, this, false);
            view.setLayoutParams(createStateViewLayoutParams(targetView));
            cacheStateView.put(viewResId, view);
        }
        // Stops any fade still running from showContent and restores full opacity, so a reused
        // view does not reappear transparent.
        view.animate().cancel();
        view.setAlpha(1f);
        return view;
    }

    private void clearStateView() {
        removeView(mErrorView);
        removeView(mLoadingView);
        removeView(mDefaultView);
    }


    /**
     * One instance is reused as a template until setFullScreenStateView resets it; each state view
     * gets its own copy.
     * When full-screen is off, targetView.getId() is read, so targetView must not be null.
     */
    private LayoutParams createStateViewLayoutParams(final View targetView) {
        // In full-screen mode the view spans the parent from top to bottom, since 0 is
        // ConstraintLayout's PARENT_ID. Otherwise its top sits on targetView's bottom and its
        // width is constrained between the parent's start and end.
        if (layoutParams == null)
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_CONSTRAINT);
        if (mEnableFullScreen) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_CONSTRAINT;
            layoutParams.topToTop = 0;
        } else {
            layoutParams.width = LayoutParams.MATCH_CONSTRAINT;
            layoutParams.height = LayoutParams.MATCH_CONSTRAINT;
            layoutParams.topToBottom = targetView.getId();
        }
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        return new LayoutParams(layoutParams);
    }

    /**
     * Fades alpha to 0 over 200 ms and detaches the view when the animation ends. By then
     * showContent has already moved mCurrentState to content.
     */
    private void hideAnimate(final View target) {
        target.animate().setDuration(200).alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeView(target);
                    }
                }).start();
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Only the three state layout ids are read here; the array is recycled right after.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                StateLayoutStyleable.STATE_LAYOUT_STYLEABLE,
                defStyle, 0);
        mStateErrorViewId = a.getResourceId(StateLayoutStyleable.ERROR_VIEW, 0);
        mStateLoadingViewId = a.getResourceId(StateLayoutStyleable.LOADING_VIEW, 0);
        mStateDefaultViewId = a.getResourceId(StateLayoutStyleable.DEFAULT_VIEW, 0);
        mInflater = LayoutInflater.from(getContext());
        a.recycle();
    }

    /**
     * Sets alpha and appends, so the animated branch attaches the view at the same position as the
     * plain addView branch.
     */
    private void showAnimate(final View view) {
        view.setAlpha(1f);
        addView(view);
    }

    /**
     * @return 自定义空视图
     */
    public View getDefaultView() {
        return mDefaultView;
    }

    /**
     * @return 自定义错误视图
     */
    public View getErrorView() {
        return mErrorView;
    }

    /**
     * @return 自定义加载视图
     */
    public View getLoadingView() {
        return mLoadingView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After reattachment, the next show inflates new views. The m*View fields keep pointing at
        // the old instances until then.
        cacheStateView.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }


    /**
     * 设置状态视图全屏显示
     *
     * @param enableFullScreen 是否全屏显示
     */
    public void setFullScreenStateView(boolean enableFullScreen) {
        // Dropping the template and the cache forces the next show to rebuild params for the new
        // mode, instead of reusing views constrained for the old one.
        mEnableFullScreen = enableFullScreen;
        layoutParams = null;
        cacheStateView.clear();
    }

    public void setOnReloadListener(ReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    /**
     * 显示内容视图
     */
    public void showContent() {
        // Only the view for the current state fades. In the content state nothing happens.
        if (mCurrentState == STATE_ERROR) hideAnimate(mErrorView);
        if (mCurrentState == STATE_LOADING) hideAnimate(mLoadingView);
        if (mCurrentState == STATE_DEFAULT) hideAnimate(mDefaultView);
        // The state changes immediately, so a show call during the 200 ms fade passes its state
        // check and replaces the fading view.
        mCurrentState = STATE_CONTENT;
    }
}
