package com.im.sdk.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning loading indicator: twelve spokes fading round a centre, turned one step at a time
 * between start() and stop().
 */
public class IMLoadingView extends View {
    private static final int SPOKES = 12;
    private static final long STEP_MS = 80;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int step;
    private boolean running;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            step = (step + 1) % SPOKES;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public IMLoadingView(Context context) {
        this(context, null);
    }

    public IMLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        if (running) return;
        running = true;
        setVisibility(VISIBLE);
        postDelayed(turn, STEP_MS);
    }

    public void stop() {
        running = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) return;
        paint.setStrokeWidth(radius / 6f);
        int alpha = paint.getAlpha();
        for (int i = 0; i < SPOKES; i++) {
            canvas.save();
            canvas.rotate(360f * i / SPOKES, cx, cy);
            paint.setAlpha(255 * (1 + (i + SPOKES - step) % SPOKES) / SPOKES);
            canvas.drawLine(cx, cy - radius / 2f, cx, cy - radius * 0.9f, paint);
            canvas.restore();
        }
        paint.setAlpha(alpha);
    }
}
