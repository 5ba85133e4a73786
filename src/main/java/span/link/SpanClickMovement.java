/*
 * Turns taps on a TextView into link clicks: on each down or up it maps the touch point to a
 * character offset, and if a TypedLinkSpan covers that offset and the point lies within the line's
 * drawn text, an up event goes to the listener with the span's URL and type. Touches elsewhere
 * clear the selection, and an up at the exact down position within 50 ms is forwarded as a click
 * on the widget, using the down position and time kept in the fields.
 */
package span.link;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import app.util.TypedLinkSpan;

public class SpanClickMovement extends BaseMovementMethod
{
	/**
	 * Reused for every event so no rectangle is allocated per touch.
	 */
	private final RectF textBounds = new RectF();

	/**
	 * Written on each down and read on the following up.
	 */
	private Float downX;
	private Float downY;
	private long downTime;

	private OnLinkClickListener listener;

	public void setOnLinkClickListener(OnLinkClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void initialize(TextView widget, Spannable text)
	{
		Selection.removeSelection(text);
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{
		int action = event.getAction();
		// Move and cancel events fall through to return false.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN)
		{
			if (action == MotionEvent.ACTION_DOWN)
			{
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
			}
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Shifts view coordinates into layout coordinates: subtract padding, add scroll.
			// Example: a tap at x 120 with 20 px total left padding and no scroll lands at layout
			// x 100.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();


			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// getOffsetForHorizontal snaps to the nearest character even past the end of a line,
			// so these bounds let taps in the blank area beside a short line miss the link.
			textBounds.left = layout.getLineLeft(line);
			textBounds.top = layout.getLineTop(line);
			textBounds.right = layout.getLineWidth(line) + textBounds.left;
			textBounds.bottom = layout.getLineBottom(line);

			TypedLinkSpan[] link = buffer.getSpans(off, off, TypedLinkSpan.class);

			if (link.length != 0 && textBounds.contains(x, y))
			{
				if (action == MotionEvent.ACTION_UP)
				{
					TypedLinkSpan first = link[0];
					String linkUrl = first.getUrl();
					// The listener must be set before a link is tapped; its return value becomes
					// this method's result.
					return listener.onLinkClick(linkUrl, first.getType());
				}
				else
				{
					// Claiming the down over a link keeps the gesture here so the matching up
					// reaches this method.
					return true;
				}
			}
			else
			{
				Selection.removeSelection(buffer);
				// a short tap that did not move outside a link counts as a plain click
				if (action == MotionEvent.ACTION_UP
						&& downX == event.getX()
						&& downY == event.getY()
						&& System.currentTimeMillis() - downTime < 50)
				{
					// Reached only for an up at unchanged coordinates under 50 ms after the down.
					widget.performClick();
				}
			}
		}

		return false;
	}

	public interface OnLinkClickListener
	{
		boolean onLinkClick(String url, int spanType);
	}
}
