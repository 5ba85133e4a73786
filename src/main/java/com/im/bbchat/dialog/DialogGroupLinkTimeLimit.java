/*
 * Lets the user pick an expiry time for a group invite link from three wheels: a day wheel over
 * 180 options starting five minutes from now, and hour and minute wheels whose ranges are rebuilt
 * from the chosen day. The current choice lives in the shared selected field, which every wheel
 * listener rewrites and which the hour and minute refreshers clamp between the durations of
 * o_2.L(dayOptions) and o_2.V(dayOptions). initView must fill hours, minutes and dayOptions before
 * setupControls and the two refreshers run. OK passes selected to onTimeSelected only when it is
 * not in the past.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.im.bbc.R;
import com.im.bbchat.activity.GroupLinkManagerActivity.LinkTimeVo;
import com.im.bbchat.base.BaseDialogFragment;

import app.common.ResourceUtils;
import app.common.ViewUtils;

import com.blankj.utilcode.util.TimeUtils;

import ui.binding.DialogGroupLinkTimeLimitBinding;

import app.util.ToastHelper;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import or.o_2;

import kotlin.jvm.functions.Function1;

public final class DialogGroupLinkTimeLimit extends BaseDialogFragment<DialogGroupLinkTimeLimitBinding> {

    /**
     * Receives the chosen LinkTimeVo when OK is tapped with a time not before now; if it stays
     * null, OK only dismisses.
     */
    private Function1<? super LinkTimeVo, Unit> onTimeSelected;

    /**
     * Full 0 to 23 and 0 to 59 lists filled in initView and returned as they are by the option
     * builders when the selected time matches neither range end.
     */
    private List<Integer> hours = new ArrayList<>();
    private List<Integer> minutes = new ArrayList<>();
    private List<LinkTimeVo> dayOptions = new ArrayList<>();

    /**
     * The working choice, read by OkClickListener; its duration is rewritten in place by the day,
     * hour and minute listeners.
     */
    private LinkTimeVo selected;

    public static final Factory factory = new Factory();

    /** Static forwarder of factory.create, for Kotlin callers. */
    public static DialogGroupLinkTimeLimit create() {
        return factory.create();
    }

    public final static class Factory {
        private Factory() {
        }

        public final DialogGroupLinkTimeLimit create() {
            Bundle args = new Bundle();
            DialogGroupLinkTimeLimit fragment = new DialogGroupLinkTimeLimit();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Returns this so the call can be chained onto create().
     */
    public final DialogGroupLinkTimeLimit setOnTimeSelected(Function1<? super LinkTimeVo, Unit> onTimeSelected) {
        this.onTimeSelected = onTimeSelected;
        return this;
    }

    @Override
    protected DialogGroupLinkTimeLimitBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return DialogGroupLinkTimeLimitBinding.inflate(inflater, container, false);
    }

    /**
     * Keeps the time of day of selectDuration and takes year, month and day from refDuration, both
     * read in the system zone; e.g. a 14:30 selection moved onto another option's day stays 14:30
     * on that day. Intermediate steps may clamp the day of month, but the final withDayOfMonth
     * sets the reference's own day, which is valid for its year and month.
     */
    private long withDateOf(long selectDuration, long refDuration) {
        LocalDateTime sliderTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(selectDuration), ZoneId.systemDefault());
        LocalDateTime refTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(refDuration), ZoneId.systemDefault());
        return sliderTime.withYear(refTime.getYear())
                .withMonth(refTime.getMonthValue())
                .withDayOfMonth(refTime.getDayOfMonth())
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
    }

    /**
     * Orders two epoch-millisecond instants, returning 0 only when both are the same millisecond,
     * so the option builders' equality branches match exact instants, not calendar days.
     */
    private int compareDates(long dateA, long dateB) {
        Date a = new Date(dateA);
        Date b = new Date(dateB);
        if (a.before(b)) {
            return -1;
        } else if (a.after(b)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Labels an option with the localized today string when it falls on the current day, otherwise
     * as yyyy-MM-dd; the day listener maps wheel items back to options by this text.
     */
    private String formatDay(long duration) {
        Date now = new Date();
        if (TimeUtils.isToday(duration)) {
            return ResourceUtils.getString(R.string.today);
        }
        return TimeUtils.millis2String(duration, "yyyy-MM-dd");
    }

    /**
     * Builds 180 options (30 * 6): the first is five minutes after now and each later one falls a
     * calendar day after the previous at the same time of day.
     */
    private List<LinkTimeVo> buildDayOptions() {
        List<LinkTimeVo> options = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, 5);

        int safeGuard = 0;
        while (safeGuard < 30 * 6) {
            long duration = calendar.getTimeInMillis();
            LinkTimeVo vo = new LinkTimeVo(duration, formatDay(duration));
            options.add(vo);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            safeGuard++;
        }

        return options;
    }

    /**
     * Returns no hours when start is after end or selected lies outside start..end. If selected
     * equals start to the millisecond, hours run from start's hour to 23; e.g. a start at 09:47
     * gives 9..23, 15 entries. Else if selected equals end, hours run 0..end's hour; otherwise the
     * shared hours list is returned.
     */
    private List<Integer> buildHourOptions(long start, long end, long selected) {

        if (compareDates(start, end) == 1) {
            return new ArrayList<>();
        }

        int r1 = compareDates(start, selected);
        if (r1 == 1) {
            return new ArrayList<>();
        }

        int r2 = compareDates(selected, end);
        if (r2 == 1) {
            return new ArrayList<>();
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        List<Integer> options = new ArrayList<>();
        // The start check comes first, so when start, selected and end are all equal the start-day
        // range wins.
        if (r1 == 0) {
            int hour = startCalendar.get(Calendar.HOUR_OF_DAY);
            while (hour < 24) {
                options.add(hour);
                hour++;
            }
        } else if (r2 == 0) {
            int hour = 0;
            int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
            while (hour <= endHour) {
                options.add(hour);
                if (hour == endHour) {
                    break;
                }
                hour++;
            }
        } else {
            // The shared 0..23 list itself, not a new one.
            options = hours;
        }

        return options;
    }

    /**
     * Same rules as buildHourOptions applied to minutes: a start at 09:47 equal to selected gives
     * 47..59, 13 entries, and a selected equal to end gives 0..end's minute.
     */
    private List<Integer> buildMinuteOptions(long start, long end, long selected) {

        if (compareDates(start, end) == 1) {
            return new ArrayList<>();
        }

        int r1 = compareDates(start, selected);
        if (r1 == 1) {
            return new ArrayList<>();
        }

        int r2 = compareDates(selected, end);
        if (r2 == 1) {
            return new ArrayList<>();
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(start);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(end);

        List<Integer> options = new ArrayList<>();
        if (r1 == 0) {
            int minute = startCalendar.get(Calendar.MINUTE);
            while (minute < 60) {
                options.add(minute);
                minute++;
            }
        } else if (r2 == 0) {
            int minute = 0;
            int endMinute = endCalendar.get(Calendar.MINUTE);
            while (minute <= endMinute) {
                options.add(minute);
                if (minute == endMinute) {
                    break;
                }
                minute++;
            }
        } else {
            options = minutes;
        }

        return options;
    }

    /**
     * Must run after dayOptions is built. Seeds selected with copy() of o_2.L(dayOptions)'s
     * duration and text, throttles OK and Cancel to one tap per 600 ms, and fills the day wheel
     * with the option labels in dayOptions order, starting at position 0.
     */
    private void setupControls() {
        selected = o_2.L(dayOptions).copy(o_2.L(dayOptions).getDuration(), o_2.L(dayOptions).getText());

        getBinding().tvOk.setOnClickListener(new OkClickListener(600, this));
        getBinding().tvCancel.setOnClickListener(new CancelClickListener(600, this));

        List<String> works = new ArrayList<>(dayOptions.size());
        for (LinkTimeVo vo : dayOptions) {
            works.add(vo.getText());
        }
        getBinding().opDayLayout.setData(works);
        ViewUtils.show(getBinding().opDayLayout.getLabelView());

        getBinding().opDayLayout.getWheelView().setCyclicEnabled(false);
        getBinding().opDayLayout.getWheelView().setDefaultPosition(0);
        // Maps the picked label back to its option by text, moves selected onto that option's date
        // while keeping its time of day, and rebuilds both time wheels because their ranges depend
        // on whether selected now matches a range end.
        getBinding().opDayLayout.setOnOptionSelectedListener((position, item) -> {
            for (LinkTimeVo vo : dayOptions) {
                if (Objects.equals(vo.getText(), item)) {
                    LinkTimeVo show = selected;
                    if (show != null) {
                        long target = withDateOf(show.getDuration(), vo.getDuration());
                        show.setDuration(target);
                        show.setText(vo.getText());
                    }

                    // Only reached when selected is null, adopting the matched option as the new
                    // choice.
                    if (show == null) {
                        show = vo.copy(vo.getDuration(), vo.getText());
                        selected = show;
                    }
                    refreshHourWheel();
                    refreshMinuteWheel();
                }
            }
        });
    }

    /**
     * Clamps selected between the durations of o_2.L(dayOptions) and o_2.V(dayOptions), rebuilds
     * the hour list for it and positions the wheel on its hour; indexOf gives -1 when that hour is
     * not offered.
     */
    private void refreshHourWheel() {

        LinkTimeVo show = selected;
        if (show != null) {
            if (show.getDuration() < o_2.L(dayOptions).getDuration()) {
                show.setDuration(o_2.L(dayOptions).getDuration());
            }
            if (show.getDuration() > o_2.V(dayOptions).getDuration()) {
                show.setDuration(o_2.V(dayOptions).getDuration());
            }
        }

        long startDuration = o_2.L(dayOptions).getDuration();
        long endDuration = o_2.V(dayOptions).getDuration();
        long showDuration = (selected == null ? o_2.L(dayOptions) : selected).getDuration();
        List<Integer> timeOptions = buildHourOptions(startDuration, endDuration, showDuration);

        // 默认定位到已选时间
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis((selected == null ? o_2.L(dayOptions) : selected).getDuration());

        int now = startCalendar.get(Calendar.HOUR_OF_DAY);
        getBinding().opHourLayout.setData(timeOptions);
        ViewUtils.show(getBinding().opHourLayout.getLabelView());
        getBinding().opHourLayout.getWheelView().setCyclicEnabled(false);
        getBinding().opHourLayout.getWheelView().setDefaultPosition(timeOptions.indexOf(now));
        // Combines the picked hour with the minute wheel's current item into selected, seconds
        // zeroed, then rebuilds the minute wheel since the allowed minutes depend on the new time.
        getBinding().opHourLayout.setOnOptionSelectedListener((position, item) -> {
            // Skips non-Integer items, as the hour is cast from Number below.
            if (!(item instanceof Integer)) {
                return;
            }
            int minute = ((Number) getBinding().opMinutesLayout.getWheelView().getCurrentItem()).intValue();
            LinkTimeVo select = this.selected;
            if (select != null) {
                select.setDuration(withTime(select.getDuration(), ((Number) item).intValue(), minute));
            }
            refreshMinuteWheel();
        });
    }

    /**
     * Mirrors refreshHourWheel for minutes, clamping selected first so buildMinuteOptions sees it
     * inside the start..end range.
     */
    private void refreshMinuteWheel() {

        LinkTimeVo show = selected;
        if (show != null) {
            if (show.getDuration() < o_2.L(dayOptions).getDuration()) {
                show.setDuration(o_2.L(dayOptions).getDuration());
            }
            if (show.getDuration() > o_2.V(dayOptions).getDuration()) {
                show.setDuration(o_2.V(dayOptions).getDuration());
            }
        }

        long startDuration = o_2.L(dayOptions).getDuration();
        long endDuration = o_2.V(dayOptions).getDuration();
        long showDuration = (selected == null ? o_2.L(dayOptions) : selected).getDuration();
        List<Integer> timeOptions = buildMinuteOptions(startDuration, endDuration, showDuration);

        // 默认定位到已选时间
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis((selected == null ? o_2.L(dayOptions) : selected).getDuration());

        int now = startCalendar.get(Calendar.MINUTE);
        getBinding().opMinutesLayout.setData(timeOptions);
        ViewUtils.show(getBinding().opMinutesLayout.getLabelView());
        getBinding().opMinutesLayout.getWheelView().setCyclicEnabled(false);
        getBinding().opMinutesLayout.getWheelView().setDefaultPosition(timeOptions.indexOf(now));
        // Reads the hour from the hour wheel and writes it with the picked minute into selected;
        // no wheel is rebuilt here.
        getBinding().opMinutesLayout.setOnOptionSelectedListener((position, item) -> {
            if (!(item instanceof Integer)) {
                return;
            }
            int hour = ((Number) getBinding().opHourLayout.getWheelView().getCurrentItem()).intValue();
            LinkTimeVo select = this.selected;
            if (select != null) {
                select.setDuration(withTime(select.getDuration(), hour, ((Number) item).intValue()));
            }
        });
    }

    /**
     * Replaces the time of day of duration with hour:minute:00.000 in the system zone, keeping the
     * date; e.g. any instant on a day, with hour 18 and minute 5, becomes 18:05:00 that day.
     */
    private long withTime(long duration, int hour, int minute) {
        LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(duration), ZoneId.systemDefault());
        return localDateTime.withHour(hour)
                .withMinute(minute)
                .withSecond(0)
                .withNano(0)
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli();
    }

    /**
     * Order matters: the fixed lists and dayOptions must exist before setupControls seeds selected
     * and the two refreshers read them.
     */
    @Override
    public void initView() {
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }
        for (int i = 0; i < 60; i++) {
            minutes.add(i);
        }
        dayOptions = buildDayOptions();
        setupControls();
        refreshHourWheel();
        refreshMinuteWheel();
    }


    /**
     * Confirms the choice with a tap throttle: taps within delayMillis of the previous tap,
     * ignored or not, do nothing unless delayMillis is 0.
     */
    public static final class OkClickListener implements View.OnClickListener {

        final long delayMillis;
        final DialogGroupLinkTimeLimit dialog;
        private long lastClickTime;

        public OkClickListener(long delayMillis, DialogGroupLinkTimeLimit dialog) {
            this.delayMillis = delayMillis;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {

            if (delayMillis == 0) {
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(new Date());
                // A null selection counts as 0, which is before now. A time earlier than now shows
                // an error toast and keeps the dialog open; otherwise the callback, if set, gets
                // selected and the dialog closes.
                if ((dialog.selected == null ? 0 : dialog.selected.getDuration()) < nowCalendar.getTimeInMillis()) {
                    ToastHelper.showShortRes(R.string.error_remind_100022_set_invite_link_failed);
                } else {
                    Function1<? super LinkTimeVo, Unit> onTimeSelected = dialog.onTimeSelected;
                    if (onTimeSelected != null) {
                        onTimeSelected.invoke(dialog.selected);
                    }
                    dialog.dismiss();
                }

                return;
            }

            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {

                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTime(new Date());
                if ((dialog.selected == null ? 0 : dialog.selected.getDuration()) < nowCalendar.getTimeInMillis()) {
                    ToastHelper.showShortRes(R.string.error_remind_100022_set_invite_link_failed);
                } else {
                    Function1<? super LinkTimeVo, Unit> onTimeSelected = dialog.onTimeSelected;
                    if (onTimeSelected != null) {
                        onTimeSelected.invoke(dialog.selected);
                    }
                    dialog.dismiss();
                }
            }
            // Stamped on every tap, so with a 600 ms delay, steady taps 400 ms apart do nothing
            // after the first.
            lastClickTime = SystemClock.elapsedRealtime();
        }

    }

    /**
     * Closes the dialog without calling onTimeSelected, with the same tap throttle as
     * OkClickListener.
     */
    public static final class CancelClickListener implements View.OnClickListener {

        final long delayMillis;
        final DialogGroupLinkTimeLimit dialog;
        private long lastClickTime;

        public CancelClickListener(long delayMillis, DialogGroupLinkTimeLimit dialog) {
            this.delayMillis = delayMillis;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (delayMillis == 0) {
                dialog.dismiss();
                return;
            }
            if (SystemClock.elapsedRealtime() - lastClickTime > delayMillis) {
                dialog.dismiss();
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }

    }

}
