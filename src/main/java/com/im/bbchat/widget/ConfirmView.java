/*
 * Builds a confirm button whose background is a Lottie animation, driven by a small state kept in
 * animationFlag. An empty flag means idle and clickable, animation1 is the one-shot loading intro,
 * animation2 is its looping continuation, and animation3 is the success animation. showLoading,
 * showSuccess and showFailed move between these states, and the listener added in initViews chains
 * the intro into the loop when it ends. setConfirmEnable recolors the gradient fill and stroke of
 * the animation's rectangle layer through value callbacks and tints the label. Clicks reach the
 * ConfirmListener only while the button is idle and enabled.
 */
package com.im.bbchat.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.RenderMode;
import com.blankj.utilcode.util.ColorUtils;
import com.im.bbc.R;

import ui.binding.ViewConfirmBinding;

import com.airbnb.lottie.model.KeyPath;

import app.common.ViewUtils;

import res.AttrStyleables;

public final class ConfirmView extends ConstraintLayout {
	private final String TAG = ConfirmView.class.getSimpleName();
	private final String animation1 = "confirm/login-1.json";
	private final String animation2 = "confirm/login-2.json";
	private final String animation3 = "confirm/login-3.json";
	/**
	 * The empty string marks the idle state; the click handler and showFailed rely on that exact
	 * value.
	 */
	private String animationFlag = "";
	private String text = "";
	private ConfirmListener mListener;
	private ViewConfirmBinding mBinding;


