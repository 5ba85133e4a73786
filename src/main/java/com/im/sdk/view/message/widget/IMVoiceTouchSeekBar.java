/*
 * Seek bar for voice messages that adds tap and long-press detection on top of normal seeking. A
 * DOWN arms an 800 ms timer on a Handler. Moving more than 5 pixels cancels the timer and lets the
 * bar seek. Holding still makes either the timer or the UP fire the long-press listener, and an UP
 * at exactly the DOWN point fires the click listener instead of seeking.
 */
package com.im.sdk.view.message.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class IMVoiceTouchSeekBar extends AppCompatSeekBar {
    /**
     * lastX and lastY hold the last position accepted as still; 0 marks no position, and while
     * either is 0 the move check is skipped.
     */
    private float lastY, lastX, downY, downX;
    private long downTime;
    private ClickListener onClickListener;
    private LongClickListener longClickListener;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view; message 1 is the long-press timer, and hasLongTouch keeps the timer and the UP
     * path from both firing.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    if (!hasLongTouch)
                    {
                        hasLongTouch = true;
                        if(longClickListener != null)
                            longClickListener.onLongClick();
                    }
                    break;
            }
        }
    };
    private boolean hasLongTouch = false, possibleLongTouch = true;

    public IMVoiceTouchSeekBar(Context context)
    {
        this(context, null);
    }

    public IMVoiceTouchSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public IMVoiceTouchSeekBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                hasLongTouch = false;
                possibleLongTouch = true;
                lastY = y;
                lastX = x;
                downY = y;
                downX = x;
                downTime = System.currentTimeMillis();
                if (!handler.hasMessages(1))
                {
                    handler.sendEmptyMessageDelayed(1, 800);
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:

                if (lastX != 0 && lastY != 0 && (Math.abs(y - lastY) > 5 || Math.abs(x - lastX) > 5))
                {
                    //如果移动距离超过5，判定为非长按
                    possibleLongTouch = false;
                    handler.removeMessages(1);
                    return super.onTouchEvent(event);
                }
                lastY = y;
                lastX = x;

                // Small moves are recorded but not passed to the bar, so jitter while holding does
                // not seek. For example, DOWN at (100, 20) then MOVE to (103, 22) is kept, and a
                // MOVE to (110, 22) then exceeds 5 on x.
                return false;
            case MotionEvent.ACTION_UP:
                handler.removeMessages(1);
                // Held for more than 800 ms without a large move: this returns true without
                // calling the bar, so the seek bar never sees this UP.
                if (System.currentTimeMillis() - downTime > 800 && possibleLongTouch)
                {
                    if (!hasLongTouch)
                    {
                        hasLongTouch = true;
                        if (longClickListener != null)
                            longClickListener.onLongClick();
                    } else
                    {
                        //处理longtouch时候的抬起事件
                        return true;
                    }
                    return true;
                }
                // Exact float equality, so any sub-pixel drift turns the tap into an ordinary UP
                // passed to the bar.
                if (downY == y&&downX == x)
                {
                    if (onClickListener != null)
                        onClickListener.onClick();
                    return true;
                }
                lastY = 0;
                lastX = 0;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(1);
                lastY = 0;
                lastX = 0;
                return super.onTouchEvent(event);
            // Other actions, such as a second pointer going down, return false and never reach the
            // bar.
            default:
                return false;
        }
    }

    public void setClickListener(ClickListener onClickListener)
    {
        this.onClickListener = onClickListener;
    }


    public void setLongClickListener(LongClickListener longClickListener)
    {
        this.longClickListener = longClickListener;
    }

    public interface ClickListener
    {
        void onClick();
    }


    public interface LongClickListener
    {
        void onLongClick();
    }
}
