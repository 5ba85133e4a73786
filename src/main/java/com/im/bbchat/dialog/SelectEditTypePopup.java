/*
 * Bottom popup listing the remark types the user can still add. onCreate binds the layout and
 * wires a RecyclerView with a linear layout, an item binder for UserRemarkTypeVo and a divider
 * decoration, then fills the list through getData. getData adds one entry for each type whose
 * number is absent from selectIds. Tapping an entry passes its id and name to the callback from
 * setCallback, then the popup dismisses, while the cancel icon only dismisses. getData runs only
 * from onCreate, so a later setSelectIds does not refresh a list already built.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.widget.SectionItemDecoration;
import com.lxj.xpopup.core.BottomPopupView;

import ui.binding.SelectEditTypeBinding;
import ui.binding.SelectEditTypeDialogBinding;

import com.chad.library.adapter.base.BaseBinderAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.conversation.item.UserRemarkTypeVo;

import app.common.ColorHelper;

import kotlin.jvm.functions.Function2;

/**
 * 人员设置类型
 * */
public final class SelectEditTypePopup extends BottomPopupView {
  /**
   * Assigned from the popup's implementation view in onCreate. Each later read repeats the check
   * that throws if it is still unset.
   */
  private SelectEditTypeDialogBinding mBinding;
  /**
   * One adapter serves the popup's whole lifetime, and its only binder maps UserRemarkTypeVo items
   * to EditTypeBinder.
   */
  private final BaseBinderAdapter mAdapter = new BaseBinderAdapter();
  /**
   * Numbers of the types already present; getData leaves out the entries matching 4 to 8.
   */
  private List<Integer> selectIds;
  /**
   * Receives the id and then the name of the tapped entry. It is null until setCallback is called,
   * and in that case a tap only dismisses.
   */
  private Function2<? super String, ? super String, Unit> callback;

  public SelectEditTypePopup(List<Integer> selectIds, Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(selectIds, "selectIds");
    Intrinsics.checkNotNullParameter(context, "context");
    this.selectIds = selectIds;
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.dialog_select_edit_type;
  }

  public final List<Integer> getSelectIds() {
    return this.selectIds;
  }

  public final void setSelectIds(List<Integer> selectIds) {
    Intrinsics.checkNotNullParameter(selectIds, "<set-?>");
    this.selectIds = selectIds;
  }

  @Override
  protected void onCreate() {
    super.onCreate();
    SelectEditTypeDialogBinding binding = SelectEditTypeDialogBinding.bind(getPopupImplView());
    Intrinsics.checkNotNullExpressionValue(binding, "bind(popupImplView)");
    this.mBinding = binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      binding = null;
    }

    // The adapter is attached before the binder is registered and before any data exists; items
    // arrive only at the end, through getData.
    binding.editTypeList.setAdapter(mAdapter);
    SelectEditTypeDialogBinding mBinding = this.mBinding;
    if (mBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      mBinding = null;
    }

    mBinding.editTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
    // Registers how UserRemarkTypeVo rows are inflated and bound; this is the only item class
    // given a binder.
    mAdapter.addItemBinder(UserRemarkTypeVo.class, new EditTypeBinder(), null);

    SectionItemDecoration.Companion companion = SectionItemDecoration.Companion;
    Context context = getContext();
    Intrinsics.checkNotNullExpressionValue(context, "context");