	public ConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Intrinsics.checkNotNullParameter(context, "context");
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrStyleables.ConfirmView, 0, 0);
		Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026leable.ConfirmView, 0, 0)");
		try {
			// Index 0 of the ConfirmView styleable is the label text; a missing attribute yields
			// null, which is stored as empty.
			text = typedArray.getString(0);
			if (text == null) {
				text = "";
			}
		} finally {
			// Recycling in finally returns the TypedArray even if reading throws.
			typedArray.recycle();
		}
		mBinding = ViewConfirmBinding.inflate(LayoutInflater.from(context), this);
		mBinding.tvConfirm.setText(text);
		initViews();
	}

	public /* synthetic */ ConfirmView(Context context, AttributeSet attrs, int i, DefaultConstructorMarker defaultConstructorMarker) {
		// Bit 2 of the mask marks attrs as omitted: a mask of 2 passes null, while a mask of 0
		// passes attrs through.
		this(context, (i & 2) != 0 ? null : attrs);
	}

	public ConfirmView(Context context) {
		this(context,null);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	/**
	 * This also removes the listener added by initViews, so afterwards a finished intro no longer
	 * switches to the loop.
	 */
	public final void cancel() {
		mBinding.confirmView.cancelAnimation();
		mBinding.confirmView.removeAllAnimatorListeners();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}


	public final void initViews() {
		mBinding.confirmView.setRenderMode(RenderMode.SOFTWARE);
		mBinding.confirmView.addAnimatorListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationRepeat(Animator animation) {
				Intrinsics.checkNotNullParameter(animation, "animation");
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Intrinsics.checkNotNullParameter(animation, "animation");

				// once the first loading animation ends, switch to the looping one
				if (Intrinsics.areEqual(animationFlag, animation1)) {
					Log.d(TAG, "onAnimationEnd() called with: currentAnimation = " + animationFlag);
					animationFlag = animation2;
					// A repeat count of -1 makes Lottie repeat forever, so the loop runs until
					// showFailed or showSuccess replaces it.
					mBinding.confirmView.setRepeatCount(-1);
					mBinding.confirmView.setAnimation(animationFlag);
					mBinding.confirmView.playAnimation();
				}

			}

			@Override
			public void onAnimationCancel(Animator animation) {
				Intrinsics.checkNotNullParameter(animation, "animation");
			}

			@Override
			public void onAnimationStart(Animator animation) {
				Intrinsics.checkNotNullParameter(animation, "animation");
			}
		});
		setClickable(true);
		setOnClickListener(v -> {
			// Any non-empty flag means an animation is in progress, so repeated taps during
			// loading or success are ignored.
			if (!Intrinsics.areEqual(animationFlag, "")) {
				return;
			}
			if (!isEnabled()) {
				return;
			}
			ConfirmListener confirmListener = mListener;
			if (confirmListener != null) {
				confirmListener.onConfirmClick(this);
			}
		});
		mBinding.confirmView.setAnimation(animation1);
		// Progress 0 shows the first frame of the intro as the resting button face.
		mBinding.confirmView.setProgress(0.0f);
	}

	public final void setConfirmEnable(boolean isEnable) {
		// Skipping unchanged states avoids stacking another set of value callbacks. The view
		// starts enabled, so a first call with true does nothing and the animation keeps its own
		// colors.
		if (isEnabled() ==  isEnable) {
			return;
		}
		setEnabled(isEnable);
		if (!isEnable) {
			Log.d(TAG, "setConfirmEnable isEnable: " + isEnable);
			mBinding.tvConfirm.setTextColor(ColorUtils.getColor(R.color.white_alpha_50));
			// Color.parseColor reads #80rrggbb as ARGB, so the disabled fill is the enabled
			// gradient at about half opacity, and the stroke is made transparent.
			mBinding.confirmView.addValueCallback(new KeyPath("rectangle 3",
				"Gradient Fill"), LottieProperty.GRADIENT_COLOR, frameInfo -> new Integer[]{
				Color.parseColor("#804f75ff"),
				Color.parseColor("#807278FF"),
				Color.parseColor("#80967bff")
			});
			mBinding.confirmView
				.addValueCallback(new KeyPath("rectangle 3", "Gradient Stroke"), LottieProperty.GRADIENT_COLOR,
					frameInfo -> new Integer[]{ColorUtils.getColor(R.color.transparent),
						ColorUtils.getColor(R.color.transparent),
						ColorUtils.getColor(R.color.transparent)});
			return;
		}
		Log.d(TAG, "setConfirmEnable isEnable: " + isEnable);
		mBinding.tvConfirm.setTextColor(ColorUtils.getColor(R.color.white));
		mBinding.confirmView.addValueCallback(new KeyPath("rectangle 3",
			"Gradient Fill"), LottieProperty.GRADIENT_COLOR, frameInfo -> new Integer[]{
			Color.parseColor("#4f75ff"),
			Color.parseColor("#7278FF"),
			Color.parseColor("#967bff")
		});
		mBinding.confirmView.addValueCallback(new KeyPath("rectangle 3",
			"Gradient Stroke"), LottieProperty.GRADIENT_COLOR, frameInfo -> new Integer[]{
			Color.parseColor("#4f75ff"),
			Color.parseColor("#7278FF"),
			Color.parseColor("#967bff")
		});
	}

	public final void setOnConfirmViewClick(ConfirmListener confirmListener) {
		Intrinsics.checkNotNullParameter(confirmListener, "listener");
		this.mListener = confirmListener;
	}

	public final void setText(String str) {
		Intrinsics.checkNotNullParameter(str, "text");
		mBinding.tvConfirm.setText(str);
	}

	public final void showFailed() {
		BBAppCompatTextView bBAppCompatTextView = mBinding.tvConfirm;
		Intrinsics.checkNotNullExpressionValue(bBAppCompatTextView, "mBinding.tvConfirm");
		ViewUtils.show(bBAppCompatTextView);
		mBinding.confirmView.pauseAnimation();
		// Going back to animation1 at progress 0 with repeat 0 undoes both the endless loop of
		// animation2 and the success animation, which leaves the idle face.
		mBinding.confirmView.setAnimation(animation1);
		mBinding.confirmView.setProgress(0.0f);
		mBinding.confirmView.setRepeatCount(0);
		// Resetting the flag to empty reopens the button to clicks.
		animationFlag = "";
		mBinding.confirmView
			.addValueCallback(new KeyPath("rectangle 3", "Gradient Stroke"), LottieProperty.GRADIENT_COLOR,
				frameInfo -> new Integer[]{ColorUtils.getColor(R.color.transparent),
					ColorUtils.getColor(R.color.transparent),
					ColorUtils.getColor(R.color.transparent)});
	}

	public final void showLoading() {
		mBinding.confirmView
			.addValueCallback(new KeyPath("rectangle 3", "Gradient Stroke"), LottieProperty.GRADIENT_COLOR,
				frameInfo -> new Integer[]{Color.parseColor("#4f75ff"),
					Color.parseColor("#7278FF"),
					Color.parseColor("#967bff")});
		// Setting animation1 here lets the end listener switch to the loop once the one-shot intro
		// finishes.
		animationFlag = animation1;
		BBAppCompatTextView bBAppCompatTextView = mBinding.tvConfirm;
		Intrinsics.checkNotNullExpressionValue(bBAppCompatTextView, "mBinding.tvConfirm");
		ViewUtils.hide(bBAppCompatTextView);
		mBinding.confirmView.setRepeatCount(0);
		// This plays whatever composition is loaded; with repeat 0 the intro stops after one pass,
		// so onAnimationEnd fires.
		mBinding.confirmView.playAnimation();
	}

	public final void showSuccess() {
		BBAppCompatTextView bBAppCompatTextView = mBinding.tvConfirm;
		Intrinsics.checkNotNullExpressionValue(bBAppCompatTextView, "mBinding.tvConfirm");
		ViewUtils.hide(bBAppCompatTextView);
		// The end listener does not match animation3, so the success animation plays once without
		// chaining to another.
		animationFlag = animation3;
		mBinding.confirmView.setAnimation(animationFlag);
		mBinding.confirmView.setRepeatCount(0);
		mBinding.confirmView.playAnimation();
	}

	@FunctionalInterface
	public interface ConfirmListener {
		void onConfirmClick(ConfirmView confirmView);
	}
}
