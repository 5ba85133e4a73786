/*
 * Shows a bottom popup that lists integer permission levels under a title and reports the level
 * the user taps. The title and level list come in through the constructor and are put into the
 * views once, in onCreate. There a SpacerAdapter is given a TypeItemBinder that renders each
 * Integer through PermissionUtilsKt.labelForLevel. A tap on a row goes to onItemClicked, which
 * passes the level to the optional callback and dismisses the popup.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.common2.PermissionUtilsKt;
import com.blankj.utilcode.util.ScreenUtils;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.im.bbc.R;
import com.lxj.xpopup.core.BottomPopupView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import multitype.SpacerAdapter;

import java.util.List;

import kotlin.Unit;

import ui.binding.GroupManagerPermissionItemBinding;

import kotlin.jvm.functions.Function1;

public final class GroupManagerDialog extends BottomPopupView {
   /**
    * May be null, either passed explicitly or left out through the default-argument constructor;
    * its one use checks for null.
    */
   private final Function1<Integer, Unit> callBackListener;
   private final SpacerAdapter mAdapter;
   private RecyclerView recyclerView;
   private String title;
   private List<Integer> typeList;
   private TextView titleView;

   public GroupManagerDialog(Context context, String title, List<Integer> typeList, Function1<? super Integer, Unit> callBackListener) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(typeList, "typeList");
      this.title = title;
      this.typeList = typeList;
      this.callBackListener = (Function1)callBackListener;
      this.mAdapter = new SpacerAdapter();
   }

   // Bit 8 of the mask means the callback was left out and defaults to null.
   public GroupManagerDialog(Context context, String title, List typeList, Function1 callBackListener, int defaultsMask, DefaultConstructorMarker marker) {
      this(context, title, typeList, (defaultsMask & 8) != 0 ? null : callBackListener);
   }

   /**
    * Items that are not Integers are ignored and leave the popup open. For an Integer item the
    * callback, if any, runs before dismiss is called, and dismissal happens even with no callback.
    */
   private static final void onItemClicked(GroupManagerDialog dialog, BaseQuickAdapter adapter, View view, int position) {
      Object item = adapter.getItem(position);
      if (!(item instanceof Integer)) {
         return;
      }

      Function1<Integer, Unit> listener = dialog.callBackListener;
      if (listener != null) {
         listener.invoke((Integer)item);
      }

      dialog.dismiss();
   }

   @Override
   protected int getImplLayoutId() {
      return R.layout.view_group_manager_listview;
   }

   @Override
   protected int getMaxHeight() {
      // Caps the popup at 70% of the screen height, truncated to whole pixels: a 2400 px screen
      // gives 1680.
      return (int)((float)ScreenUtils.getScreenHeight() * 0.7F);
   }

   public final String getTitle() {
      return this.title;
   }

   public final List<Integer> getTypeList() {
      return this.typeList;
   }

   @Override
   protected boolean onBackPressed() {
      return true;
   }

   @Override
   protected void onCreate() {
      super.onCreate();
      // Either lookup can return null if the layout lacks the id, which is why each later use
      // checks first.
      this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
      this.titleView = (TextView)this.findViewById(R.id.title);
      TextView titleText = this.titleView;
      if (titleText != null) {
         titleText.setText(this.title);
      }

      RecyclerView list = this.recyclerView;
      if (list != null) {
         list.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this.getContext())));
      }

      list = this.recyclerView;
      if (list != null) {
         list.setAdapter((RecyclerView.Adapter)this.mAdapter);
      }

      // typeList and title are read only in this method, so later calls to setTypeList or setTitle
      // change the fields but not the views already filled here.
      this.mAdapter.addItemBinder(Integer.class, new GroupManagerDialog.TypeItemBinder(), null);
      this.mAdapter.setList(this.typeList);
      this.mAdapter.addChildClickViewIds(new int[]{R.id.checkBox});
      this.mAdapter.setOnItemClickListener((adapter, view, position) -> {
         onItemClicked(this, adapter, view, position);
      });
   }

   /**
    * Nothing is released or reset on dismiss; the adapter and its rows stay as they are.
    */
   @Override
   protected void onDismiss() {
   }

   @Override
   protected void onShow() {
      super.onShow();
   }

   public final void setTitle(String title) {
      Intrinsics.checkNotNullParameter(title, "<set-?>");
      this.title = title;
   }

   public final void setTypeList(List<Integer> typeList) {
      Intrinsics.checkNotNullParameter(typeList, "<set-?>");
      this.typeList = typeList;
   }

   /**
    * A non-static inner class, so each instance is tied to the enclosing dialog. It turns each
    * Integer level into one row of the list.
    */
   public final class TypeItemBinder extends QuickViewBindingItemBinder {
      @Override
      public void convert(BaseViewHolder holder, Object data) {
         // The adapter passes items as Object, so data must be a Number or the cast throws
         // ClassCastException; intValue hands bindText the plain level.
         bindText((QuickViewBindingItemBinder.BinderVBHolder)holder, ((Number)data).intValue());
      }

      public void bindText(QuickViewBindingItemBinder.BinderVBHolder<GroupManagerPermissionItemBinding> holder, int data) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         GroupManagerPermissionItemBinding binding = (GroupManagerPermissionItemBinding)holder.getViewBinding();
         // labelForLevel maps the level to the displayed text, and the row's title is the only
         // view this binder fills.
         binding.title.setText((CharSequence)PermissionUtilsKt.labelForLevel(data));
      }

      @Override
      public GroupManagerPermissionItemBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
         Intrinsics.checkNotNullParameter(parent, "parent");
         // attachToParent is false because the RecyclerView adds the row view itself.
         GroupManagerPermissionItemBinding binding = GroupManagerPermissionItemBinding.inflate(layoutInflater, parent, false);
         Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
         return binding;
      }
   }
}
