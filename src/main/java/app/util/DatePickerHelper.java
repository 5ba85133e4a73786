/*
 * Builds and shows a year-month-day picker anchored to the bottom of the screen, and reports the
 * chosen date as three strings. show() stores the popup and setOnDateSelected() stores the
 * callback, both in static fields. OkClickListener and CancelClickListener are bound to the
 * layout's buttons; they read the popup through getPickerDialog() to commit or dismiss it, and the
 * builder's date listener passes the result to notifyDate. When the popup's content detaches, a
 * posted task clears both fields unless a later show() has replaced the popup, so the callback
 * must be set again for each picker.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import app.common.ColorHelper;
import kotlin.collections.CollectionsKt;
import com.im.bbc.R;
import picker.DatePickerPopup;
import pickerbuilder.DatePickerBuilder;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * 日期选择器辅助类
 */
public final class DatePickerHelper {

    public static final DatePickerHelper instance = new DatePickerHelper();

    private DatePickerHelper() {}

    /**
     * Read by the button listeners; null before the first show() and after the detach cleanup.
     */
    private static DatePickerPopup pickerDialog;
    /**
     * Read only when a date is delivered, so it can be set before or after show().
     */
    private static Function3<? super String, ? super String, ? super String, Unit> onDateSelected;

    public static final DatePickerPopup getPickerDialog() {
        return pickerDialog;
    }

    /**
     * 设置日期选择监听回调
     */
    public final void setOnDateSelected(Function3<? super String,
        ? super String,
        ? super String,
        Unit> function) {
        onDateSelected = function;
    }

    private static void notifyDate(Date date, View v) {
        // Formatting and then splitting on "-" gives three parts; the "" fallbacks only apply if
        // fewer parts come out.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String datText = format.format(date);
        List<String> parts = StringsKt.split(datText, new String[]{"-"}, false,
                0);
        String year = (String) CollectionsKt.getOrNull(parts, 0);
        if (year == null) {
            year = "";
        }
        String month = (String) CollectionsKt.getOrNull(parts, 1);
        if (month == null) {
            month = "";
        }
        String day = (String) CollectionsKt.getOrNull(parts, 2);
        if (day == null) {
            day = "";
        }
        Function3<? super String, ? super String, ? super String, Unit> t = onDateSelected;
        if (t != null) {
            t.invoke(year, month, day);
        }
    }

    private static void bindButtons(View v) {
        AppCompatButton tvSubmit = (AppCompatButton) v.findViewById(R.id.okBtn);
        AppCompatButton tvCancel = (AppCompatButton) v.findViewById(R.id.cancelBtn);
        // Both buttons debounce at 600 ms; the layout must contain okBtn and cancelBtn, since a
        // missing one leaves a null button here.
        tvSubmit.setOnClickListener(new OkClickListener(600));
        tvCancel.setOnClickListener(new CancelClickListener(600));
    }

    /**
     * 显示日期选择对话框
     */
    public final DatePickerHelper show(Context context, Calendar selectCalendar) {
        // The range runs from the fixed start calendar to today, and today is also the selection
        // when selectCalendar is null.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        if (selectCalendar == null) {
            selectCalendar = endDate;
        }
        // Only the first three of the six columns are shown, with empty labels and no wrap-around
        // scrolling.
        pickerDialog = new DatePickerBuilder(context, (date, v) -> notifyDate(date, v))
            .setLayout(R.layout.dialog_time_picker, (v) -> bindButtons(v))
            .setDate(selectCalendar).setRange(startDate, endDate)
            .setTextSize(16).setVisibleItems(5)
            .setShownFields(new boolean[]{true, true, true, false, false, false}).setLabels("", "", "", "", "", "").setLineSpacing(3.0f).setTextOffsets(0, 0, 0, 40, 0, -40)
            .setCyclic(false).setDividerColor(ColorHelper.getColor(R.color.color_DADCE7)).setAlphaGradient(true).build();

        Dialog mDialog = pickerDialog != null ? pickerDialog.getDialog() : null;
        if (mDialog != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height, pinned to
            // the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            View view = pickerDialog != null ? pickerDialog.getContentContainer() : null;
            if (view != null) {
                view.setLayoutParams(params);
                // Captured so the cleanup can check whether the static field still refers to this
                // same popup.
                final DatePickerPopup popup = pickerDialog;
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Drop the stored picker and its callback once its dialog is gone so its context is not retained.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (pickerDialog == popup) {
                                pickerDialog = null;
                                onDateSelected = null;
                            }
                        });
                    }
                });
            }
            // Slide animation, bottom gravity and a 30% dim behind the dialog.
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
        if (pickerDialog != null) {
            pickerDialog.show();
        }
        // Returns the singleton so calls can be chained.
        return DatePickerHelper.this;
    }
}
