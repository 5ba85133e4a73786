/*
 * Vertical index strip that draws a column of letters, lets the user drag along it to pick one,
 * and reports each new pick to an OnIndexChangedListener. The item list is set either verbatim
 * through setIndexList or filtered against a fixed alphabet through setIndexListOutOfOrder. Both
 * setters then recompute row height through onSizeChanged and request layout, so onMeasure sizes
 * the view from the item count. onDraw and onTouchEvent share the same row geometry, mItemHeight
 * and mTopMargin, so a touch at a given y selects the row drawn there. mCurrentIndex holds the
 * touched row during a gesture and is -1 otherwise; it drives the highlight circle and an optional
 * overlay TextView.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import attrs.AttrStyleables;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.im.bbc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义SideBar
 */
public class SideIndexBar extends View {

    /**
     * Default alphabet in display order. setIndexListOutOfOrder keeps a subset of it, so the order
     * it produces follows this array rather than the caller's list. Its first and last entries are
     * the two that filtering never removes.
     */
    private static final String[] DEFAULT_INDEX_ITEMS = {"☆", "A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ", "J", "K", "Kh", "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z", "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "#"};
    /**
     * Same sequence without the trailing "#", used when isKo is true; "#" is then appended only if
     * the caller's list contains it.
     */
    private static final String[] DEFAULT_INDEX_ITEMS_1 = {"☆", "A", "B", "C", "Ç", "D", "E", "Ë", "F", "G", "Ğ", "H", "I", "İ", "J", "K", "Kh", "L", "M", "N", "Ñ", "O", "Ö", "P", "Q", "R", "S", "Ş", "T", "U", "Ü", "V", "W", "X", "Y", "Z", "ㄱ", "ㄲ", "ㄴ", "ㄷ", "ㄸ", "ㄹ", "ㅁ", "ㅂ", "ㅃ", "ㅅ", "ㅆ", "ㅇ", "ㅈ", "ㅉ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};
    private List<String> mIndexItems;
    /**
     * Row under the finger during a drag, or -1 when nothing is touched.
     */
    private int mCurrentIndex = -1;
    /**
     * Vertical offset that centers the rows when the view height is not an exact multiple of
     * mItemHeight; set in onSizeChanged.
     */
    private float mTopMargin;
    /**
     * Gap in pixels that onMeasure adds for each row and once more at the end when computing the
     * wanted height.
     */
    private int mTextPadding = 10;
    /**
     * Height of one row: the view height divided by the item count, using integer division.
     */
    private float mItemHeight;
    private int mHeight, mWidth;
    private Paint mPaint, mTouchedPaint;
    private Paint mBubblePaint;

    private Context mContext;
    private int mTextSize;
    private int mTextColor;
    private int mTextTouchedColor;
    private int mTextTouchedBgColor;

    private OnIndexChangedListener mOnIndexChangedListener;

    private boolean isShowBubble;
    private float bubbleRadius, bubbleTextSize, bubbleBarMargin;
    private int bubbleBackgroundColor, bubbleTextColor;

    /**
     * Optional view that shows the touched letter while a drag is active and is hidden on release.
     */
    private TextView mOverlayTextView;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setIndexListOutOfOrder(List<String> indexItems) {
        setIndexListOutOfOrder(indexItems, false);
    }

    /**
     * Rebuilds the list from the default alphabet, keeping only entries present in indexItems plus
     * the first and last alphabet entries. Entries of indexItems that are not in the alphabet are
     * dropped, and the caller's order is ignored. For example ["B", "A"] with isKo false gives
     * ["☆", "A", "B", "#"], and ["A", "#"] with isKo true gives ["☆", "A", "#"].
     */
    public void setIndexListOutOfOrder(List<String> indexItems, boolean isKo) {
        mIndexItems.clear();
        if (isKo) {
            mIndexItems.addAll(Arrays.asList(DEFAULT_INDEX_ITEMS_1));
        } else {
            mIndexItems.addAll(Arrays.asList(DEFAULT_INDEX_ITEMS));
        }
        // A null or empty input clears the list, which hides the view below. Any non-empty input
        // leaves at least the star entry, so the view stays visible.
        if (indexItems != null && indexItems.size() > 0) {
            if (indexItems.contains("#") && isKo) {
                mIndexItems.add("#");
            }
            for (int i = 0; i < mIndexItems.size(); i++) {
                if (!indexItems.contains(mIndexItems.get(i))) {
                    if (mIndexItems.get(i).equals(DEFAULT_INDEX_ITEMS[0]) || mIndexItems.get(i).equals(DEFAULT_INDEX_ITEMS[DEFAULT_INDEX_ITEMS.length - 1])) {
                        //不能移除第一项☆以及#
                    } else {
                        mIndexItems.remove(i);
                        // Step back so the element shifted into slot i by the removal is also
                        // checked.
                        i--;
                    }
                }
            }
        } else {
            mIndexItems.clear();
        }
        if (mIndexItems.size() < 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Called directly because the view size may not change, so the framework would not
            // call it, yet mItemHeight and mTopMargin depend on the new item count. requestLayout
            // then remeasures for the new height.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
            requestLayout();
            invalidate();
        }
    }

    /**
     * Reads text and bubble styling from the styled attributes by index, falling back to the
     * defaults shown; bubble sizes default to the pixel value of a 20 dp dimension resource. init
     * must run after these reads because the paints copy the sizes and colors, and it also creates
     * mIndexItems, which every other method uses.
     */
    public SideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.SideIndexBar, defStyleAttr, 0);
        try {
            mTextSize = array.getDimensionPixelSize(8, 20);
            mTextColor = array.getColor(6, Color.WHITE);
            mTextTouchedColor = array.getColor(10, Color.WHITE);
            mTextTouchedBgColor = array.getColor(9, ColorUtils.getColor(R.color.text_00C6DB));
            isShowBubble = array.getBoolean(5, true);
            bubbleRadius = array.getFloat(2, dpToPx(20));
            bubbleTextSize = array.getFloat(4, dpToPx(20));
            bubbleBarMargin = array.getFloat(1, dpToPx(20));
            bubbleBackgroundColor = array.getColor(0, Color.BLACK);
            bubbleTextColor = array.getColor(3, Color.WHITE);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }
        init();
    }

