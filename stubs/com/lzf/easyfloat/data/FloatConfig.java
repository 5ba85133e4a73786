// Stand-in for EasyFloat's FloatConfig (com.lzf.easyfloat.data): a float window's animator and edge pattern.
package com.lzf.easyfloat.data;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;

/**
 * Only the animator and side pattern are kept here; EasyFloat's own FloatConfig holds many more
 * window settings.
 */
public class FloatConfig {
    private OnFloatAnimator floatAnimator;
    private SidePattern sidePattern = SidePattern.DEFAULT;

    public OnFloatAnimator getFloatAnimator() {
        return floatAnimator;
    }

    public void setFloatAnimator(OnFloatAnimator floatAnimator) {
        this.floatAnimator = floatAnimator;
    }

    public SidePattern getSidePattern() {
        return sidePattern;
    }

    public void setSidePattern(SidePattern sidePattern) {
        this.sidePattern = sidePattern;
    }
}
