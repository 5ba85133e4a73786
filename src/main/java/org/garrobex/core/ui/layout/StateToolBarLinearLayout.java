/*
 * Extends a state-switching linear layout with an optional status-bar spacer and a toolbar, both
 * built in code from styled attributes during construction. init reads the attributes into fields
 * and creates the views the flags ask for, and setUpToolbar then styles and adds them, with the
 * spacer inserted at index 0 ahead of the toolbar. The toolbar is either the default QopToolBar or
 * a view inflated from a custom layout, never both, so most setters act on only one of the two.
 * The show methods pass the toolbar view, or this layout when there is none, to the inherited
 * overloads.
 */
package org.garrobex.core.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;

import res.StyleDefaults;
import res.StateLayoutStyleable;
import res.ViewIds;

import com.blankj.utilcode.util.BarUtils;

import org.garrobex.core.ui.widgt.QopToolBar;

public class StateToolBarLinearLayout extends StateLinearLayout {

    /**
     * Layout resource for a custom toolbar; 0 means none, which selects the default QopToolBar
     * when the toolbar is enabled.
     */
    private int mCustomToolbarViewResId;
    private View customToolBar;
    private View mStatusBarView;
    private QopToolBar mToolbar;
    /**
     * Toolbar height in pixels, read once in init and consumed by createToolbarParams.
     */
    private int mToolbarHeight;
    private Drawable toolBarBackgroundDrawable;
    private Drawable statusBarBackgroundDrawable;

    private Drawable navIcon;

    private int menuResourceId;

    /**
     * Raw pixel dimension from attributes, 0 when absent; it is converted to sp before it reaches
     * the toolbar.
     */
    private float centerTitleTextSize;
    private int titleTextColor;
    private CharSequence title;
    private CharSequence customTitle;

    public StateToolBarLinearLayout(Context context) {
        this(context, null);
    }


    public StateToolBarLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public StateToolBarLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Every field must be read before setUpToolbar runs, because that method styles the views from
     * them, and the typed array is recycled only after it.
     */
    private void init(@Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                StateLayoutStyleable.STATE_TOOLBAR_ATTRS, defStyleAttr, StyleDefaults.DEFAULT_STYLE_RES);
        mEnableToolbar = typedArray.getBoolean(StateLayoutStyleable.ENABLE_TOOLBAR, true);
        mEnableStatusBar = typedArray.getBoolean(StateLayoutStyleable.ENABLE_STATUS_BAR, false);
        mCustomToolbarViewResId = typedArray.getResourceId(StateLayoutStyleable.CUSTOM_TOOLBAR_LAYOUT, 0);

        // Only created here; the spacer is added after the attributes are read, and it stays null
        // when the status bar is disabled.
        if (mEnableStatusBar) {
            mStatusBarView = new View(getContext());
            mStatusBarView.setId(ViewIds.STATUS_BAR);
        }

        // 如果没有自定义ToolBar, 则创建默认Toolbar
        if (mEnableToolbar && mCustomToolbarViewResId == 0) {
            mToolbar = new QopToolBar(getContext());
            mToolbar.setId(ViewIds.TOOLBAR);
        }
        menuResourceId = typedArray.getResourceId(StateLayoutStyleable.MENU_RESOURCE_ID, 0);
        centerTitleTextSize = typedArray.getDimension(StateLayoutStyleable.CENTER_TITLE_TEXT_SIZE, 0);
        customTitle = typedArray.getText(StateLayoutStyleable.CUSTOM_TITLE);
        mToolbarHeight = typedArray.getDimensionPixelSize(StateLayoutStyleable.TOOLBAR_HEIGHT, android.R.attr.actionBarSize);
        toolBarBackgroundDrawable = typedArray.getDrawable(StateLayoutStyleable.TOOLBAR_BACKGROUND);
        statusBarBackgroundDrawable = typedArray.getDrawable(StateLayoutStyleable.STATUS_BAR_BACKGROUND);

        titleTextColor = typedArray.getColor(StateLayoutStyleable.TITLE_TEXT_COLOR, Color.WHITE);
        title = typedArray.getText(StateLayoutStyleable.ANDROID_TITLE);
        navIcon = typedArray.getDrawable(StateLayoutStyleable.ANDROID_ICON);