    // Dividers are R.dimen.dp_0_5 high, use decoration_start_16_bg, and are also drawn after the
    // last row.
    SectionItemDecoration decoration =
        companion.create(context)
            .setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5))
            .setDividerDrawableRes(R.drawable.decoration_start_16_bg)
            .setDrawLastItem(true)
            .build();

    SelectEditTypeDialogBinding mBinding1 = this.mBinding;
    if (mBinding1 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      mBinding1 = null;
    }

    mBinding1.editTypeList.addItemDecoration(decoration);
    mAdapter.setOnItemClickListener(
        (adapter, view, i) -> {
          Intrinsics.checkNotNullParameter(adapter, "adapter");
          Intrinsics.checkNotNullParameter(view, "view");
          // Items that are not UserRemarkTypeVo are ignored, and the popup stays open.
          Object item = adapter.getItem(i);
          if (!(item instanceof UserRemarkTypeVo)) return;

          mAdapter.notifyDataSetChanged();
          Function2<? super String, ? super String, Unit> function2 = this.callback;
          if (function2 != null) {
            UserRemarkTypeVo vo = (UserRemarkTypeVo) item;
            // The id comes first, for example "add_email", followed by the display name loaded
            // from resources.
            function2.invoke(vo.getSelectEditTypeId(), vo.getSelectEditTypeName());
          }
          // Dismisses whether or not a callback is set.
          dismiss();
        });

    SelectEditTypeDialogBinding mBinding2 = this.mBinding;
    if (mBinding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mBinding");
    } else {
      mBinding = mBinding2;
    }

    // The cancel icon closes the popup without invoking the callback.
    mBinding.cancelIcon.setOnClickListener(e -> dismiss());
    // Runs last, once the adapter, binder and listeners are in place.
    getData();
  }

  /**
   * Builds the entries in a fixed order (email, date, company, school, address) and skips each one
   * whose number is in selectIds. For selectIds [4, 6] the list is add_date, add_school,
   * add_address. When 4 to 8 are all present, the list is empty.
   */
  private void getData() {
    List arrayList = new ArrayList();
    if (!this.selectIds.contains(4)) {
      // The null arguments with mask 3 take the constructor's defaults, and the name and id are
      // set right after.
      UserRemarkTypeVo email = new UserRemarkTypeVo(null, null, 3, (DefaultConstructorMarker) null);
      String strE = getContext().getString(R.string.add_email);
      Intrinsics.checkNotNullExpressionValue(strE, "context.getString(R.string.add_email)");
      email.setSelectEditTypeName(strE);
      email.setSelectEditTypeId("add_email");
      arrayList.add(email);
    }
    if (!this.selectIds.contains(5)) {
      UserRemarkTypeVo date = new UserRemarkTypeVo(null, null, 3, (DefaultConstructorMarker) null);
      String strE2 = getContext().getString(R.string.add_date);
      Intrinsics.checkNotNullExpressionValue(strE2, "context.getString(R.string.add_date)");
      date.setSelectEditTypeName(strE2);
      date.setSelectEditTypeId("add_date");
      arrayList.add(date);
    }
    if (!this.selectIds.contains(6)) {
      UserRemarkTypeVo company =
          new UserRemarkTypeVo(null, null, 3, (DefaultConstructorMarker) null);
      String strE3 = getContext().getString(R.string.add_company);
      Intrinsics.checkNotNullExpressionValue(strE3, "context.getString(R.string.add_company)");
      company.setSelectEditTypeName(strE3);
      company.setSelectEditTypeId("add_company");
      arrayList.add(company);
    }
    if (!this.selectIds.contains(7)) {
      UserRemarkTypeVo company2 =
          new UserRemarkTypeVo(null, null, 3, (DefaultConstructorMarker) null);
      String strE4 = getContext().getString(R.string.add_school);
      Intrinsics.checkNotNullExpressionValue(strE4, "context.getString(R.string.add_school)");
      company2.setSelectEditTypeName(strE4);
      company2.setSelectEditTypeId("add_school");
      arrayList.add(company2);
    }
    if (!this.selectIds.contains(8)) {
      UserRemarkTypeVo company3 =
          new UserRemarkTypeVo(null, null, 3, (DefaultConstructorMarker) null);
      String strE5 = getContext().getString(R.string.add_address);
      Intrinsics.checkNotNullExpressionValue(strE5, "context.getString(R.string.add_address)");
      company3.setSelectEditTypeName(strE5);
      company3.setSelectEditTypeId("add_address");
      arrayList.add(company3);
    }
    // setList replaces any earlier data with this list.
    this.mAdapter.setList(arrayList);
  }

  public final void setCallback(Function2<? super String, ? super String, Unit> callback) {
    Intrinsics.checkNotNullParameter(callback, "callback");
    this.callback = callback;
  }

  /**
   * Row binder that inflates SelectEditTypeBinding without attaching it to the parent, and shows
   * each entry's name in a fixed text colour.
   */
  public final class EditTypeBinder
      extends QuickViewBindingItemBinder<UserRemarkTypeVo, SelectEditTypeBinding> {

    @Override
    public SelectEditTypeBinding onCreateViewBinding(
        LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      SelectEditTypeBinding binding =
          SelectEditTypeBinding.inflate(layoutInflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
      return binding;
    }

    @Override
    public void convert(
        QuickViewBindingItemBinder.BinderVBHolder<SelectEditTypeBinding> binderVBHolder,
        UserRemarkTypeVo userRemarkTypeVo) {
      Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
      Intrinsics.checkNotNullParameter(userRemarkTypeVo, "data");
      // The colour is set on every bind, so recycled rows always show text_0D1324.
      binderVBHolder.getViewBinding().tvEditTypeName.setTextColor(ColorUtils.getColor(R.color.text_0D1324));
      binderVBHolder.getViewBinding().tvEditTypeName.setText(userRemarkTypeVo.getSelectEditTypeName());
    }
  }
}
