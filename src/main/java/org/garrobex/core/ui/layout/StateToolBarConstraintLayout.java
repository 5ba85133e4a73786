/*
 * Adds an optional status-bar spacer and a top toolbar to the state layout, configured from styled
 * attributes that init reads into fields. onFinishInflate adds the spacer, then setUpToolbar adds
 * either a QopToolBar or a custom layout inflated from CUSTOM_TOOLBAR_VIEW. The QopToolBar gets
 * the menu, titles, text size and navigation icon. Both toolbar kinds take the TOOLBAR id, and the
 * toolbar is constrained below the spacer when one exists. The no-argument show methods pass the
 * toolbar as anchor, so state views fill the area beneath it, or pass this layout when there is no
 * toolbar.
 */
package org.garrobex.core.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.StateLayoutStyleable;
import res.StyleDefaults;
import res.ViewIds;

import com.blankj.utilcode.util.BarUtils;

import org.garrobex.core.ui.widgt.QopToolBar;

/**
 * 带有toolbar的布局
 * 切换是是遮住{@link #getToolbar()}以下的视图
 *
 * <p>
 * 使用style来控制
 */
public class StateToolBarConstraintLayout extends StateConstraintLayout {

    /**
     * Created in init only when ENABLE_STATUS_BAR is true, otherwise null; setStatusBarBackground
     * relies on it.
     */
    private View mStatusBarView;
    /**
     * Null when the toolbar is disabled or a custom toolbar layout is set. Every toolbar helper
     * checks for that.
     */
    private QopToolBar mToolbar;

    private boolean mEnableToolbar;
    private boolean mEnableStatusBar;
    private int mToolbarHeight;

    /**
     * Styled values captured by init and applied later in setUpToolbar.
     */
    private Drawable toolBarBackgroundDrawable;
    private Drawable statusBarBackgroundDrawable;
    private int titleTextColor;
    private Drawable navIcon;
    private CharSequence title, customTitle;
    private int menuResourceId;
    private int mCustomToolbarViewResId;
    private View customToolBar;
    private float centerTitleTextSize;

    public View getCustomToolBar() {
        return customToolBar;
    }

    /**
     * The superclass constructor runs its own private init first, then this class's init reads the
     * same styleable again with StyleDefaults.DEFAULT_STYLE as the default style resource.
     */
    public StateToolBarConstraintLayout(@NonNull Context context) {
        super(context);
        init(null, 0);
    }