        if (mEnableStatusBar) {
            // Index 0 keeps the spacer first, so a custom toolbar can then be placed at index 1
            // just below it.
            addView(mStatusBarView, 0, createStatusBarViewParams());
        }
        setUpToolbar();
        typedArray.recycle();
    }

    /**
     * Divides by the font scale density, so 36 px at a scaledDensity of 2.0 gives 18, which
     * setCustomTextSize reads as sp.
     */
    private float pixelsToSp(Context context, float pixels) {
        float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return pixels / scaleDensity;
    }

    private void setUpToolbar() {
        if (mEnableToolbar) {
            LinearLayoutCompat.LayoutParams toolbarParams = createToolbarParams();
            if (mCustomToolbarViewResId != 0) {
                // mToolbar is always null in this branch, so the layout is inflated without a
                // parent and gets its size from toolbarParams when added.
                customToolBar = LayoutInflater.from(getContext())
                        .inflate(mCustomToolbarViewResId, mToolbar, false);
                // Must follow the inflation, since setToolbarBackground only touches
                // customToolBar; a null drawable clears its background.
                setToolbarBackground(toolBarBackgroundDrawable);
                if (mEnableStatusBar) {
                    addView(customToolBar, 1, toolbarParams);
                } else {
                    addView(customToolBar, 0, toolbarParams);
                }
            } else {
                setTitleTextColor(titleTextColor);
                // A resource id of 0 means the menu attribute was absent.
                if (menuResourceId > 0) {
                    mToolbar.setMenus(menuResourceId);
                }
                // A size of 0 means the attribute was absent, so the inner title keeps its
                // layout-defined size.
                if (centerTitleTextSize > 0) {
                    mToolbar.setCustomTextSize(pixelsToSp(getContext(), centerTitleTextSize));
                }
                // The inner title view is shown only for non-empty text and hidden with GONE
                // otherwise, so it takes no space.
                if (!TextUtils.isEmpty(customTitle)) {
                    mToolbar.setCustomTitleVisibility(View.VISIBLE);
                    mToolbar.setCustomTitle(customTitle);
                } else {
                    mToolbar.setCustomTitleVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
                if (navIcon != null) {
                    setNavigationIcon(navIcon);
                }

                addView(mToolbar, toolbarParams);
            }
        }

        // Without its own background attribute, the spacer reuses the toolbar background drawable
        // so the two bars match.
        if (mEnableStatusBar && mStatusBarView != null) {
            if (statusBarBackgroundDrawable != null) {
                mStatusBarView.setBackground(statusBarBackgroundDrawable);
            } else {
                mStatusBarView.setBackground(toolBarBackgroundDrawable);
            }
        }

    }

    /**
     * Height comes from BarUtils.getStatusBarHeight(), so the spacer matches the system status
     * bar.
     */
    private LinearLayoutCompat.LayoutParams createStatusBarViewParams() {
        return new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BarUtils.getStatusBarHeight());
    }

    private LinearLayoutCompat.LayoutParams createToolbarParams() {
        // The width passed here is overwritten on the next line; only the height from
        // mToolbarHeight matters.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(0, mToolbarHeight);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return layoutParams;
    }


    /**
     * Null unless the toolbar is enabled and a custom layout was configured.
     */
    public View getCustomToolBar() {
        return customToolBar;
    }

    /**
     * @return 默认的toolbar
     */
    public QopToolBar getToolbar() {
        // Null when the toolbar is disabled or a custom layout replaced it.
        return mToolbar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Shows or hides every item of the default toolbar's menu; does nothing when a custom toolbar
     * is in use.
     */
    public void setLoadingStateAndMenuVisible(boolean visible) {
        if (mToolbar == null) {
            return;
        }
        for (int i = 0; i < mToolbar.getMenu().size(); i++) {
            mToolbar.getMenu().getItem(i).setVisible(visible);
        }
    }

    public void setStatusBarBackground(@ColorInt int color) {
        // Requires the status bar to be enabled through attributes, since mStatusBarView is
        // created only then.
        mStatusBarView.setBackground(new ColorDrawable(color));
    }

    /**
     * @param color 颜色color, 可使用 ContextCompat.getColor(@ColorRes id);
     */
    public void setToolbarBackground(@ColorInt int color) {
        setToolbarBackground(new ColorDrawable(color));
    }

    /**
     * Affects only a custom toolbar; with the default QopToolBar this call has no effect.
     */
    public void setToolbarBackground(Drawable drawable) {
        if (customToolBar != null) {
            customToolBar.setBackground(drawable);
        }
    }

    /**
     * Colors both the Toolbar's own title and the inner custom title view of the default toolbar.
     */
    public void setTitleTextColor(@ColorInt int color) {
        if (mToolbar != null) {
            mToolbar.setTitleTextColor(color);
            mToolbar.setCustomTextColor(color);
        }
    }

    private void setTitle(@StringRes int resId) {
        if (mToolbar != null) {
            mToolbar.setTitle(resId);
        }
    }

    private void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    private void setNavigationIcon(Drawable drawable) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(drawable);
        }
    }

    public void setNavigationIcon(@DrawableRes int resId) {
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(resId);
        }
    }

    /**
     * Only stores the value; the toolbar's layout params were already built from the earlier value
     * during construction.
     */
    public void setToolbarHeight(int mToolbarHeight) {
        this.mToolbarHeight = mToolbarHeight;
    }

    /**
     * Prefers the default toolbar, falls back to the custom one, and returns null when the toolbar
     * is disabled.
     */
    private View checkToolbar() {
        View toolbar = getToolbar();
        if (toolbar == null) {
            toolbar = getCustomToolBar();
        }
        return toolbar;
    }

    /**
     * 显示加载的View
     */
    public void showLoadingView() {
        // With a toolbar, the inherited overload receives the toolbar view; otherwise it receives
        // this layout itself.
        if (checkToolbar() != null) {
            super.showLoadingView(checkToolbar());
            return;
        }
        showLoadingView(this);
    }

    /**
     * 显示加载失败的View
     */
    public void showErrorView() {
        if (checkToolbar() != null) {
            super.showErrorView(checkToolbar());
            return;
        }
        showErrorView(this);
    }


    /**
     * 显示默认的View
     */
    public void showDefaultView() {
        if (checkToolbar() != null) {
            super.showDefaultView(checkToolbar());
            return;
        }
        showDefaultView(this);
    }
}
