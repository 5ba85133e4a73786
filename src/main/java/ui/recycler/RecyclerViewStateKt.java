/*
 * Extension helpers for a RecyclerView, compiled as static methods whose first argument is the
 * list, each with a $default twin that replaces omitted arguments according to a bitmask.
 * addDecoration feeds the supplied options into a LinearDividerDecoration builder and attaches the
 * result. The empty and error helpers act only on a MessageAdapter: they clear its items, install
 * a state view from a given view or layout, then wire its click and fill its image and text views,
 * falling back to default resources.
 */
package ui.recycler;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import decoration.DividerDecoration;
import decoration.LinearDividerDecoration;

import adapter.MessageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.common.ViewUtils;

import app.chat.res.DrawableIds;
import app.chat.res.LayoutIds;
import app.chat.res.ResourceIds;
import app.chat.res.StringIds;

public final class RecyclerViewStateKt
{
	public static /* synthetic */ void addDecoration$default(RecyclerView recyclerView, Integer color, Integer width, Drawable divider, int dividerRes, int dividerWidth, int dividerHeight, Integer radius, boolean disabledLast, DividerDecoration.StartPaddingProvider startPadding, DividerDecoration.EndPaddingProvider endPadding, DividerDecoration.TopPaddingProvider topPadding, DividerDecoration.BottomPaddingProvider bottomPadding, int positionMask, Object marker)
	{
		// Each mask bit, from 1 up to 2048, marks one argument from color through bottomPadding as
		// omitted and substitutes null, 0 or false. Example: positionMask 9 sets bits 1 and 8, so
		// color becomes null and dividerRes 0, which makes addDecoration size the divider from
		// dividerWidth and dividerHeight.
		addDecoration(recyclerView, (positionMask & 1) != 0 ? null : color, (positionMask & 2) != 0 ? null : width, (positionMask & 4) != 0 ? null : divider, (positionMask & 8) != 0 ? 0 : dividerRes, (positionMask & 16) != 0 ? 0 : dividerWidth, (positionMask & 32) != 0 ? 0 : dividerHeight, (positionMask & 64) != 0 ? null : radius, (positionMask & 128) != 0 ? false : disabledLast, (positionMask & 256) != 0 ? null : startPadding, (positionMask & 512) != 0 ? null : endPadding, (positionMask & 1024) != 0 ? null : topPadding, (positionMask & 2048) != 0 ? null : bottomPadding);
	}

	public static final void addDecoration(RecyclerView $this$addDecoration, Integer color, Integer width, Drawable divider, int dimensRes, int dimensResHorizontal, int dimensResVertical, Integer radius, boolean disabledLast, DividerDecoration.StartPaddingProvider startPadding, DividerDecoration.EndPaddingProvider endPadding, DividerDecoration.TopPaddingProvider topPadding, DividerDecoration.BottomPaddingProvider bottomPadding)
	{
		Intrinsics.checkNotNullParameter($this$addDecoration, "<this>");
		// Overlay is switched off first; each later option is applied only when supplied, so the
		// builder's own defaults stand for the rest.
		LinearDividerDecoration.Builder divBuilder = (new LinearDividerDecoration.Builder($this$addDecoration.getContext())).overlay(false);

		if (color != null)
		{
			divBuilder.color(color);
		}
		if (width != null)
		{
			divBuilder.width(width);
		}

		if (divider != null)
		{
			divBuilder.drawable(divider);
		}

		if (radius != null)
		{
			divBuilder.radius(radius);
		}

		if (startPadding != null)
		{
			divBuilder.startPadding(startPadding);
		}

		if (endPadding != null)
		{
			divBuilder.endPadding(endPadding);
		}

		if (topPadding != null)
		{
			divBuilder.topPadding(topPadding);
		}

		if (bottomPadding != null)
		{
			divBuilder.bottomPadding(bottomPadding);
		}

		// A single dimension resource wins over the pair; 0 means none, so the pair is passed even
		// when both of its values are 0.
		if (dimensRes != 0)
		{
			divBuilder.dimensRes(dimensRes);
		}
		else
		{
			divBuilder.dimensRes(dimensResHorizontal, dimensResVertical);
		}

		if (disabledLast)
		{
			divBuilder.disableLast();
		}

		// Each call adds another decoration; calling twice on one list draws both.
		$this$addDecoration.addItemDecoration(divBuilder.build());
	}

