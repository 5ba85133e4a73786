/*
 * Lists the cities passed in the fragment arguments under "AREA_CITY_LIST" and returns the tapped
 * one to the host activity. initView sets the toolbar title and back navigation, registers
 * CityBinder for ParcelableIdPair rows with a click listener, and configures the RecyclerView;
 * onActivityCreated loads the list. A tap sets the activity result to RESULT_OK with
 * "AREA_RESULT_ID" and "AREA_RESULT_NAME" extras and then presses back, while the toolbar back
 * arrow goes through popBackStackIfAt without setting a result here.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseFragment;
import com.im.bbchat.widget.SectionItemDecoration;

import ui.binding.AreaCityBinding;
import ui.binding.AreaItemBinding;

import app.common.ColorHelper;
import app.common.FragmentNavKt;
import app.common.ToolbarHelper;
import app.items.ParcelableIdPair;

import java.util.ArrayList;

public final class CityFragment extends BaseFragment<AreaCityBinding> {


    /**
     * Holds the city rows; data arrives only through setList in onActivityCreated.
     */
    private final BaseBinderAdapter adapter =new BaseBinderAdapter();

    /**
     * Toolbar back action; delegates to FragmentNavKt.popBackStackIfAt with this fragment's
     * destination id R.id.cityFragment.
     */
    private static final void onNavigationClick(CityFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        FragmentNavKt.popBackStackIfAt(fragment, R.id.cityFragment);

    }


    /**
     * Reads the item from the fragment's own adapter, the same one the callback receives; a
     * non-ParcelableIdPair item or a detached fragment with a null activity ends the tap with no
     * effect.
     */
    private static final void onAreaItemClick(CityFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        Object item = fragment.adapter.getItem(position);
        if (!(item instanceof ParcelableIdPair)) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Intent putExtra = new Intent().putExtra("AREA_RESULT_ID", ((ParcelableIdPair) item).getId()).putExtra("AREA_RESULT_NAME", ((ParcelableIdPair) item).getLabel());
            // -1 is Activity.RESULT_OK; the extras carry the city's id and label.
            activity.setResult(-1, putExtra);
            // onBackPressed runs after setResult, so the result is already in place whatever the
            // back press closes.
            activity.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        AreaCityBinding binding = getBinding();
        // Each step of the toolbar lookup is null-checked; if the layout has no R.id.toolbar the
        // title setup is skipped.
        if (binding != null) {
            View root = binding.getRoot();
            if (root != null) {
                MaterialToolbar materialToolbar = (MaterialToolbar) root.findViewById(R.id.toolbar);
                if (materialToolbar != null) {
                    String string = getString(R.string.profile_city);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.…le.R.string.profile_city)");
                    // Sets the title to profile_city; the remaining arguments take ToolbarHelper's
                    // defaults through the generated $default call.
                    ToolbarHelper.setupToolbarWithDefaults(materialToolbar, string, 0, 0, false, 0, 0, 0, 126, null);
                }
            }
        }

        AreaCityBinding binding1 = getBinding();
        View root;
        MaterialToolbar materialToolbar;
        // Second, separate lookup of the same toolbar to attach the navigation listener.
        if (binding1 != null && (root = binding1.getRoot()) != null && (materialToolbar = (MaterialToolbar) root.findViewById(R.id.toolbar)) != null) {
            final CityFragment cityFragment = this;

            materialToolbar.setNavigationOnClickListener(( view) -> CityFragment.onNavigationClick(cityFragment, view));

        }

        // Only ParcelableIdPair rows have a binder.
        adapter.addItemBinder(ParcelableIdPair.class,new CityBinder(),null);
        final CityFragment fragment = this;
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onAreaItemClick(fragment,baseAdapter,view,position));

        ((AreaCityBinding) getBinding()).cityList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        ((AreaCityBinding) getBinding()).cityList.setAdapter(adapter);
        ((AreaCityBinding) getBinding()).cityList.setHasFixedSize(true);
        // Vertical list (orientation 1) with fixed size; the divider decoration uses a 0.5dp
        // height and the start-16 drawable and is drawn after the last item too.
        SectionItemDecoration.Companion companion = SectionItemDecoration.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ((AreaCityBinding) getBinding()).cityList.addItemDecoration(companion.create(requireContext).setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5)).setDividerDrawableRes(R.drawable.decoration_start_16_bg).setDrawLastItem(true).build());

    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        ArrayList parcelableArrayList = arguments != null ? arguments.getParcelableArrayList("AREA_CITY_LIST") : null;
        if (parcelableArrayList != null) {
            adapter.setList( parcelableArrayList);
        }
    }

    @Override
    protected AreaCityBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        AreaCityBinding inflate = AreaCityBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    /**
     * Draws each city row as its label text only; the id travels only in the click result.
     */
    private final class CityBinder extends QuickViewBindingItemBinder<ParcelableIdPair, AreaItemBinding> {

        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<AreaItemBinding> holder, ParcelableIdPair data) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(data, "data");
            holder.getViewBinding().areaName.setText(data.getLabel());
        }

        @Override
        public AreaItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            AreaItemBinding inflate = AreaItemBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
            return inflate;
        }
    }
}
