// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview.widget): a text view showing the
// current item; a tap moves to the next item (wrapping round when cyclic) and tells the listener.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends AppCompatTextView {
    public interface OnSelectedListener {
        void onItemSelected(int position, Object item);
    }

    private final List<Object> data = new ArrayList<>();
    private int position;
    private boolean cyclic;
    private OnSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // The library's wheel is a drawn, scrolling wheel chosen by dragging or flinging; this
        // stub cannot scroll, so a tap steps to the next item instead.
        setOnClickListener(v -> {
            if (data.isEmpty()) {
                return;
            }
            int next = position + 1;
            if (next >= data.size()) {
                next = cyclic ? 0 : data.size() - 1;
            }
            if (next != position) {
                select(next);
                if (listener != null) {
                    listener.onItemSelected(position, getCurrentItem());
                }
            }
        });
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        select(0);
    }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setDefaultPosition(int position) {
        select(position);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return data.isEmpty() ? null : (T) data.get(position);
    }

    public int getCurrentPosition() {
        return position;
    }

    private void select(int index) {
        position = data.isEmpty() ? 0 : Math.max(0, Math.min(index, data.size() - 1));
        Object item = getCurrentItem();
        setText(item == null ? "" : String.valueOf(item));
    }
}
