// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view) under the renamed
// package picker: the year/month/day wheels are the platform DatePicker, shown with the caller's
// layout (its buttons) in the dialog.
package picker;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

import pickerbuilder.DatePickerBuilder;

public class DatePickerPopup extends PickerPopup {
    private final DatePicker datePicker;
    private final DatePickerBuilder.OnTimeSelectListener listener;

    public DatePickerPopup(Context context, DatePicker datePicker, DatePickerBuilder.OnTimeSelectListener listener) {
        super(context);
        this.datePicker = datePicker;
        this.listener = listener;
    }

    /** returnData: hands the date on the wheels to the select listener. */
    public void commitSelection() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (listener != null) {
            listener.onTimeSelect(calendar.getTime(), null);
        }
    }
}
