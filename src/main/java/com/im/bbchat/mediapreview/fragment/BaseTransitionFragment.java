/*
 * Shows a subclass-supplied content layout in a transparent full-screen dialog and animates its
 * root container between a source rectangle and full screen. The rectangle comes from the
 * arguments under key_transition_from_rect. onViewCreated wraps the view in a BaseViewHolder2,
 * setupRootLayout inflates the content, and playExitAnimation opens it: the root is placed at the
 * rectangle, a delayed transition starts, and the root is then reset to full screen so the change
 * animates. Back presses reach handleBackPress, which runs the reverse path only while isReady is
 * true. The closing transition's listener finally removes the fragment.
 */
package com.im.bbchat.mediapreview.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;
import com.im.bbchat.mediapreview.pager_transition.BaseViewHolder2;
import com.im.bbchat.mediapreview.pager_transition.PagerFadeTransition;
import com.im.bbchat.mediapreview.pager_transition.PagerStatusBarUtils;
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt;
import com.im.bbchat.ui.view.PageLoadingDialog;

import kotlin.Unit;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.transition.ChangeBounds;
import androidx.transition.ChangeClipBounds;
import androidx.transition.ChangeImageTransform;
import androidx.transition.ChangeScroll;
import androidx.transition.ChangeTransform;

import razerdp.basepopup.BasePopupWindow;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import kotlin.jvm.functions.Function0;

/**
 * BaseTransitionFragment - 图片预览 Dialog 基类
 * <p>
 * ColorDrawable + dimAmount=0 实现透明背景。
 * </p>
 *
 * <p>子类必须实现：{@link #getTransitionStyle()} 返回内容布局资源 ID</p>
 */
public abstract class BaseTransitionFragment extends DialogFragment {
    /**
     * Cleared when either animation starts and set again by the transition listeners; while it is
     * false, handleBackPress drops back presses so a closing animation cannot start over a running
     * one.
     */
    private boolean isReady = true;
    /**
     * These hold the sets from the latest beginEnterTransition and beginExitTransition calls, so
     * each listener can detach itself from the set that fired it.
     */
    private TransitionSet enterTransition;
    private TransitionSet exitTransition;
    /**
     * Source rectangle in pixels, read in onCreate; it is null when absent, and
     * positionAtSourceRect then falls back to a status-bar-height offset.
     */
    private Rect transitionFromRect;
    /**
     * Container looked up by id in setupRootLayout; the subclass layout is inflated into it, and
     * it is the only target of the transitions.
     */
    public ViewGroup rootLayout;
    public BaseViewHolder2 baseViewHolder;
    private PageLoadingDialog loadingDialog;

    /**
     * 进入过渡的监听：移除自身、恢复就绪状态并回调
     */
    private final TransitionListenerAdapter enterCallback = new TransitionListenerAdapter() {
        @Override
        public void onTransitionEnd(Transition transition) {
            super.onTransitionEnd(transition);
            // The listener is a single shared object, so it removes itself from the set that
            // fired; a later beginEnterTransition adds it to a new set.
            TransitionSet transitionSet = BaseTransitionFragment.this.getEnterTransitionSet();
            if (transitionSet != null) {
                transitionSet.removeListener(this);
            }
            // Back handling is re-enabled before the subclass hook runs, so the hook already sees
            // the fragment as ready.
            BaseTransitionFragment.this.setReady(true);
            BaseTransitionFragment.this.onEnterTransitionEnd();
        }
    };

    /**
     * 退出过渡的监听：移除自身、恢复就绪状态并回调
     */
    private final TransitionListenerAdapter exitCallback = new TransitionListenerAdapter() {
        @Override
        public void onTransitionEnd(Transition transition) {
            super.onTransitionEnd(transition);
            // Same self-removal as enterCallback, applied to the closing set.
            TransitionSet transitionSet = BaseTransitionFragment.this.getExitTransitionSet();
            if (transitionSet != null) {
                transitionSet.removeListener(this);
            }
            BaseTransitionFragment.this.setReady(true);
            // By default onExitTransitionEnd removes the fragment, so the closing sequence ends
            // here.
            BaseTransitionFragment.this.onExitTransitionEnd();
        }
    };


    public static final Companion companion = new Companion(null);
    /**
     * Static, so one value is shared by every instance; it is written through applyTransitionFlag
     * and Companion.setTransitionFlag.
     */
    private static boolean sTransitionFlag;

