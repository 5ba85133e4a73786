/*
 * Dismisses the date picker that DatePickerHelper holds, ignoring taps that come within
 * debounceMillis of the previous tap; zero turns the check off.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import picker.PickerPopup;

/**
 * 防抖取消按钮点击监听器
 */
public final class CancelClickListener implements View.OnClickListener {

    final long debounceMillis;
    private long lastClickTime;

    public CancelClickListener(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    @Override
    public void onClick(View v) {
        if (debounceMillis == 0) {
            PickerPopup pickerDialog2 = DatePickerHelper.getPickerDialog();
            if (pickerDialog2 != null) {
                pickerDialog2.dismiss();
            }
        } else {
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                PickerPopup pickerDialog = DatePickerHelper.getPickerDialog();
                if (pickerDialog != null) {
                    pickerDialog.dismiss();
                }
            }
        }
        // Set on every tap, ignored ones included: with 600 ms, taps at 1000 and 1400 ms drop the
        // second, and a tap at 1900 ms is dropped too (500 ≤ 600).
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
