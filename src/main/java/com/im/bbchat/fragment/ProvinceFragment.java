/*
 * Lets the user pick a province of the country whose id is passed in the "COUNTRY_ID" argument.
 * The province list comes from an activity-scoped area view model and is shown in a RecyclerView.
 * Tapping a province that has sub-items navigates to the city fragment and passes the name and
 * that list. Tapping one without sub-items sets the activity result with the id and name and goes
 * back. The toolbar's navigation button pops back only when this fragment is the current
 * destination.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.common.ColorHelper;
import app.common.FragmentNavKt;
import app.common.ToolbarHelper;
import app.items.ItemGroup;
import app.viewmodel.AreaViewModel;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseFragment;
import com.im.bbchat.widget.SectionItemDecoration;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.binding.AreaItemBinding;
import ui.binding.AreaProvinceBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

public final class ProvinceFragment extends BaseFragment<AreaProvinceBinding> {
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    /**
     * Scoped to the host activity through the province store and factory suppliers, so other
     * fragments of that activity requesting AreaViewModel get the same instance.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AreaViewModel.class), new ProvinceViewModelStoreSupplier(this), new ProvinceViewModelFactorySupplier(this));

    private final AreaViewModel getViewModel() {
        return (AreaViewModel) this.viewModel.getValue();
    }

    @Override
    protected AreaProvinceBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        AreaProvinceBinding inflate = AreaProvinceBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        String string;
        super.onActivityCreated(bundle);
        Bundle arguments = getArguments();
        // If the argument is missing, nothing is observed and the list stays empty.
        if (arguments != null && (string = arguments.getString("COUNTRY_ID")) != null) {
            LiveData data = getViewModel().getProvinceList(string);
            // Fills the list with the loaded provinces
            final class ProvinceListCallback extends Lambda implements Function1 {
                ProvinceListCallback() {
                    super(1);
                }

                public final void onProvincesLoaded(List<ItemGroup> list) {
                    // Replaces the whole list on every emission.
                    adapter.setList(list);
                }

                @Override
                public Object invoke(Object o) {
                    onProvincesLoaded((List) o);
                    return Unit.INSTANCE;
                }
            }
            // Observing with the view lifecycle owner is valid here because onActivityCreated runs
            // after the view exists, and the observer is removed when the view is destroyed.
            data.observe(getViewLifecycleOwner(), new ProvinceFunctionObserver(new ProvinceListCallback()));
        }
    }

    @Override
    protected void initView() {
        // Looked up by id from the root view, and skipped if the layout has no toolbar.
        MaterialToolbar toolbar = (MaterialToolbar) getBinding().getRoot().findViewById(R.id.toolbar);
        if (toolbar != null) {
            String string = getString(R.string.province);
            Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.style.R.string.province)");
            ToolbarHelper.setupToolbarWithDefaults(toolbar, string, 0, 0, false, 0, 0, 0, 126, null);
        }
        // Looked up a second time just to attach the back handler; a missing toolbar leaves back
        // handling to the system.
        Toolbar toolbar2 = (MaterialToolbar) getBinding().getRoot().findViewById(R.id.toolbar);
        if (toolbar2 != null) {
            toolbar2.setNavigationOnClickListener(view -> onNavigationClick(this, view));
        }
        // Registers the binder for ItemGroup only; items of other types have no binder.
        this.adapter.addItemBinder(ItemGroup.class, new ProvinceItemBinder(), null);
        this.adapter.setOnItemClickListener((itemAdapter, view, position) -> onItemClick(this, (BaseBinderAdapter) itemAdapter, view, position));
        ((AreaProvinceBinding) getBinding()).provinceListView.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        ((AreaProvinceBinding) getBinding()).provinceListView.setAdapter(this.adapter);
        ((AreaProvinceBinding) getBinding()).provinceListView.setHasFixedSize(true);
        SectionItemDecoration.Companion companion = SectionItemDecoration.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ((AreaProvinceBinding) getBinding()).provinceListView.addItemDecoration(companion.create(requireContext).setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5)).setDividerDrawableRes(R.drawable.decoration_start_16_bg).setDrawLastItem(true).build());
    }

    private static final void onNavigationClick(ProvinceFragment provinceFragment, View view) {
        Intrinsics.checkNotNullParameter(provinceFragment, "this$0");
        // Delegates to popBackStackIfAt with this fragment's destination id.
        FragmentNavKt.popBackStackIfAt(provinceFragment, R.id.provinceFragment);
    }

    private static final void onItemClick(ProvinceFragment provinceFragment, BaseBinderAdapter baseBinderAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(provinceFragment, "this$0");
        Intrinsics.checkNotNullParameter(baseBinderAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Items that are not ItemGroup are ignored.
        Object item = provinceFragment.adapter.getItem(i);
        if (item instanceof ItemGroup) {
            ItemGroup itemGroup = (ItemGroup) item;
            // A province with sub-items opens the next level: its name goes under
            // "AREA_RESULT_NAME" and its items go as a parcelable list under "AREA_CITY_LIST".
            if (itemGroup.hasItems()) {
                Bundle bundle = new Bundle();
                bundle.putString("AREA_RESULT_NAME", itemGroup.getName());
                bundle.putParcelableArrayList("AREA_CITY_LIST", itemGroup.getItems());
                FragmentKt.findNavController(provinceFragment).navigate(R.id.cityFragment, bundle);
                return;
            }
            FragmentActivity activity = provinceFragment.getActivity();
            if (activity != null) {
                Intent intent = new Intent();
                intent.putExtra("AREA_RESULT_ID", itemGroup.getId());
                intent.putExtra("AREA_RESULT_NAME", itemGroup.getName());
                // -1 is Activity.RESULT_OK; the result carries the id and name, and onBackPressed
                // then leaves this screen. Nothing happens if the fragment has no activity.
                activity.setResult(-1, intent);
                activity.onBackPressed();
            }
        }
    }

    /**
     * Renders one ItemGroup row by inflating AreaItemBinding and showing only the group's name.
     */
    private final class ProvinceItemBinder extends QuickViewBindingItemBinder<ItemGroup, AreaItemBinding> {
        public ProvinceItemBinder() {
        }

        @Override
        public AreaItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // Not attached to the parent; the RecyclerView adds the row itself.
            AreaItemBinding inflate = AreaItemBinding.inflate(layoutInflater, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, parent, false)");
            return inflate;
        }

        @Override
        public void convert(BinderVBHolder<AreaItemBinding> binderVBHolder, ItemGroup itemGroup) {
            Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
            Intrinsics.checkNotNullParameter(itemGroup, "data");
            binderVBHolder.getViewBinding().areaName.setText(itemGroup.getName());
        }
    }
}
