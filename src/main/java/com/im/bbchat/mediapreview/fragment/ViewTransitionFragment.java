package com.im.bbchat.mediapreview.fragment;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;

import com.github.easyview.EasyImageView;
import com.im.bbc.R;
import com.im.bbchat.mediapreview.pager_transition.BaseViewHolder2;
import com.im.bbchat.mediapreview.pager_transition.PagerTransitionHelper;
import com.im.bbchat.mediapreview.pager_transition.ViewExtensionsKt;
import com.im.sdk.view.mediapreview.pager_transition.IMMatrixLayout;

import kotlin.Unit;
import androidx.transition.TransitionSet;

/**
 * ViewTransitionFragment - 带转场的预览 Fragment（written from its users, PagerTransitionFragment,
 * PagerTransitionHelper and CloseClickListener）
 * <p>
 * The fragment's view is the base transition layout; the subclass's layout ({@link #getLayoutId()})
 * is the content and lies in a matrix layout (dragging it down closes the preview), under the
 * transition view that moves between the source view and full screen. {@link #imTransitionHelper}
 * gives the start and end states and the transitions.
 * </p>
 */
public abstract class ViewTransitionFragment extends BaseTransitionFragment {

    private final PagerTransitionHelper imTransitionHelper = new PagerTransitionHelper();
    private IMMatrixLayout matrixLayout;
    private View transitionView;

    public final PagerTransitionHelper getImTransitionHelper() {
        return this.imTransitionHelper;
    }

    public IMMatrixLayout getMatrixLayout() {
        return this.matrixLayout;
    }

    public View getTransitionView() {
        return this.transitionView;
    }

    /** The layout whose background the transitions tint. */
    public View getContentContainer() {
        return this.getRootLayout();
    }

    @Override
    public android.view.View onCreateView(@NonNull android.view.LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_transition_fragment, container, false);
    }

    /** The content's layout is the subclass's layout. */
    @Override
    public int getTransitionStyle() {
        return this.getLayoutId();
    }

    @Override
    public void setupRootLayout(BaseViewHolder2 viewHolder, Bundle args, Bundle savedInstanceState) {
        this.setRootLayout((ViewGroup) viewHolder.findViewById(R.id.base_root_content_layout));
        this.matrixLayout = new IMMatrixLayout(this.requireContext());
        this.getRootLayout().addView(this.matrixLayout, new FrameLayout.LayoutParams(-1, -1));
        ViewExtensionsKt.inflateView(this.matrixLayout, this.getTransitionStyle(), true);
        EasyImageView imageView = new EasyImageView(this.requireContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.transitionView = imageView;
        this.getRootLayout().addView(this.transitionView, new FrameLayout.LayoutParams(-1, -1));
        this.getRootLayout().setOnClickListener(new ThrottledClickListener(600L));
        this.matrixLayout.setOnDrag((layout, matrix, fromRect, toRect) -> {
            this.imTransitionHelper.getProgressAction().invoke(this, layout, matrix, fromRect, toRect);
            return Unit.INSTANCE;
        });
        this.matrixLayout.setOnDragEnd((layout, matrix, fromRect, toRect) ->
                this.imTransitionHelper.getProgressCheckAction().invoke(this, layout, matrix, fromRect, toRect));
    }

    /** Builds the views, lets the subclass bind them, then plays the open transition. */
    @Override
    public void setupViewHolder(BaseViewHolder2 viewHolder, Bundle args, Bundle savedInstanceState) {
        this.setupRootLayout(viewHolder, args, savedInstanceState);
        this.onViewCreated(viewHolder, savedInstanceState, args);
        this.imTransitionHelper.getTransitionCallback().invoke(this, viewHolder, args, savedInstanceState);
        this.startTransition(true);
    }

    /** The content is bound (subclasses look their views up here). */
    public void onViewCreated(BaseViewHolder2 viewHolder, Bundle savedInstanceState, Bundle bundle) {
    }

    /**
     * Applies the start state, then (after layout) the end state under the helper's transition:
     * the open goes from the source view to full screen, the close back.
     */
    private void startTransition(final boolean enter) {
        this.setReady(false);
        if (enter) {
            this.onEnterStart();
            this.imTransitionHelper.getEnterAction().invoke(this, true);
        } else {
            this.onExitStart();
            this.imTransitionHelper.getExitAction().invoke(this, false);
        }
        this.getBaseViewHolder().whenReady(() -> {
            TransitionSet transitionSet = enter
                    ? this.imTransitionHelper.getTransitionFactory().invoke(this, true)
                    : this.imTransitionHelper.getTransitionSetProvider().invoke(this);
            transitionSet.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    transition.removeListener(this);
                    ViewTransitionFragment.this.setReady(true);
                    if (enter) {
                        ViewTransitionFragment.this.onEnterEnd();
                    } else {
                        ViewTransitionFragment.this.onExitEnd();
                    }
                }
            });
            TransitionManager.beginDelayedTransition(this.getRootLayout(), transitionSet);
            if (enter) {
                this.imTransitionHelper.getEnterEndAction().invoke(this);
            } else {
                this.imTransitionHelper.getExitEndAction().invoke(this);
            }
            return Unit.INSTANCE;
        });
    }

    public void onEnterStart() {
    }

    public void onEnterEnd() {
    }

    public void onExitStart() {
    }

    /** The close transition has ended: the fragment goes. */
    public void onExitEnd() {
        this.removeFragment();
    }

    /** The preview closes: subclasses let go of their content first. */
    public void onRelease() {
        this.startTransition(false);
    }

    /** Closes the preview unless a transition is running. */
    public void exit(Activity activity) {
        if (this.isReady()) {
            this.onRelease();
        }
    }

    @Override
    public boolean handleBackPress(Activity activity) {
        this.exit(activity);
        return false;
    }

    /** Shows or hides the controls over the content (while dragging). */
    public void setControlsVisible(boolean visible) {
        this.onTransitionStateChanged(visible);
    }

    /** The colour {@code fraction} of the way from {@code startColor} to {@code endColor}. */
    public int evaluateColor(float fraction, int startColor, int endColor) {
        return (Integer) new ArgbEvaluator().evaluate(Math.min(Math.max(fraction, 0f), 1f), startColor, endColor);
    }
}
