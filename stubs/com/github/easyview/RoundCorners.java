// Stand-in part of EasyView (com.github.easyview): the rounded-corner clip and border its views share,
// drawn by the project's ui.roundrect.OuterCornerClipper and RoundRectStrokeDrawer from the EasyView attributes.
package com.github.easyview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import ui.roundrect.OuterCornerClipper;
import ui.roundrect.RoundRectStrokeDrawer;

final class RoundCorners {
    private final OuterCornerClipper clipper = new OuterCornerClipper();
    private final RoundRectStrokeDrawer stroke = new RoundRectStrokeDrawer();
    private int width;
    private int height;

    RoundCorners(Context context, AttributeSet attrs) {
        clipper.loadAttributes(context, attrs);
        stroke.loadAttributes(context, attrs);
    }

    void setSize(int w, int h) {
        width = w;
        height = h;
        clipper.updateBounds(w, h);
        stroke.updateBounds(w, h);
    }

    void setRadius(float radius) {
        clipper.setRadiusTopLeft(radius);
        clipper.setRadiusTopRight(radius);
        clipper.setRadiusBottomLeft(radius);
        clipper.setRadiusBottomRight(radius);
        clipper.updateRadii();
        stroke.setRadiusTopLeft(radius);
        stroke.setRadiusTopRight(radius);
        stroke.setRadiusBottomLeft(radius);
        stroke.setRadiusBottomRight(radius);
        stroke.updateRadii();
    }

    /** Opens a layer for the content; finish() clips it and draws the border. */
    int begin(Canvas canvas) {
        return canvas.saveLayer(0f, 0f, width, height, null);
    }

    void finish(Canvas canvas, int saveCount) {
        clipper.draw(canvas);
        canvas.restoreToCount(saveCount);
        stroke.draw(canvas);
    }
}
