/*
 * Shows long or short toasts from any thread, using the application context. Null or empty text is
 * skipped. Off the main thread, the message is posted to the UI thread through ThreadUtils and
 * shown by the matching OnUi helper; on the main thread it is shown at once. Exceptions from
 * showing a toast are printed and swallowed.
 */
package app.util;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

import app.common.ResourceUtils;

/**
 * Toast辅助类
 */
public final class ToastHelper {

    public static final ToastHelper instance = new ToastHelper();

    private ToastHelper() {}

    /**
     * 显示长Toast（支持子线程）
     */
    public static void showLongToast(String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        if(!ThreadUtils.isMainThread()){
            // A Toast has to be created on a thread with a Looper, so calls from other threads are
            // posted to the UI thread.
            ThreadUtils.runOnUiThread(() -> showLongToastOnUi(message));
            return;
        }
        try {
            Toast toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示短Toast
     */
    public static void showShortToast(String message) {
        if (message == null || message.length() == 0) {
            return;
        }
        if(!ThreadUtils.isMainThread()){
            ThreadUtils.runOnUiThread(() -> showShortToastOnUi(message));
            return;
        }
        try {
            Toast toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 显示短Toast
     */
    public static void showShortRes(int resId) {
        // A failed resource lookup is printed and nothing is shown; an empty string is then
        // skipped by showShortToast.
        try {
            String message = ResourceUtils.getString(resId);
            showShortToast(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread after the post; the caller has already done the empty-text check.
     */
    private static void showLongToastOnUi(final String message) {
        try {
            Toast toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_LONG);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void showShortToastOnUi(final String message) {
        try {
            Toast toast = Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