	public static /* synthetic */ void showEmptyView$default(RecyclerView recyclerView, String emptyText, Integer iconRes, Integer layoutRes, View view, Function0 emptyClick, String buttonText, Function0 buttonClick, int mask, Object marker)
	{
		// Bits 1 to 64 mark emptyText through buttonClick as omitted, each replaced by null.
		if ((mask & 1) != 0)
		{
			emptyText = null;
		}
		if ((mask & 2) != 0)
		{
			iconRes = null;
		}
		if ((mask & 4) != 0)
		{
			layoutRes = null;
		}
		if ((mask & 8) != 0)
		{
			view = null;
		}
		if ((mask & 16) != 0)
		{
			emptyClick = null;
		}
		if ((mask & 32) != 0)
		{
			buttonText = null;
		}
		if ((mask & 64) != 0)
		{
			buttonClick = null;
		}
		showEmptyView(recyclerView, emptyText, iconRes, layoutRes, view, emptyClick, buttonText, buttonClick);
	}

	public static final void showEmptyView(RecyclerView $this$showEmptyView, String emptyText, Integer iconRes, Integer layoutRes, View view, Function0<Unit> emptyClick, String buttonText, Function0<Unit> buttonClick)
	{
		Intrinsics.checkNotNullParameter($this$showEmptyView, "<this>");
		RecyclerView.Adapter adapter = $this$showEmptyView.getAdapter();
		// A null adapter also fails this test, so the call does nothing unless a MessageAdapter is
		// attached.
		if (!(adapter instanceof MessageAdapter))
		{
			return;
		}

		((MessageAdapter) adapter).setItems(null);
		// Items are cleared just above, before the state view is chosen; a given view wins over
		// layoutRes, and with neither the adapter keeps its current state view.
		if (view != null)
		{
			((MessageAdapter) adapter).setStateView(view);
		}
		else if (layoutRes != null)
		{
			((MessageAdapter) adapter).setStateLayout(layoutRes);
		}
		// With no state view configured there is nothing to show or fill.
		View emptyView = ((MessageAdapter) adapter).getStateView();
		if (emptyView == null)
		{
			return;
		}

		// Replaces any earlier listener on each call; with no callback the view still takes clicks
		// but does nothing.
		emptyView.setOnClickListener((v) -> invokeEmptyClick(emptyClick, v));

		// The image is refreshed when an icon is given or the view was hidden; a visible view with
		// no icon keeps its current image. Example: iconRes null on a hidden view shows it with
		// DrawableIds.emptyPlaceholder.
		if (iconRes != null || !ViewUtils.isVisible(emptyView))
		{
			ViewUtils.show(emptyView);
			ImageView imageView = emptyView.findViewById(ResourceIds.emptyImage);
			if (imageView != null)
			{
				imageView.setImageResource(iconRes != null ? iconRes : DrawableIds.emptyPlaceholder);
			}
		}

		TextView textView = emptyView.findViewById(ResourceIds.emptyText);
		if (textView != null)
		{
			// Null text falls back to the StringIds.emptyMessage resource.
			textView.setText(emptyText == null ? $this$showEmptyView.getContext().getString(StringIds.emptyMessage) : emptyText);
		}
	}

	/**
	 * Runs the callback only when one was supplied.
	 */
	private static final void invokeEmptyClick(Function0 click, View it)
	{
		if (click != null)
		{
			click.invoke();
		}
	}