    /**
     * Draws a circular bubble left of the text column at the touched row, with a pointer toward
     * the bar and the row's letter inside. Does nothing when bubbles are disabled or mCurrentIndex
     * is negative.
     */
    private void drawBubble(Canvas canvas) {
        if (!isShowBubble) {
            return;
        }
        if (mCurrentIndex < 0 || mCurrentIndex > mIndexItems.size()) {
            return;
        }
        mBubblePaint.setColor(bubbleBackgroundColor);
        // The circle sits bubbleBarMargin plus one radius left of where the text column starts;
        // for example width 200, text size 20, margin 20 and radius 20 give cx = 90 - 20 - 20 =
        // 50.
        float cx = (mWidth - mTextSize) / 2f - bubbleBarMargin - bubbleRadius;
        // Center of the touched row, nudged up one pixel; row height 17 and index 4 give 68 - 1 +
        // 8.5 = 75.5.
        float cy = mItemHeight * mCurrentIndex - 1f + mItemHeight / 2f;
        canvas.drawCircle(cx, cy, bubbleRadius, mBubblePaint);
        drawBubbleTriangle(canvas, cx, cy);
        drawBubbleText(canvas, cx, cy);
    }

    private void drawBubbleText(Canvas canvas, float cx, float cy) {
        Paint areaPaint = new Paint();
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#00000000"));
        RectF rectf = new RectF(cx - bubbleRadius, cy - bubbleRadius, cx + bubbleRadius, cy + bubbleRadius);
        canvas.drawRect(rectf, areaPaint);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(bubbleTextSize);
        textPaint.setColor(bubbleTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Places the baseline so the font's top-to-bottom box is centered on the circle: centerY
        // plus half the box height minus bottom. The text is then drawn 2 px higher.
        float baseline = rectf.centerY() + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
        canvas.drawText(mIndexItems.get(mCurrentIndex), rectf.centerX(), baseline - 2, textPaint);
    }

    /**
     * Triangle pointing right, toward the bar. Its base is a vertical edge half a radius right of
     * center, reaching 6/7 of a radius up and down, and its tip lies 1.5 radii right of center.
     * With radius 14 the base runs from cy - 12 to cy + 12 at cx + 7, and the tip is at cx + 21.
     */
    private void drawBubbleTriangle(Canvas canvas, float cx, float cy) {
        mBubblePaint.setColor(bubbleBackgroundColor);
        Path trianglePath = new Path();
        trianglePath.moveTo(cx + bubbleRadius / 2f, cy - bubbleRadius / 7f * 6);
        trianglePath.lineTo(cx + bubbleRadius / 2f + bubbleRadius, cy);
        trianglePath.lineTo(cx + bubbleRadius / 2f, cy + bubbleRadius / 7f * 6);
        trianglePath.close();
        canvas.drawPath(trianglePath, mBubblePaint);
    }

    /**
     * Returns the pixel bounds of text as measured by paint, relative to the text origin.
     */
    public static Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Creates the item list and the three paints from the attribute values read in the
     * constructor.
     */
    private void init() {
        mIndexItems = new ArrayList<>();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
        mTouchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchedPaint.setTextSize(mTextSize);
        mTouchedPaint.setColor(mTextTouchedColor);
        mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBubblePaint.setTextSize(bubbleTextSize);
        mBubblePaint.setColor(bubbleBackgroundColor);
    }
    /**
     * 获取到PX
     */
    public int dpToPx(int head) {
        // Resolves a dimension resource named "dp_" plus the number, so a resource with that exact
        // name must exist for each value passed, such as dp_20 for the constructor defaults.
        return Utils.getApp().getResources().getDimensionPixelSize(ResourceUtils.getDimenIdByName("dp_" + head));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each item is centered horizontally by its measured width, and its baseline centers the
        // font box in row i, shifted down by mTopMargin. With mItemHeight 17 and mTopMargin 24,
        // row 2 is centered at 24 + 34 + 8.5 = 66.5.
        for (int i = 0; i < mIndexItems.size(); i++) {
            String indexItem = mIndexItems.get(i);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float x = (mWidth - mPaint.measureText(indexItem)) / 2f;
            float y = mItemHeight * i + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + mItemHeight / 2f + mTopMargin;

            // With text size 30 the radius is 20, and the circle is centered at x + 10, y - 10:
            // half a radius right of the text start and up from the baseline.
            float radius = mTextSize / 3f * 2; // 圆的半径
            if (i == mCurrentIndex) {
                // mTouchedPaint is shared: it is recolored for the background circle, then set
                // back to the touched text color before the letter is drawn on top. The star is
                // drawn 5 px further left.
                mTouchedPaint.setColor(mTextTouchedBgColor);
                canvas.drawCircle(x + radius / 2f, y - radius / 2f, radius, mTouchedPaint);
                mTouchedPaint.setColor(mTextTouchedColor);
                if (indexItem.equals("☆"))
                    canvas.drawText(indexItem, x - 5, y, i == mCurrentIndex ? mTouchedPaint : mPaint);
                else
                    canvas.drawText(indexItem, x, y, i == mCurrentIndex ? mTouchedPaint : mPaint);
            } else {
                mTouchedPaint.setColor(mTextColor);
                canvas.drawText(indexItem, x, y, i == mCurrentIndex ? mTouchedPaint : mPaint);
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted width is one text size. Wanted height gives each item its text size plus
        // mTextPadding, plus one trailing padding: 56 items at size 20 with padding 10 need 56 *
        // 30 + 10 = 1690 px before the view's own padding.
        int width = mTextSize;
        int height = mIndexItems.size() * (mTextSize + mTextPadding) + mTextPadding;
        // Padding is added before resolveSize, so the measured size stays within an EXACTLY or
        // AT_MOST spec.
        int resolvedWidth = View.resolveSize(width + getPaddingStart() + getPaddingEnd(), widthMeasureSpec);
        int resolvedHeight = View.resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        // With integer division, a height of 1000 and 56 items give rows of 17; the leftover 1000
        // - 952 = 48 px is split, so mTopMargin is 24. An empty list uses the whole height as one
        // row with a zero margin.
        if (mIndexItems.isEmpty()) {
            mItemHeight = mHeight;
        } else {
            mItemHeight = mHeight / mIndexItems.size();
        }
        mTopMargin = (mHeight - mItemHeight * mIndexItems.size()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // performClick runs on every touch event, not only on release, and its result is ignored.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                // The touch row subtracts mTopMargin, so rows map to the same y slices as onDraw.
                int index = (int) ((y - mTopMargin) / mItemHeight);
                // Touches above or below the rows clamp to the first or last item. For example, y
                // 100 with margin 24 and row height 17 gives (100 - 24) / 17 = 4.47, which is row
                // 4. With an empty list, size - 1 is -1, and the range check below rejects it.
                int size = mIndexItems.size();
                if (index < 0) {
                    index = 0;
                } else if (index >= size) {
                    index = size - 1;
                }
                // The selection, overlay and redraw update only when a listener is set and the row
                // changes, so dragging within one row fires the listener once.
                if (null != mOnIndexChangedListener) {
                    if (index >= 0 && index < size && index != mCurrentIndex) {
                        mCurrentIndex = index;
                        if (mOverlayTextView != null) {
                            mOverlayTextView.setVisibility(View.VISIBLE);
                            mOverlayTextView.setText(mIndexItems.get(index));
                        }
                        mOnIndexChangedListener.onIndexChanged(mIndexItems.get(index), index);
                        invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Release or cancel clears the highlight and hides the overlay without notifying
                // the listener.
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(View.GONE);
                }
                invalidate();
                break;
            }
        }
        // Returns true for every event so the view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置数据
     */
    public void setIndexList(List<String> data) {
        // Replaces the items verbatim in the given order, without the filtering or visibility
        // changes of setIndexListOutOfOrder, then recomputes rows and layout the same way.
        mIndexItems.clear();
        mIndexItems.addAll(data);
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    /**
     * Returns this so the setters can be chained.
     */
    public SideIndexBar setOnIndexChangedListener(OnIndexChangedListener onIndexChangedListener) {
        this.mOnIndexChangedListener = onIndexChangedListener;
        return this;
    }

    public SideIndexBar setOverlayTextView(TextView textView) {
        this.mOverlayTextView = textView;
        return this;
    }

    /**
     * Receives the item text and its position in the current list each time the touched row
     * changes.
     */
    public interface OnIndexChangedListener {
        void onIndexChanged(String value, int position);
    }
}
