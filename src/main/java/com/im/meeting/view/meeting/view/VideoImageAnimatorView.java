/*
 * Image view that holds a span-size value for its owner to set and read; nothing in the view reads
 * it while laying out or drawing.
 */
package com.im.meeting.view.meeting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class VideoImageAnimatorView extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Zero until setCurrentSpanSize is called.
     */
    private int currentSpanSize ;


    public VideoImageAnimatorView(@NonNull Context context) {
        this(context,null);
    }

    public VideoImageAnimatorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoImageAnimatorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public final void animator() {


    }

    public final int getCurrentSpanSize() {
        return currentSpanSize;
    }

    /**
     * Stores any int as given, with no range check.
     */
    public final void setCurrentSpanSize(int currentSpanSize) {
        this.currentSpanSize = currentSpanSize;
    }


}