    public StateToolBarConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public StateToolBarConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Height comes from BarUtils.getStatusBarHeight(). Added in onFinishInflate before the toolbar.
     */
    private LayoutParams createStatusBarViewParams() {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_CONSTRAINT, BarUtils.getStatusBarHeight());
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        return layoutParams;
    }

    /**
     * Reads mToolbarHeight when called, and anchors to the STATUS_BAR id when a spacer exists,
     * otherwise to the parent top.
     */
    private LayoutParams createToolbarParams() {
        LayoutParams layoutParams = new
                LayoutParams(
                LayoutParams.MATCH_CONSTRAINT, mToolbarHeight);
        if (mStatusBarView != null)
            layoutParams.topToBottom = ViewIds.STATUS_BAR;
        else
            layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.startToStart = LayoutParams.PARENT_ID;
        layoutParams.endToEnd = LayoutParams.PARENT_ID;
        return layoutParams;
    }

    private void init(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                StateLayoutStyleable.STATE_LAYOUT_STYLEABLE,
                defStyle, StyleDefaults.DEFAULT_STYLE);
        // Defaults are toolbar on, status bar off and no custom toolbar layout.
        mEnableToolbar = a.getBoolean(StateLayoutStyleable.ENABLE_TOOLBAR, true);
        mEnableStatusBar = a.getBoolean(StateLayoutStyleable.ENABLE_STATUS_BAR, false);
        mCustomToolbarViewResId = a.getResourceId(StateLayoutStyleable.CUSTOM_TOOLBAR_VIEW, 0);
        if (mEnableStatusBar) {
            mStatusBarView = new View(getContext());
            mStatusBarView.setId(ViewIds.STATUS_BAR);
        }
        if (mEnableToolbar) {
            // The built-in toolbar is created only without a custom layout. The custom one is
            // inflated later in setUpToolbar.
            if (mCustomToolbarViewResId == 0) {
                mToolbar = new QopToolBar(getContext());
                mToolbar.setId(ViewIds.TOOLBAR);
            }
        }

        menuResourceId = a.getResourceId(StateLayoutStyleable.MENU, 0);

        centerTitleTextSize = a.getDimension(StateLayoutStyleable.CENTER_TITLE_TEXT_SIZE, 0);

        customTitle = a.getText(StateLayoutStyleable.CUSTOM_TITLE);
        mToolbarHeight = a.getDimensionPixelSize(StateLayoutStyleable.TOOLBAR_HEIGHT,
                android.R.attr.actionBarSize);

        toolBarBackgroundDrawable = a.getDrawable(StateLayoutStyleable.TOOLBAR_BACKGROUND);
        statusBarBackgroundDrawable = a.getDrawable(StateLayoutStyleable.STATUS_BAR_BACKGROUND);

        titleTextColor = a.getColor(StateLayoutStyleable.TITLE_TEXT_COLOR, -1);
        title = a.getText(StateLayoutStyleable.TITLE);
        navIcon = a.getDrawable(StateLayoutStyleable.NAV_ICON);
        a.recycle();
    }


    /**
     * 像素转sp
     *
     * @param context  上下文
     * @param pxValue  像素数值
     * @return sp数值
     */
    private float pixelsToSp(Context context, float pxValue) {
        // Divides pixels by scaledDensity, for example 48 px at 3.0 gives 16 sp. The input comes
        // from getDimension, which returns pixels.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / scaledDensity;
    }

    private void setUpToolbar() {
        if (mEnableToolbar) {
            LayoutParams layoutParams = createToolbarParams();
            if (mCustomToolbarViewResId != 0) {
                // mToolbar is always null in this branch, so the custom layout is inflated without
                // a parent. It receives the TOOLBAR id so that constraints and checkToolbar treat
                // it like the built-in toolbar.
                customToolBar = LayoutInflater.from(getContext())
                        .inflate(mCustomToolbarViewResId, mToolbar, false);
                customToolBar.setId(ViewIds.TOOLBAR);
                // The background is applied here because setToolbarBackground affects only the
                // custom toolbar.
                setToolbarBackground(toolBarBackgroundDrawable);
                addView(customToolBar, layoutParams);
            } else {
                setTitleTextColor(titleTextColor);

                if (menuResourceId > 0)
                    mToolbar.setMenus(menuResourceId);

                // Only positive sizes are applied; an absent attribute reads 0 and leaves the
                // toolbar's own size.
                if (centerTitleTextSize > 0)
                    mToolbar.setCustomTextSize(pixelsToSp(getContext(), centerTitleTextSize));

                // The custom title is shown only when text was given and is hidden otherwise.
                if (!TextUtils.isEmpty(customTitle)) {
                    mToolbar.setCustomTitleVisibility(View.VISIBLE);
                    mToolbar.setCustomTitle(customTitle);
                } else {
                    mToolbar.setCustomTitleVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(title))
                    setTitle(title);
                if (navIcon != null)
                    setNavigationIcon(navIcon);
                addView(mToolbar, layoutParams);
            }

        }

        // The spacer uses its own drawable, or falls back to the toolbar drawable, which may
        // itself be null.
        if (mEnableStatusBar) {
            if (mStatusBarView != null) {
                if (statusBarBackgroundDrawable != null)
                    mStatusBarView.setBackground(statusBarBackgroundDrawable);
                else
                    mStatusBarView.setBackground(toolBarBackgroundDrawable);
            }
        }
    }

    public QopToolBar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are inflated, so both bars are appended after them. Their
        // placement comes from constraints, not child order.
        if (mEnableStatusBar)
            addView(mStatusBarView, createStatusBarViewParams());
        setUpToolbar();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    /**
     * Shows or hides every menu item. It has no effect without the built-in toolbar.
     */
    public void setLoadingStateAndMenuVisible(boolean show) {
        if (mToolbar == null) return;
        for (int i = 0; i < mToolbar.getMenu().size(); i++) {
            MenuItem item = mToolbar.getMenu().getItem(i);
            item.setVisible(show);
        }
    }

    public void setStatusBarBackground(int color) {
        // Requires the status bar to be enabled; otherwise mStatusBarView is null.
        mStatusBarView.setBackground(new ColorDrawable(color));
    }


    public void setTitleTextColor(int color) {
        // Applies the color to both the standard title and the custom title.
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(color);
            mToolbar.setCustomTextColor(color);
        }
    }

    public void setToolbarBackground(int color) {
        setToolbarBackground(new ColorDrawable(color));
    }

    public void setToolbarBackground(Drawable drawable) {
        // Only the custom toolbar is affected; the built-in toolbar's background is left as is.
        if (customToolBar != null)
            customToolBar.setBackground(drawable);
    }

    private void setTitle(CharSequence title) {
        if (mToolbar != null)
            mToolbar.setTitle(title);
    }

    private void setTitle(int title) {
        if (mToolbar != null)
            mToolbar.setTitle(title);
    }

    public void setNavigationIcon(int resId) {
        if (mToolbar != null)
            mToolbar.setNavigationIcon(resId);
    }

    private void setNavigationIcon(Drawable drawable) {
        if (mToolbar != null)
            mToolbar.setNavigationIcon(drawable);
    }

    public void setToolbarHeight(int toolbarHeight) {
        // The value is only stored. createToolbarParams reads it in onFinishInflate, so a later
        // call does not resize a toolbar that is already added.
        this.mToolbarHeight = toolbarHeight;
    }

    private View checkToolbar() {
        // Prefers the built-in toolbar, falls back to the custom one, and returns null when
        // neither exists.
        View targetView = getToolbar();
        return (null == targetView) ? getCustomToolBar() : targetView;
    }

    public void showDefaultView() {
        // With no toolbar the layout itself is passed, so createStateViewLayoutParams still gets a
        // non-null anchor when it reads getId().
        if (checkToolbar() != null)
            super.showDefaultView(checkToolbar());
        else
            super.showDefaultView(this);
    }

    public void showErrorView() {
        if (checkToolbar() != null)
            super.showErrorView(checkToolbar());
        else
            super.showErrorView(this);
    }

    public void showLoadingView() {
        if (checkToolbar() != null)
            super.showLoadingView(checkToolbar());
        else
            super.showLoadingView(this);
    }
}