    public static final void applyTransitionFlag(final boolean flag) {
        sTransitionFlag = flag;
    }

    /**
     * 点击外部是否可关闭 Dialog（默认 true）
     */
    protected boolean isOutsideTouchDismissible() {
        return true;
    }

    /**
     * 是否可通过 Back 键取消（默认 true）
     */
    protected boolean isDismissible() {
        return true;
    }


    /**
     * Builds a fresh set on each call: transform, scroll, clip, image and bounds changes plus
     * PagerFadeTransition, run together over 200 ms with fast-out-slow-in easing.
     */
    public TransitionSet createTransition() {
        TransitionSet set = new TransitionSet();
        set.addTransition(new ChangeTransform());
        set.addTransition(new ChangeScroll());
        set.addTransition(new ChangeClipBounds());
        set.addTransition(new ChangeImageTransform());
        set.addTransition(new ChangeBounds());
        set.addTransition(new PagerFadeTransition());
        set.setDuration(200L);
        set.setInterpolator(new FastOutSlowInInterpolator());
        // addTarget limits every child transition to the root layout; this throws if rootLayout
        // has not been set yet.
        set.addTarget(this.getRootLayout());
        return set;
    }

    /**
     * 创建退出过渡动画
     */
    public TransitionSet createExitTransition() {
        // Returns the same kind of set as the opening one; subclasses can override this to animate
        // closing differently.
        return this.createTransition();
    }

