/*
 * Gives a LinearLayoutCompat the same state switching as the ConstraintLayout variant. Error,
 * loading and default views are inflated once per layout id, cached, and inserted as ordinary
 * children, so they take a slot in the linear sequence rather than overlaying content. Each show
 * call removes previously attached state views, sets mCurrentState, builds or reuses the view, and
 * inserts it at an index chosen by showAnimate or by the plain addView branch. showContent fades
 * the state view out and removes it. setFullScreenStateView and detaching from the window empty
 * the cache.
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

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.StateLayoutStyleable;

public class StateLinearLayout extends LinearLayoutCompat {
    public StateLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Distinct state codes. The show methods return early when the requested state is already
     * current.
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
     * Only stored here; createStateViewLayoutParams produces MATCH_PARENT in both dimensions
     * whichever value it holds.
     */
    private boolean mEnableFullScreen = false;

    private LayoutParams layoutParams;

    private View mDefaultView;
    private View mErrorView;
    private View mLoadingView;
    private LayoutInflater mInflater;

    /**
     * Resource ids read in init. A value of 0 means unset and disables the matching show method.
     */
    private int mStateDefaultViewId;
    private int mStateErrorViewId;
    private int mStateLoadingViewId;

    public void showDefaultView(boolean enableAnim) {
        if (mStateDefaultViewId > 0 && mCurrentState != STATE_DEFAULT) {
            clearStateView();
            mCurrentState = STATE_DEFAULT;
            mDefaultView = buildView(mStateDefaultViewId);
            // With animation, showAnimate picks the index. Without it, the default view goes to
            // getChildCount() - 1, just before the current last child (index 2 when there are 3
            // children). With no children, -1 makes ViewGroup append it. The error and loading
            // plain branches append at the end instead.
            if (enableAnim)
                showAnimate(mDefaultView);
            else
                addView(mDefaultView, getChildCount() - 1);
            // The reload click is bound when the view is shown, so a listener registered
            // afterwards applies from the next show.
            if (mDefaultView != null && onReloadListener != null)
                mDefaultView.setOnClickListener(v -> onReloadListener.onReload());
        }
    }

    public void showErrorView(boolean enableAnim) {
        if (mStateErrorViewId > 0 && mCurrentState != STATE_ERROR) {
            clearStateView();
            mCurrentState = STATE_ERROR;
            mErrorView = buildView(mStateErrorViewId);
            if (enableAnim)
                showAnimate(mErrorView);
            else
                addView(mErrorView);
            if (mErrorView != null && onReloadListener != null)
                mErrorView.setOnClickListener(v -> onReloadListener.onReload());
        }
    }

    /**
     * The loading view receives no reload click handler.
     */
    public void showLoadingView(boolean enableAnim) {
        if (mStateLoadingViewId > 0 && mCurrentState != STATE_LOADING) {
            clearStateView();
            mCurrentState = STATE_LOADING;
            mLoadingView = buildView(mStateLoadingViewId);
            if (enableAnim)
                showAnimate(mLoadingView);
            else
                addView(mLoadingView);
        }
    }

    public interface ReloadListener {
        void onReload();
    }

    private ReloadListener onReloadListener;

    /**
     * Constructors chain one-arg to two-arg to three-arg, so init runs exactly once, with
     * defStyleAttr 0 for the shorter forms.
     */
    public StateLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Keyed by layout id, so a state layout is inflated once and reinserted later.
     */
    private ArrayMap<Integer, View> cacheStateView = new ArrayMap<>();

    /**
     * Each of these overloads forwards to its boolean version with animation enabled.
     */
    public void showLoadingView(View targetView) {
        showLoadingView(true);
    }

    public void showDefaultView(View targetView) {
        showDefaultView(true);
    }

    public void showErrorView(View targetView) {
        showErrorView(true);
    }

    private View buildView(int viewResId) {
        // Inflated against this layout without attaching. Layout params are assigned only on first
        // inflation.
        View view = cacheStateView.get(viewResId);
        if (view == null) {
            view = mInflater.inflate(viewResId, this, false);
            view.setLayoutParams(createStateViewLayoutParams());
            cacheStateView.put(viewResId, view);
        }
        // Cancels a fade left from showContent and resets opacity before the view is reused.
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
     * Returns the stored instance itself rather than a copy, so every state view built from it
     * holds the same LayoutParams object.
     */
    private LayoutParams createStateViewLayoutParams() {
        if (layoutParams == null)
            layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mEnableFullScreen) {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = LayoutParams.MATCH_PARENT;
        }
        return layoutParams;
    }

    /**
     * Fades to alpha 0 over 200 ms, then removes the view from this layout.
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

    /**
     * Reads the three state layout ids with no default style resource, then recycles the array.
     */
    private void init(AttributeSet attrs, int defStyle) {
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
     * Read by showAnimate to count leading bar children. Nothing in this class assigns them, so
     * they stay false unless a subclass sets them.
     */
    protected boolean mEnableStatusBar;
    protected boolean mEnableToolbar;

    private void showAnimate(final View view) {
        view.setAlpha(1f);
        // 插在状态栏和toolbar之后
        if (mEnableStatusBar && mEnableToolbar) {
            // The index equals the number of bar children expected at the front: 2 with both, 1
            // with either, 0 with neither. The state view then lands right after them and ahead of
            // the content.
            addView(view, 2);
        } else if (mEnableStatusBar) {
            addView(view, 1);
        } else if (mEnableToolbar) {
            addView(view, 1);
        } else {
            addView(view, 0);
        }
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
        // Emptying the cache means the next show after reattachment inflates fresh views.
        cacheStateView.clear();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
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
        mEnableFullScreen = enableFullScreen;
        // Clears the template and the cache so views are rebuilt with params for the new mode.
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
        // Only the view of the current state is faded. From the content state this does nothing.
        if (mCurrentState == STATE_ERROR) hideAnimate(mErrorView);
        if (mCurrentState == STATE_LOADING) hideAnimate(mLoadingView);
        if (mCurrentState == STATE_DEFAULT) hideAnimate(mDefaultView);
        // Set immediately, so a show call during the fade is not blocked by the state check.
        mCurrentState = STATE_CONTENT;
    }
}
