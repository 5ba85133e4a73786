/*
 * Bottom dialog in which the user sets a numeric limit, either typed or stepped with add and
 * reduce buttons, then confirms it or chooses no limit. FACTORY.newInstance stores the caller's
 * limit in the arguments Bundle. initView reads that limit back, fills the input with
 * defaultLimit, and wires four debounced listeners, the step buttons and a TextWatcher. The result
 * leaves through onFinish, which callers set with setOnFinish; DoneClickListener and
 * NoLimitClickListener read it, and the limit, through the static accessors.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.ConversationCache;

import com.im.bbchat.base.BaseBottomDialogFragment;

import ui.binding.DialogGroupQrLimitBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GroupQrLimitDialog extends BaseBottomDialogFragment<DialogGroupQrLimitBinding> {
   /**
    * Shared factory whose constructor is private, so this instance is the way the code builds the
    * dialog.
    */
   public static final GroupQrLimitDialog.GroupQrLimitDialogFactory FACTORY = new GroupQrLimitDialog.GroupQrLimitDialogFactory((DefaultConstructorMarker)null);

   /** Static forwarder of FACTORY.newInstance, for Kotlin callers. */
   public static GroupQrLimitDialog create(int limit) {
      return FACTORY.newInstance(limit);
   }
   /**
    * The text placed in the input when the dialog opens, and the replacement the watcher uses for
    * a short entry.
    */
   private final String defaultLimit = "1";
   /**
    * Filled from the "limit" argument in initView, or 0 when no arguments are set.
    * DoneClickListener validates input against it and shows it in the error toast.
    */
   private int limit;
   private Function1<? super Integer, Unit> onFinish;

   public static final String getDefaultLimit(GroupQrLimitDialog dialog) {
      return dialog.defaultLimit;
   }

   public static final Function1 getOnFinish(GroupQrLimitDialog dialog) {
      return dialog.onFinish;
   }

   public static final int getLimit(GroupQrLimitDialog dialog) {
      return dialog.limit;
   }

   private static final void onAddClick(GroupQrLimitDialog dialog, View view) {
      // The step is applied to the current text rather than a stored number, so manual edits are
      // kept. The result goes back through setLimitText, whose setText also fires the watcher.
      String count = ConversationCache.addLimitCount(String.valueOf(((DialogGroupQrLimitBinding)dialog.getBinding()).etDialogGroupQrLimit.getText()), 1);
      Intrinsics.checkNotNullExpressionValue(count, "addLimitCount");
      dialog.setLimitText(count);
   }

   private static final void onReduceClick(GroupQrLimitDialog dialog, View view) {
      String count = ConversationCache.reduceLimitCount(String.valueOf(((DialogGroupQrLimitBinding)dialog.getBinding()).etDialogGroupQrLimit.getText()), 1);
      Intrinsics.checkNotNullExpressionValue(count, "reduceLimitCount");
      dialog.setLimitText(count);
   }

   @Override
   protected DialogGroupQrLimitBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      DialogGroupQrLimitBinding binding = DialogGroupQrLimitBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
      return binding;
   }

   public final void setLimitText(String limit) {
      Intrinsics.checkNotNullParameter(limit, "limit");
      ((DialogGroupQrLimitBinding)this.getBinding()).etDialogGroupQrLimit.setText((CharSequence)limit);
      // Reads the text back after setText and moves the cursor to its end, so typing continues
      // after the last digit; null text gives position 0.
      CharSequence text = ((DialogGroupQrLimitBinding)this.getBinding()).etDialogGroupQrLimit.getText();
      int length = text != null ? text.length() : 0;
      ((DialogGroupQrLimitBinding)this.getBinding()).etDialogGroupQrLimit.setSelection(length);
   }

   /**
    * Returns this so the call can be chained after FACTORY.newInstance.
    */
   public final GroupQrLimitDialog setOnFinish(Function1<? super Integer, Unit> onFinish) {
      Intrinsics.checkNotNullParameter(onFinish, "onFinish");
      this.onFinish = onFinish;
      return this;
   }

   @Override
   public void initView() {
      Bundle arguments = this.getArguments();
      // Must run before any listener reads limit. Arguments set by the factory are restored with
      // the fragment, so the value survives recreation.
      this.limit = arguments != null ? arguments.getInt("limit") : 0;
      View clickView = ((DialogGroupQrLimitBinding)this.getBinding()).tvDialogGroupQrCancel;
      Intrinsics.checkNotNullExpressionValue(clickView, "binding.tvDialogGroupQrCancel");
      // All four listeners use a 600 ms window, and each keeps its own last-tap time, so taps on
      // different buttons do not block each other.
      clickView.setOnClickListener((android.view.View.OnClickListener)(new CancelClickListener(600L, this)));
      // This runs before the TextWatcher is added below, so the first value skips the watcher's
      // checks.
      this.setLimitText(this.defaultLimit);
      clickView = ((DialogGroupQrLimitBinding)this.getBinding()).tvDialogGroupQrDone;
      Intrinsics.checkNotNullExpressionValue(clickView, "binding.tvDialogGroupQrDone");
      clickView.setOnClickListener((android.view.View.OnClickListener)(new DoneClickListener(600L, this)));
      clickView = ((DialogGroupQrLimitBinding)this.getBinding()).tvDialogGroupQrLimitNone;
      Intrinsics.checkNotNullExpressionValue(clickView, "binding.tvDialogGroupQrLimitNone");
      clickView.setOnClickListener((android.view.View.OnClickListener)(new NoLimitClickListener(600L, this)));
      View limitView = ((DialogGroupQrLimitBinding)this.getBinding()).etDialogGroupQrLimit;
      Intrinsics.checkNotNullExpressionValue(limitView, "binding.etDialogGroupQrLimit");
      limitView.setOnClickListener((android.view.View.OnClickListener)(new LimitEditClickListener(600L, this)));
      ((DialogGroupQrLimitBinding)this.getBinding()).addButton.setOnClickListener(view -> onAddClick(this, view));
      ((DialogGroupQrLimitBinding)this.getBinding()).reduceButton.setOnClickListener(view -> onReduceClick(this, view));
      TextView limitInput = ((DialogGroupQrLimitBinding)this.getBinding()).etDialogGroupQrLimit;
      Intrinsics.checkNotNullExpressionValue(limitInput, "binding.etDialogGroupQrLimit");
      limitInput.addTextChangedListener((TextWatcher)(new TextWatcher() {
         // Resets a lone zero to the default and caps the value at 300.
         @Override
         public void afterTextChanged(Editable s) {
            Object text = "";
            if (s != null) {
               Object value = s.toString();
               if (value != null) {
                  text = value;
               }
            }

            String val = ((String)text).toString();
            // Text that is not all digits is left as typed; only digit-only strings are corrected.
            if (TextUtils.isDigitsOnly((CharSequence)val)) {
               // Each correction goes through setLimitText, whose setText fires this watcher again
               // with the replaced text.
               if (val.length() < 2 && ConversationCache.isInRange(0, val)) {
                  GroupQrLimitDialog.this.setLimitText(GroupQrLimitDialog.getDefaultLimit(GroupQrLimitDialog.this));
               } else if (ConversationCache.isOverLimit(val, 300)) {
                  GroupQrLimitDialog.this.setLimitText("300");
               }

            }
         }

         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
         }
      }));
   }

   public static final class GroupQrLimitDialogFactory {
      private GroupQrLimitDialogFactory() {
      }

      /**
       * The limit travels in the arguments Bundle under "limit", which initView reads. onFinish is
       * not part of the Bundle and has to be set separately.
       */
      public final GroupQrLimitDialog newInstance(int limit) {
         Bundle args = new Bundle();
         args.putInt("limit", limit);
         GroupQrLimitDialog dialog = new GroupQrLimitDialog();
         dialog.setArguments(args);
         return dialog;
      }

      public GroupQrLimitDialogFactory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