	public static /* synthetic */ void setCount$default(RecyclerView recyclerView, Integer layoutRes, int mask, Object marker)
	{
		if ((mask & 1) != 0)
		{
			// An omitted layout becomes LayoutIds.defaultLayout, while an explicit null passed to
			// setCount becomes 0.
			layoutRes = LayoutIds.defaultLayout;
		}
		setCount(recyclerView, layoutRes);
	}

	public static final void setCount(RecyclerView $this$setCount, Integer layoutRes)
	{
		Intrinsics.checkNotNullParameter($this$setCount, "<this>");
		RecyclerView.Adapter adapter = $this$setCount.getAdapter();
		// Like the state helpers, this acts only on a MessageAdapter and otherwise returns
		// silently.
		if (!(adapter instanceof MessageAdapter))
		{
			return;
		}

		((MessageAdapter) adapter).setStateLayout(layoutRes != null ? layoutRes.intValue() : 0);
		((MessageAdapter) adapter).getStateView();
	}

	public static /* synthetic */ void showErrorView$default(RecyclerView recyclerView, String errorText, Integer iconRes, Integer errorCountRes, View view, Function0 errorClick, String buttonText, Function0 buttonClick, int mask, Object marker)
	{
		if ((mask & 1) != 0)
		{
			errorText = null;
		}
		if ((mask & 2) != 0)
		{
			iconRes = null;
		}
		if ((mask & 4) != 0)
		{
			errorCountRes = null;
		}
		if ((mask & 8) != 0)
		{
			view = null;
		}
		if ((mask & 16) != 0)
		{
			errorClick = null;
		}
		if ((mask & 32) != 0)
		{
			buttonText = null;
		}
		if ((mask & 64) != 0)
		{
			buttonClick = null;
		}
		showErrorView(recyclerView, errorText, iconRes, errorCountRes, view, errorClick, buttonText, buttonClick);
	}

	public static final void showErrorView(RecyclerView $this$showErrorView, String errorText, Integer iconRes, Integer errorCountRes, View view, Function0<Unit> errorClick, String buttonText, Function0<Unit> buttonClick)
	{
		Intrinsics.checkNotNullParameter($this$showErrorView, "<this>");
		RecyclerView.Adapter adapter = $this$showErrorView.getAdapter();
		if (!(adapter instanceof MessageAdapter))
		{
			return;
		}

		((MessageAdapter) adapter).setItems(null);
		// Unlike showEmptyView, a missing view always installs a layout, taking errorCountRes or
		// else LayoutIds.errorLayout, so the error state replaces any earlier state view.
		if (view != null)
		{
			((MessageAdapter) adapter).setStateView(view);
		}
		else
		{
			((MessageAdapter) adapter).setStateLayout(errorCountRes != null ? errorCountRes : LayoutIds.errorLayout);
		}
		View errorView = ((MessageAdapter) adapter).getStateView();

		if (errorView == null)
		{
			return;
		}

		// Same wiring as the empty view, calling the error callback.
		errorView.setOnClickListener(v -> invokeErrorClick(errorClick, v));

		// Same rule as the empty view: the image is set only for a given icon or a hidden view.
		if (iconRes != null || !ViewUtils.isVisible(errorView))
		{
			ViewUtils.show(errorView);
			ImageView imageView = errorView.findViewById(ResourceIds.emptyImage);
			if (imageView != null)
			{
				imageView.setImageResource(iconRes != null ? iconRes : DrawableIds.emptyPlaceholder);
			}
		}

		TextView textView = errorView.findViewById(ResourceIds.emptyText);
		if (textView != null)
		{
			// Null error text falls back to the same StringIds.emptyMessage resource the empty
			// state uses.
			textView.setText(errorText == null ? $this$showErrorView.getContext().getString(StringIds.emptyMessage) : errorText);
		}
	}

	/**
	 * Runs the error callback only when one was supplied.
	 */
	private static final void invokeErrorClick(Function0 click, View it)
	{
		if (click != null)
		{
			click.invoke();
		}
	}
}
