// Stand-in for Android-PickerView's TimePickerBuilder (com.bigkoo.pickerview.builder) under the
// renamed package pickerbuilder: builds a picker.DatePickerPopup over the platform DatePicker
// (date, range, the caller's layout); the wheel styling setters have no platform counterpart and
// only chain.
package pickerbuilder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import picker.DatePickerPopup;

public class DatePickerBuilder {
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public interface CustomListener {
        void customLayout(View v);
    }

    private final Context context;
    private final OnTimeSelectListener listener;
    private int layoutRes;
    private CustomListener customListener;
    private Calendar date;
    private Calendar start;
    private Calendar end;

    public DatePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public DatePickerBuilder setLayout(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public DatePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public DatePickerBuilder setRange(Calendar start, Calendar end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public DatePickerBuilder setTextSize(int size) {
        return this;
    }

    public DatePickerBuilder setVisibleItems(int count) {
        return this;
    }

    public DatePickerBuilder setShownFields(boolean[] shown) {
        return this;
    }

    public DatePickerBuilder setLabels(String year, String month, String day, String hours, String mins, String seconds) {
        return this;
    }

    public DatePickerBuilder setLineSpacing(float multiplier) {
        return this;
    }

    public DatePickerBuilder setTextOffsets(int year, int month, int day, int hours, int mins, int seconds) {
        return this;
    }

    public DatePickerBuilder setCyclic(boolean cyclic) {
        return this;
    }

    public DatePickerBuilder setDividerColor(int color) {
        return this;
    }

    public DatePickerBuilder setAlphaGradient(boolean gradient) {
        return this;
    }

    public DatePickerPopup build() {
        DatePicker picker = new DatePicker(context);
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
        Calendar shown = date != null ? date : Calendar.getInstance();
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        DatePickerPopup popup = new DatePickerPopup(context, picker, listener);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(picker);
        if (layoutRes != 0) {
            // The inflated layout sits below the platform picker, which keeps its own wheels; the
            // library's custom layout replaces the default one and must hold the wheel views
            // itself.
            View layout = LayoutInflater.from(context).inflate(layoutRes, column, false);
            column.addView(layout);
            if (customListener != null) {
                customListener.customLayout(layout);
            }
        }
        popup.getContentContainer().addView(column);
        return popup;
    }
}
