/*
 * Popup window built from a layout with three items that can be made equally wide. The constructor
 * inflates the layout and sets it as the content view. updateItemWidths then finds the widest of
 * the three item views and gives that width to all of them, so it is useful only after the items
 * have been laid out.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.im.bbc.R;

import razerdp.basepopup.BasePopupWindow;

public final class HomeConversationPopupWindow extends BasePopupWindow {
   public HomeConversationPopupWindow(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      setContentView(onCreateContentView());
   }

   // Widest of the three items.
   private final int calcPopupWidth() {
      View item1 = this.getItem1View();
      int item1Width;
      if (item1 != null) {
         item1Width = item1.getWidth();
      } else {
         item1Width = 0;
      }

      int width;
      if (item1Width > 0) {
         View item1Again = this.getItem1View();
         if (item1Again != null) {
            width = item1Again.getWidth();
         } else {
            width = 0;
         }
      } else {
         width = 0;
      }

      View item2 = this.getItem2View();
      if (width < (item2 != null ? item2.getWidth() : 0)) {
         View item2Again = this.getItem2View();
         if (item2Again != null) {
            width = item2Again.getWidth();
         } else {
            width = 0;
         }
      }

      View item3 = this.getItem3View();
      if (width < (item3 != null ? item3.getWidth() : 0)) {
         View item3Again = this.getItem3View();
         width = item3Again != null ? item3Again.getWidth() : 0;
      }

      return width;
   }

   private final void setViewWidth(View view, int width) {
      if (view != null) {
         ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
         layoutParams.width = width;
         view.setLayoutParams(layoutParams);
      }
   }

   public final View getItem1View() {
      return this.getContentView().findViewById(R.id.item1);
   }

   public final View getItem2View() {
      return this.getContentView().findViewById(R.id.item2);
   }

   public final View getItem3View() {
      return this.getContentView().findViewById(R.id.item3);
   }

   public final void updateItemWidths() {
      // All three items are measured before any is resized, so the maximum comes from their
      // current widths.
      int width = this.calcPopupWidth();
      this.setViewWidth(this.getItem1View(), width);
      this.setViewWidth(this.getItem2View(), width);
      this.setViewWidth(this.getItem3View(), width);
   }

   public View onCreateContentView() {
      // createPopupById inflates the popup layout, and the constructor passes the result to
      // setContentView.
      View contentView = this.createPopupById(R.layout.popupwindow_home_conversaation);
      Intrinsics.checkNotNullExpressionValue(contentView, "createPopupById(R.layout…indow_home_conversaation)");
      return contentView;
   }
}
