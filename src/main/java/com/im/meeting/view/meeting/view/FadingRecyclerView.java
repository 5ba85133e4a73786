/*
 * RecyclerView that fades its bottom rectHeight pixels to transparent while the effect is on, as
 * it is by default. Children are drawn into an offscreen layer, then a vertical gradient is
 * painted over the bottom strip with a DST_OUT paint.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public final class FadingRecyclerView extends RecyclerView {

    public FadingRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * DST_OUT keeps the destination only where the source is transparent, so the gradient's opaque
     * end erases the list.
     */
    private final Paint paint;

    // 透明的矩形高度
    private int rectHeight = 200;

    private boolean isOpenGradualChange = true;

    public FadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadingRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    public final void startGradualChange() {
        isOpenGradualChange = true;
    }


    public final void stopGradualChange() {
        isOpenGradualChange = false;
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {

        if (!isOpenGradualChange) {
            super.dispatchDraw(canvas);
            return;
        }
        // 离屏缓存
        canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // 绘制recyclerView
        super.dispatchDraw(canvas);
        // At a 1000 px height the strip spans y 800 to 1000, and alpha climbs from 0 to full, so
        // the list is about half erased near y 900 and gone at the bottom edge.
        paint.setShader(new LinearGradient(0, getHeight() - rectHeight, 0, getHeight(), 0, 0xFF000000, Shader.TileMode.CLAMP));
        // 绘制渐变矩形
        canvas.drawRect(0, getHeight() - rectHeight, getWidth(), getHeight(), paint);
        // Restoring composites the layer; the layer keeps DST_OUT from erasing what lies beneath
        // the view.
        canvas.restore();
    }
}