    /**
     * 执行返回过渡：从全屏缩回源矩形位置
     */
    public void playEnterAnimation() {
        // The root is first forced to full screen as the start state. Once the holder reports
        // ready, beginExitTransition records that state and onEnterAnimationEnd moves the root to
        // the source rectangle, which then animates; exitCallback finally removes the fragment.
        this.isReady = false;
        this.resetToFullscreen();
        this.getBaseViewHolder().whenReady(new Function0() {
            @Override
            public Object invoke() {
                // Order matters: beginDelayedTransition must run before the layout change so the
                // full-screen state becomes the start values. Reversing these two calls would make
                // the root jump without animating.
                BaseTransitionFragment.this.beginExitTransition();
                BaseTransitionFragment.this.onEnterAnimationEnd();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * 执行展示过渡：从源矩形位置展开到全屏
     */
    public void playExitAnimation() {
        // The root starts at the source rectangle, or shifted down by the status bar height when
        // there is none. beginEnterTransition records that state and onExitAnimationEnd resets the
        // root to full screen, which produces the expanding animation.
        this.isReady = false;
        this.positionAtSourceRect();
        this.getBaseViewHolder().whenReady(new Function0() {
            @Override
            public Object invoke() {
                BaseTransitionFragment.this.beginEnterTransition();
                BaseTransitionFragment.this.onExitAnimationEnd();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Throws until onViewCreated has set the holder.
     */
    public final BaseViewHolder2 getBaseViewHolder() {
        BaseViewHolder2 viewHolder = this.baseViewHolder;
        if (viewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("baseViewHolder");
        }

        return viewHolder;
    }

    /**
     * 子类必须实现：返回内容 View 的布局资源 ID
     */
    public abstract int getTransitionStyle();

    /**
     * 子类可覆盖：Window 宽度（默认 MATCH_PARENT）
     */
    protected int getWidth() {
        return -1;
    }

    /**
     * 子类可覆盖：Window 高度（默认 MATCH_PARENT）
     */
    protected int getHeight() {
        return -1;
    }

    /**
     * 子类可覆盖：Window 定位（默认 CENTER）
     */
    protected int getGravity() {
        return 17;
    }

    /**
     * 处理 Back 键：就绪时执行返回过渡
     * @return 始终返回 false
     */
    public boolean handleBackPress(Activity activity) {
        // Never dismisses directly and always returns false; while an animation is running,
        // isReady is false and the press is ignored.
        if (this.isReady) {
            this.playEnterAnimation();
        }
        return false;
    }

    /**
     * 隐藏加载弹窗
     */
    public final void hideLoading() {
        // When no loading popup was ever assigned, this does nothing.
        BasePopupWindow popupWindow = this.loadingDialog;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 通知状态变化（子类可覆盖）
     */
    public void onTransitionStateChanged(boolean isInProgress) {
    }

    /**
     * 初始化根布局并执行展示过渡
     */
    public void setupViewHolder(BaseViewHolder2 viewHolder, Bundle args, Bundle savedInstanceState) {
        // The root layout must be set up first, because playExitAnimation reads rootLayout and the
        // holder.
        this.setupRootLayout(viewHolder, args, savedInstanceState);
        this.playExitAnimation();
    }

    public void setupRootLayout(BaseViewHolder2 viewHolder, Bundle args, Bundle savedInstanceState) {
        // The id must exist in the layout returned by getLayoutId; checkNotNull throws otherwise,
        // which matters for subclasses that override getLayoutId.
        View view = viewHolder.findViewById(R.id.base_root_content_layout);
        Intrinsics.checkNotNull(view);
        this.setRootLayout((ViewGroup)view);
        ViewExtensionsKt.inflateView$default(this.getRootLayout(), this.getTransitionStyle(), false, 2, (Object)null);
        // Setting a click listener makes the root clickable, so taps on it are consumed here; the
        // listener itself only records the click time.
        this.getRootLayout().setOnClickListener(new ThrottledClickListener(600L));
    }

    /**
     * Throws until setupRootLayout has run; every sizing and animation method goes through this
     * getter.
     */
    public final ViewGroup getRootLayout() {
        ViewGroup group = this.rootLayout;
        if (group == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootLayout");
        }

        return group;
    }

    public final TransitionSet getExitTransitionSet() {
        return this.exitTransition;
    }

    public final TransitionSet getEnterTransitionSet() {
        return this.enterTransition;
    }

    /**
     * 进入动画结束回调（子类可覆盖）
     */
    public void onEnterAnimationEnd() {
        // Moves the root back to the source rectangle while the exit transition is recording, so
        // the move is animated.
        this.positionAtSourceRect();
    }

    /**
     * 重置根布局为全屏并清除位移
     */
    public void resetToFullscreen() {
        // A size of -1 by -1 means match parent in both directions; clearing both translations
        // undoes what positionAtSourceRect applied.
        ViewExtensionsKt.setSize(this.getRootLayout(), -1, -1);
        this.getRootLayout().setTranslationY(0.0F);
        this.getRootLayout().setTranslationX(0.0F);
    }

    /**
     * 退出动画结束回调（子类可覆盖）
     */
    public void onExitAnimationEnd() {
        this.resetToFullscreen();
    }

    /**
     * 定位根布局到源 View 矩形，无源矩形时下移状态栏高度
     */
    public void positionAtSourceRect() {
        // Example: a rect with left 40, top 300, right 680 and bottom 780 makes the root 640 by
        // 480 px and translates it to (40, 300).
        if (this.transitionFromRect != null) {
            ViewGroup root = this.getRootLayout();
            Rect rect = this.transitionFromRect;
            Intrinsics.checkNotNull(rect);
            int width = rect.width();
            rect = this.transitionFromRect;
            Intrinsics.checkNotNull(rect);
            ViewExtensionsKt.setSize(root, width, rect.height());
            View view = this.getRootLayout();
            rect = this.transitionFromRect;
            Intrinsics.checkNotNull(rect);
            view.setTranslationX((float)rect.left);
            view = this.getRootLayout();
            rect = this.transitionFromRect;
            Intrinsics.checkNotNull(rect);
            view.setTranslationY((float)rect.top);
        }

        if (this.transitionFromRect == null) {
            // Without a rect, the root keeps its full-screen size and only moves down by the
            // status bar height, so the transition becomes a short vertical slide.
            this.getRootLayout().setTranslationY(PagerStatusBarUtils.getStatusBarHeight(this.getActivity()));
        }

    }

    /**
     * 进入过渡结束回调（子类可覆盖）
     */
    public void onEnterTransitionEnd() {
    }

    /**
     * 退出过渡结束回调：移除 Fragment（子类可覆盖）
     */
    public void onExitTransitionEnd() {
        this.removeFragment();
    }

    public final boolean isReady() {
        return this.isReady;
    }

    public final void setReady(boolean ready) {
        this.isReady = ready;
    }

    /**
     * Creates a new set on each call, stores it for exitCallback, and starts a delayed transition
     * on the root; the caller must change the root's layout right afterwards for anything to
     * animate.
     */
    public void beginExitTransition() {
        TransitionSet transitionSet = this.createExitTransition();
        this.exitTransition = transitionSet;
        transitionSet.addListener(this.exitCallback);
        TransitionManager.beginDelayedTransition(this.getRootLayout(), transitionSet);
    }

    /**
     * Same steps as beginExitTransition, but using createTransition and enterCallback.
     */
    public void beginEnterTransition() {
        TransitionSet transitionSet = this.createTransition();
        this.enterTransition = transitionSet;
        transitionSet.addListener(this.enterCallback);
        TransitionManager.beginDelayedTransition(this.getRootLayout(), transitionSet);
    }

    /**
     * Each step is null-checked, so nothing happens when the fragment has no manager; commit is
     * asynchronous, so the removal completes on a later main-thread pass.
     */
    public void removeFragment() {
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                FragmentTransaction removal = transaction.remove(this);
                if (removal != null) {
                    removal.commit();
                }
            }
        }

    }

    public final void setRootLayout(ViewGroup group) {
        this.rootLayout = group;
    }

    public final void setViewHolder(BaseViewHolder2 viewHolder) {
        this.baseViewHolder = viewHolder;
    }

    /**
     * Configures the dialog window once it exists; every getDialog call is null-checked.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(this.getWidth(), this.getHeight());
            }
        }

        Dialog gravityDialog = this.getDialog();
        if (gravityDialog != null) {
            Window window = gravityDialog.getWindow();
            if (window != null) {
                window.setGravity(this.getGravity());
            }
        }

        Dialog backgroundDialog = this.getDialog();
        if (backgroundDialog != null) {
            Window window = backgroundDialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the inflated content is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        Dialog inputDialog = this.getDialog();
        if (inputDialog != null) {
            Window window = inputDialog.getWindow();
            if (window != null) {
                // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes when the soft keyboard
                // opens.
                window.setSoftInputMode(16);
            }
        }

        Dialog cancelableDialog = this.getDialog();
        if (cancelableDialog != null) {
            // The onBackPressed override in onCreateDialog does not call super, so this flag does
            // not let the back key close the dialog.
            cancelableDialog.setCancelable(this.isDismissible());
        }

        Dialog outsideDialog = this.getDialog();
        if (outsideDialog != null) {
            outsideDialog.setCanceledOnTouchOutside(this.isOutsideTouchDismissible());
        }

        // 全屏、顶部对齐、背景不变暗
        Dialog attributesDialog = this.getDialog();
        Window window;
        WindowManager.LayoutParams attributes;
        if (attributesDialog != null && (window = attributesDialog.getWindow()) != null) {
            attributes = window.getAttributes();
        } else {
            attributes = null;
        }

        // These writes go to the same attributes object that setLayout and setGravity updated
        // above, so they replace the subclass width, height and gravity. 48 is Gravity.TOP, and
        // flag 2 is FLAG_DIM_BEHIND, made invisible by the zero dim amount.
        if (attributes != null) {
            attributes.width = -1;
            attributes.height = -1;
            attributes.gravity = 48;
            attributes.dimAmount = 0.0F;
            attributes.flags |= 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is STYLE_NO_TITLE; the same preview_dialog theme is passed to the Dialog built in
        // onCreateDialog.
        this.setStyle(1, R.style.preview_dialog);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(1);
            }
        }

        Bundle arguments = this.getArguments();
        // Read before any view exists so the first opening animation can use it; missing arguments
        // or a missing key give null.
        this.transitionFromRect = arguments != null ? (Rect)arguments.getParcelable("key_transition_from_rect") : null;
        Log.e("TAG", "onCreate: ===========>" + this.transitionFromRect);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the base container, not the subclass content; attachToRoot is false because the
        // dialog attaches the view itself.
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    /**
     * Any overriding layout must still contain base_root_content_layout.
     */
    public int getLayoutId() {
        return R.layout.base_transition_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any loading popup so it does not outlive the fragment's view.
        this.hideLoading();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The holder must be set before setupViewHolder, because getBaseViewHolder throws
        // otherwise; the opening animation starts as soon as the view exists.
        this.setViewHolder(new BaseViewHolder2(view));
        this.setupViewHolder(this.getBaseViewHolder(), this.getArguments(), savedInstanceState);
    }

    /**
     * 创建拦截 Back 键的 Dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = this.requireActivity();
        return new Dialog(activity, R.style.preview_dialog) {
            @Override
            public void onBackPressed() {
                // Skipping super keeps the dialog open until the closing transition ends and
                // removeFragment runs.
                BaseTransitionFragment.this.handleBackPress(BaseTransitionFragment.this.requireActivity());
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            // The marker argument is ignored; the static companion field is built through this
            // constructor.
            this();
        }

        public final void setTransitionFlag(final boolean flag) {
            BaseTransitionFragment.applyTransitionFlag(flag);
        }
    }
}
