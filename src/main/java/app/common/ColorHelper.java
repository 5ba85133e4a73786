package app.common;

import android.content.res.Resources;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 资源工具类
 * 提供颜色获取和尺寸转换等常用功能
 */
public final class ColorHelper {
    public static final int getColor(int id) {
        return ColorUtils.getColor(id);
    }

    /**
     * The resource's dimension in pixels.
     */
    public static final float getDimension(int id) {
        return Utils.getApp().getResources().getDimension(id);
    }

    /**
     * The resource's pixel size as an int.
     */
    public static final int getDimensionPx(int id) {
        return Utils.getApp().getResources().getDimensionPixelSize(id);
    }

    /**
     * Builds the name "sp_" plus sp truncated toward zero and resolves it with com.blankj.utilcode.util.ResourceUtils.getDimenIdByName. For
     * example, 14.7f gives "sp_14", and that resource must exist.
     */
    public static final int spToPx(float sp) {
        Resources resources = Utils.getApp().getResources();
        return resources.getDimensionPixelSize(com.blankj.utilcode.util.ResourceUtils.getDimenIdByName("sp_" + (int)sp));
    }

    public static final void showShortToast(final String $this$showShortToast) {
        ToastUtils.showShort($this$showShortToast);
    }

    public static final void showLongToast(final String $this$showLongToast) {
        ToastUtils.showLong($this$showLongToast);
    }
}
