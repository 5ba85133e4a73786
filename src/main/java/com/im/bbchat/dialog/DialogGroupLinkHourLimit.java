/*
 * Dialog that lets the user pick one of five duration options from a wheel. initView builds the
 * LinkHourVo options, feeds their labels to a non-cyclic wheel, and on each selection
 * selectDuration copies the option whose label matches into selectedDuration. The OK listener
 * later passes that value to the listener set with setOnSelectListener, and the cancel listener
 * dismisses the dialog. Instances come from the factory with an empty arguments Bundle.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ui.binding.GroupLinkHourLimitBinding;

import kotlin.collections.CollectionsKt;

import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;
import com.im.bbchat.activity.GroupLinkManagerActivity;
import com.im.bbchat.base.BaseDialogFragment;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common.ResourceUtils;
import app.common.ViewUtils;

public final class DialogGroupLinkHourLimit extends BaseDialogFragment<GroupLinkHourLimitBinding> {

    public static final Factory FACTORY = new Factory(null);

    /** Static forwarder of FACTORY.create, for Kotlin callers. */
    public static DialogGroupLinkHourLimit create() {
        return FACTORY.create();
    }

    /**
     * Null until setOnSelectListener is called; the OK button does nothing while it is null.
     */
    private Function1<? super GroupLinkManagerActivity.LinkHourVo, Unit> selectListener;
    /**
     * Set in initView and replaced on each wheel selection; read by the OK listener.
     */
    private GroupLinkManagerActivity.LinkHourVo selectedDuration;

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final DialogGroupLinkHourLimit create() {
            Bundle bundle = new Bundle();
            DialogGroupLinkHourLimit dialog = new DialogGroupLinkHourLimit();
            dialog.setArguments(bundle);
            return dialog;
        }
    }

    public static final Function1<? super GroupLinkManagerActivity.LinkHourVo, Unit> getSelectListener(DialogGroupLinkHourLimit dialog) {
        return dialog.selectListener;
    }

    public static final GroupLinkManagerActivity.LinkHourVo getSelectedDuration(DialogGroupLinkHourLimit dialog) {
        return dialog.selectedDuration;
    }

    /**
     * Matches by label text, not by position: every option whose text equals the picked object is
     * assigned, so with duplicate labels the last one wins, and with no match the previous
     * selection stays.
     */
    private static final void selectDuration(List<GroupLinkManagerActivity.LinkHourVo> durations, DialogGroupLinkHourLimit dialog, int position, Object option) {
        for (GroupLinkManagerActivity.LinkHourVo linkHourVo : durations) {
            if (Intrinsics.areEqual(linkHourVo.getText(), option)) {
                dialog.selectedDuration = linkHourVo;
            }
        }
    }

    @Override
    protected GroupLinkHourLimitBinding onBindView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        GroupLinkHourLimitBinding inflate = GroupLinkHourLimitBinding.inflate(inflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    /**
     * Returns this so it can be chained after create(); passing null clears the listener.
     */
    public final DialogGroupLinkHourLimit setOnSelectListener(Function1<? super GroupLinkManagerActivity.LinkHourVo, Unit> listener) {
        this.selectListener = listener;
        return this;
    }

    @Override
    public void initView() {
        // Hour values are -1 with the unlimited label, 1, 24 (1 day), 168 (7 days), and 0 with the
        // set-limit-time label; the wheel order follows this list.
        List list = CollectionsKt.listOf(
                new GroupLinkManagerActivity.LinkHourVo(-1L, ResourceUtils.getString(R.string.unlimited)),
                new GroupLinkManagerActivity.LinkHourVo(TimeUnit.HOURS.toHours(1L), StringUtils.getString(R.string.x_hour, 1)),
                new GroupLinkManagerActivity.LinkHourVo(TimeUnit.DAYS.toHours(1L), StringUtils.getString(R.string.x_day, 1)),
                new GroupLinkManagerActivity.LinkHourVo(TimeUnit.DAYS.toHours(7L), StringUtils.getString(R.string.x_days, 7)),
                new GroupLinkManagerActivity.LinkHourVo(0L, StringUtils.getString(R.string.set_limit_time))
        );
        // This default matches the first option, which the wheel shows at position 0, but it is a
        // separate object rather than the list entry.
        this.selectedDuration = new GroupLinkManagerActivity.LinkHourVo(-1L, ResourceUtils.getString(R.string.unlimited));
        View tvOk = ((GroupLinkHourLimitBinding) getBinding()).tvOk;
        Intrinsics.checkNotNullExpressionValue(tvOk, "binding.tvOk");
        // OK reports the selection without dismissing; only cancel dismisses here.
        tvOk.setOnClickListener(new DebouncedOkClickListener(600, this));
        View tvCancel = ((GroupLinkHourLimitBinding) getBinding()).tvCancel;
        Intrinsics.checkNotNullExpressionValue(tvCancel, "binding.tvCancel");
        tvCancel.setOnClickListener(new DebouncedDismissClickListener(600, this));
        // The list is a Collection, so this returns its size, 5, as the initial capacity.
        int capacity = CollectionsKt.collectionSizeOrDefault(list, 10);
        ArrayList optionsList = new ArrayList(capacity);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Only the labels go to the wheel, which is why the selection maps back by text.
            optionsList.add(((GroupLinkManagerActivity.LinkHourVo) it.next()).getText());
        }
        ((GroupLinkHourLimitBinding) getBinding()).optionspicker.setData(optionsList);
        TextView labelView = ((GroupLinkHourLimitBinding) getBinding()).optionspicker.getLabelView();
        Intrinsics.checkNotNullExpressionValue(labelView, "binding.optionspicker.labelView");
        ViewUtils.invisible(labelView);
        ((GroupLinkHourLimitBinding) getBinding()).optionspicker.getWheelView().setCyclicEnabled(false);
        ((GroupLinkHourLimitBinding) getBinding()).optionspicker.getWheelView().setDefaultPosition(0);
        // Captured for the selection lambda below, which receives the picked index and option
        // object.
        DialogGroupLinkHourLimit dialog = this;
        ((GroupLinkHourLimitBinding) getBinding()).optionspicker.setOnOptionSelectedListener((i, obj) -> {
            selectDuration(list, dialog, i, obj);
        });
    }
}
