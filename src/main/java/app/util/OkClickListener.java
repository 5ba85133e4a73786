/*
 * Confirms and closes the date picker held by DatePickerHelper, ignoring taps within
 * debounceMillis of the previous tap; zero turns the check off.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import picker.DatePickerPopup;
import picker.PickerPopup;

/**
 * 防抖确认按钮点击监听器
 */
public final class OkClickListener implements View.OnClickListener {

    final long debounceMillis;
    private long lastClickTime;

    public OkClickListener(long debounceMillis) {
        this.debounceMillis = debounceMillis;
    }

    @Override
    public void onClick(View v) {
        if (debounceMillis == 0) {
            DatePickerPopup pickerDialog = DatePickerHelper.getPickerDialog();
            if (pickerDialog != null) {
                // commitSelection runs before dismiss, while DatePickerHelper still holds this
                // picker and its callback. Dismissing detaches the content, after which the posted
                // cleanup clears both.
                pickerDialog.commitSelection();
            }

            PickerPopup pickerDialog2 = DatePickerHelper.getPickerDialog();
            if (pickerDialog2 != null) {
                pickerDialog2.dismiss();
            }
        } else {
            // As in CancelClickListener, lastClickTime moves on every tap, so taps that keep
            // coming less than 600 ms apart keep being ignored.
            if (SystemClock.elapsedRealtime() - lastClickTime > debounceMillis) {
                DatePickerPopup pickerDialog = DatePickerHelper.getPickerDialog();
                if (pickerDialog != null) {
                    pickerDialog.commitSelection();
                }

                PickerPopup pickerDialog2 = DatePickerHelper.getPickerDialog();
                if (pickerDialog2 != null) {
                    pickerDialog2.dismiss();
                }
            }
        }
        // Recorded even for ignored taps, so the debounce window restarts from the latest tap.
        lastClickTime = SystemClock.elapsedRealtime();
    }
}
