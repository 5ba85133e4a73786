/*
 * Bottom popup that lists fixed durations and reports the one the user picks. Each duration is a
 * title paired with a length in seconds. onCreate sets up the RecyclerView with a SpacerAdapter,
 * registers TimeItemBinder for TitledTimestamp rows and fills in six entries. A row's check box is
 * ticked when its title equals selectString. A tap on a row or on its check box passes that
 * TitledTimestamp to the optional callBackListener and then dismisses the popup.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.contact.TitledTimestamp;

import ui.binding.DeviceLogoutTimeItemBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.ScreenUtils;

import app.common.ResourceUtils;

import java.util.ArrayList;

import kotlin.Unit;

import recycler.RecyclerItem;

import multitype.SpacerAdapter;

import kotlin.jvm.functions.Function1;

public final class DeviceLogoutTimeDialog extends BottomPopupView {
    private final Function1<TitledTimestamp, Unit> callBackListener;
    private final SpacerAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Matched by title text, not by seconds, so only an exact match with a row's formatted title
     * ticks that row.
     */
    private String selectString;

    /**
     * Default-argument constructor: bit 4 of mask drops the listener, while context and the
     * selected title pass through unchanged.
     */
    public DeviceLogoutTimeDialog(Context context, String str, Function1 callBackListener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, str, (mask & 4) != 0 ? null : callBackListener);
    }

    /**
     * An inner, non-static class, so convert reads the dialog's current selectString each time a
     * row is bound.
     */
    public final class TimeItemBinder extends QuickViewBindingItemBinder<TitledTimestamp, DeviceLogoutTimeItemBinding> implements RecyclerItem {
        @Override
        public DeviceLogoutTimeItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            DeviceLogoutTimeItemBinding deviceLogoutTimeItemBindingInflate = DeviceLogoutTimeItemBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(deviceLogoutTimeItemBindingInflate, "inflate(layoutInflater, parent, false)");
            return deviceLogoutTimeItemBindingInflate;
        }

        @Override
        public void convert(BinderVBHolder<DeviceLogoutTimeItemBinding> holder, TitledTimestamp data) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(data, "data");
            holder.getViewBinding().titleText.setText(data.getTitle());
            // Only the row whose title equals selectString is checked; if no title matches, no box
            // is ticked.
            holder.getViewBinding().checkBox.setChecked(Intrinsics.areEqual(DeviceLogoutTimeDialog.this.getSelectString(), data.getTitle()));
        }
    }

    public DeviceLogoutTimeDialog(Context context, String selectString, Function1<? super TitledTimestamp, Unit> callBackListener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(selectString, "selectString");
        this.selectString = selectString;
        // The listener may be null; both selection handlers check it before invoking it.
        this.callBackListener = (Function1<TitledTimestamp, Unit>) callBackListener;
        this.mAdapter = new SpacerAdapter();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.view_device_logout_time_listview;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 70% of the screen height, for example 1400 px on a 2000 px screen.
        return (int) (ScreenUtils.getScreenHeight() * 0.7f);
    }

    public final String getSelectString() {
        return this.selectString;
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The null checks skip the layout manager and adapter setup when the layout has no view
        // with this id.
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            Context context = getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(this.mAdapter);
        }
        // Registered before the list is set, so every TitledTimestamp row finds its binder when it
        // is bound.
        this.mAdapter.addItemBinder(TitledTimestamp.class, new TimeItemBinder(), null);
        ArrayList arrayList = new ArrayList();
        String strD = StringUtils.getString(R.string.x_hour, Integer.valueOf(1));
        Intrinsics.checkNotNullExpressionValue(strD, "getString(com.im.bbchat.style.R.string.x_hour, 1)");
        // Seconds per entry: 3600 for one hour, 4 × 3600 = 14400, 24 × 3600 = 86400, 7 × 86400 =
        // 604800, and 30 × 86400 = 2592000 for the one-month entry.
        arrayList.add(new TitledTimestamp(strD, 3600L));
        String strD2 = StringUtils.getString(R.string.x_hours, 4);
        Intrinsics.checkNotNullExpressionValue(strD2, "getString(com.im.bbchat.style.R.string.x_hours, 4)");
        arrayList.add(new TitledTimestamp(strD2, 14400L));
        String strD3 = StringUtils.getString(R.string.x_hours, 24);
        Intrinsics.checkNotNullExpressionValue(strD3, "getString(com.im.bbchat.…yle.R.string.x_hours, 24)");
        arrayList.add(new TitledTimestamp(strD3, 86400L));
        String strD4 = StringUtils.getString(R.string.x_days, 7);
        Intrinsics.checkNotNullExpressionValue(strD4, "getString(com.im.bbchat.style.R.string.x_days, 7)");
        arrayList.add(new TitledTimestamp(strD4, 604800L));
        String strD5 = StringUtils.getString(R.string.x_month, 1);
        Intrinsics.checkNotNullExpressionValue(strD5, "getString(com.im.bbchat.style.R.string.x_month, 1)");
        arrayList.add(new TitledTimestamp(strD5, 2592000L));
        String strB = ResourceUtils.getString(R.string.unlimited);
        // The unlimited entry carries 0 seconds, so a receiver sees zero rather than a length.
        arrayList.add(new TitledTimestamp(strB, 0L));
        this.mAdapter.setList(arrayList);
        // Registering the check box as a child click view sends taps on it to the child listener,
        // which does the same as a row tap.
        this.mAdapter.addChildClickViewIds(R.id.checkBox);
        this.mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            onCreate$lambda$0(this, adapter, itemView, position);
        });
        this.mAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            onCreate$lambda$1(this, adapter, itemView, position);
        });
    }

    @Override
    protected void onDismiss() {
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    /**
     * Only changes which title counts as selected; rows already on screen show the change when
     * they are next bound.
     */
    public final void setSelectString(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.selectString = str;
    }

    /**
     * Ignores positions whose item is not a TitledTimestamp. Otherwise it passes the item to the
     * listener, if there is one, before dismissing. selectString is not updated here.
     */
    private static final void onCreate$lambda$0(DeviceLogoutTimeDialog this$0, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        Object item = adapter.getItem(position);
        if (item instanceof TitledTimestamp) {
            Function1<TitledTimestamp, Unit> listener = this$0.callBackListener;
            if (listener != null) {
                listener.invoke((TitledTimestamp) item);
            }
            this$0.dismiss();
        }
    }

    /**
     * Handles taps on a row's check box exactly as a row tap is handled.
     */
    private static final void onCreate$lambda$1(DeviceLogoutTimeDialog this$0, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        Object item = adapter.getItem(position);
        if (item instanceof TitledTimestamp) {
            Function1<TitledTimestamp, Unit> listener = this$0.callBackListener;
            if (listener != null) {
                listener.invoke((TitledTimestamp) item);
            }
            this$0.dismiss();
        }
    }
}
