/*
 * Provides one shared helper that places a view above the vertical middle of its parent.
 */
package com.im.sdk.view;

import android.view.View;

import app.res2.ResourceExtensionsKt;

/**
 * 视图布局工具类
 */
public final class ViewOffsets {
    public static final ViewOffsets INSTANCE = new ViewOffsets();
    private ViewOffsets() {
    }
    /**
     * 计算相对于总高度，所需视图坐标高度
     * @param parentHeight 总高度
     * @param view 所需关联的视图
     * @return 所需关联的视图应该在的坐标Y轴
     */
    public final int calcOffset(int parentHeight, View view) {
        // The result is half the parent height minus the view height minus dpToPx(35), with a null
        // view counting as 0; for example 1000 / 2 - 100 - 105 = 295 when dpToPx returns 105.
        int offset = parentHeight / 2 - (view != null ? view.getHeight() : 0) - ResourceExtensionsKt.dpToPx(35.0F);
        return offset;
    }

}
