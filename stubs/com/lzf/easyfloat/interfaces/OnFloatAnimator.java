// Stand-in for EasyFloat's OnFloatAnimator (com.lzf.easyfloat.interfaces): a(...) = the enter animator,
// b(...) = the exit animator of a float window; null = none.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.SidePattern;

public interface OnFloatAnimator {
    Animator a(View view, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern);

    Animator b(View view, WindowManager.LayoutParams params, WindowManager windowManager, SidePattern sidePattern);
}
