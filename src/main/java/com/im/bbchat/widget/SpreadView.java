/*
 * Round button that paints a filled circle with a send or voice icon and, while animating, rings
 * that spread outward and fade around it. Each onDraw ends by posting another redraw after
 * delayMilliseconds, so the view redraws itself every 30 ms while shown, and each frame advances
 * the rings. The lists alphas and spreadRadius are parallel: index i of both describes one ring,
 * and they are always added to and removed from together. startAnimate and stopAnimate switch ring
 * drawing and visibility, and setShowBitmapSend picks the icon for the next frame.
 */
package com.im.bbchat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import attrs.AttrStyleables;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.Utils;
import com.im.bbc.R;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {
    /**
     * 圆中心半径
     */
    private int radius;
    private float centerX;
    private float centerY;
    /**
     * 扩散圆透明度渐变效果
     */
    private List<Integer> alphas;
    /**
     * 扩散圆半径
     */
    private List<Integer> spreadRadius;
    private int distance; // 扩散圆半径每次增加的值
    private int maxRadius; // 扩散圆的最大半径
    private Boolean isStartAnimate;
    private Paint centerPaint;
    private Paint spreadPaint;
    /**
     * Icons loaded from drawables, replaced in onSizeChanged by copies scaled to the full view
     * size.
     */
    private Bitmap bitmapSend;
    private Bitmap bitmapVoice;
    private int delayMilliseconds;
    private boolean isShowBitmapSend;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The numeric defaults and attribute values are dp counts turned into pixels through dpToPx;
     * in the layout editor the raw numbers are kept. Both drawables must be BitmapDrawable because
     * of the casts below.
     */
    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.radius = 40;
        this.distance = 1;
        this.maxRadius = 60;
        this.delayMilliseconds = 30;
        this.spreadRadius = new ArrayList<>();
        this.alphas = new ArrayList<>();
        this.isStartAnimate = false;
        this.isShowBitmapSend = false;

        TypedArray array = context.obtainStyledAttributes(attrs, AttrStyleables.SpreadView, defStyleAttr, 0);
        if (!isInEditMode()) {
            this.radius = dpToPx(array.getInt(4, radius));
            this.maxRadius = dpToPx(array.getInt(3, maxRadius));
            this.distance = dpToPx(array.getInt(2, distance));
        }
        int color = array.getColor(0, ContextCompat.getColor(context, R.color.color_4f80ff));
        int spread_color = array.getColor(5, ContextCompat.getColor(context, R.color.color_4f80ff));
        array.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(color);
        centerPaint.setAntiAlias(true);

        // Starts with one ring at zero spread and alpha 100, so the list is never empty when
        // onDraw reads its last element.
        alphas.add(100);
        spreadRadius.add(0);
        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spread_color);

        bitmapSend = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_chat_input_send_big)).getBitmap();
        bitmapVoice = ((BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_chat_input_voice_big)).getBitmap();

    }


    /**
     * 获取到PX
     */
    public int dpToPx(int head) {
        // Looks up a dimension resource named "dp_" plus the number and returns its pixel size, so
        // a matching resource must exist for every value passed.
        return Utils.getApp().getResources().getDimensionPixelSize(ResourceUtils.getDimenIdByName("dp_" + head));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isStartAnimate) {
            for (int i = 0; i < spreadRadius.size(); i++) {
                Integer alpha = alphas.get(i);
                spreadPaint.setAlpha(Float.valueOf(alpha).intValue());
                canvas.drawCircle(centerX, centerY, radius + spreadRadius.get(i), spreadPaint);
                // A ring grows and fades by distance per frame until its spread exceeds maxRadius,
                // and its alpha never drops below 1. With distance 1, a ring starting at alpha 100
                // is at 80 after 20 frames.
                if (alpha > 0 && spreadRadius.get(i) <= maxRadius) {
                    alpha = alpha - distance > 0 ? alpha - distance : 1;
                    alphas.set(i, alpha);
                    spreadRadius.set(i, spreadRadius.get(i) + distance);
                }
            }
            // A new ring starts once the newest one reaches maxRadius measured from the center.
            // With radius 40, maxRadius 60 and distance 1, that is every 20 frames, about 600 ms
            // at 30 ms per frame.
            if (spreadRadius.get(spreadRadius.size() - 1) + radius >= maxRadius) {
                // 向集合中添加一个扩散圆
                spreadRadius.add(0);
                alphas.add(100);
            }

            // At four rings the oldest is dropped, so at most three remain after each frame.
            if (spreadRadius.size() >= 4) {
                // 超出大小，移除集合中的第一个元素
                alphas.remove(0);
                spreadRadius.remove(0);
            }
        }

        // The center circle's radius is centerX, half the width, so it spans the view
        // horizontally; the radius field offsets the rings instead.
        canvas.drawCircle(centerX, centerY, centerX, centerPaint);

        // The icon is drawn at the origin at full view size, on top of the circle.
        if (isShowBitmapSend) {
            canvas.drawBitmap(bitmapSend, 0, 0, centerPaint);
        } else {
            canvas.drawBitmap(bitmapVoice, 0, 0, centerPaint);
        }

        // Schedules the next frame; this runs on every draw, whether animating or not.
        postInvalidateDelayed(delayMilliseconds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer halves of the size; a width of 101 gives centerX 50.
        centerX = w / 2;
        centerY = h / 2;

        // Each size change scales the current bitmaps to exactly w by h and replaces them.
        bitmapSend = Bitmap.createScaledBitmap(bitmapSend, w, h, true);
        bitmapVoice = Bitmap.createScaledBitmap(bitmapVoice, w, h, true);
    }

    public void setShowBitmapSend(boolean showBitmapSend) {
        // No invalidate is needed; the self-scheduled redraw picks up the change on the next frame
        // while the view is shown.
        isShowBitmapSend = showBitmapSend;
    }

    /**
     * 动画开始
     */
    public void startAnimate() {
        isStartAnimate = true;
        setVisibility(View.VISIBLE);
    }

    /**
     * 动画结束
     */
    public void stopAnimate() {
        // Hiding the view stops its draws and so the redraw loop. The ring lists are kept as they
        // are, so a later startAnimate continues from them.
        isStartAnimate = false;
        setVisibility(View.GONE);
    }
}
