/*
 * Shows a popup menu built on BasePopupWindow that lists ChatInfoMoreAction rows in a
 * RecyclerView. The constructor inflates the layout into binding. bindItems must be called next:
 * it sizes the window, attaches the adapter and its item binder, adds dividers and rounded
 * corners, and installs a click handler that runs the tapped row's callback and then dismisses the
 * popup. Each row's look comes from its action: the text, an optional color where 0 picks a
 * default, and a start drawable taken from textStyle.
 */
package com.im.bbchat.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;

import app.common.ColorHelper;
import app.common.RecyclerViewKt;
import app.common.ResourceUtils;
import app.common.ViewUtils;

import ui.binding.ChatInfoPopBinding;
import ui.binding.DialogChatInfoMoreBinding;

import java.util.List;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

public final class ChatInfoMorePopupWindow extends BasePopupWindow {

    /**
     * Set by onCreateContentView, which the constructor calls, so it is non-null by the time
     * bindItems runs.
     */
    private DialogChatInfoMoreBinding binding;
    private final com.chad.library.adapter.base.BaseBinderAdapter adapter = new com.chad.library.adapter.base.BaseBinderAdapter();
    public ChatInfoMorePopupWindow(Context context) {
        super(context);
        // The inflated root becomes the popup's content; bindItems relies on binding having been
        // assigned here.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        binding = DialogChatInfoMoreBinding.inflate(LayoutInflater.from(getContext()), null,
                    false);
        RelativeLayout root = binding.getRoot();
        return root;
    }
    public final void bindItems(List<ChatInfoMorePopupWindow.ChatInfoMoreAction> list) {
        // Fixes the popup width at 220 dp, converted to pixels.
        setWidth(ViewUtils.dpFloatToPx(220f));
        binding.popList.setAdapter(adapter);
        // Registers ChatInfoMoreBinder for ChatInfoMoreAction items; this must come before setList
        // so the adapter can bind each row.
        adapter.addItemBinder(ChatInfoMorePopupWindow.ChatInfoMoreAction.class,new ChatInfoMorePopupWindow.ChatInfoMoreBinder(),null);
        binding.popList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView popList = binding.popList;
        int colorDee5 = ColorHelper.getColor(R.color.color_dee5);
        int dividerSize = ViewUtils.dpFloatToPx(0.5f);
        int dividerInset = ViewUtils.dpFloatToPx(56f);
        // Adds a color_dee5 divider between rows, using the 0.5 dp size and 56 dp inset computed
        // above.
        RecyclerViewKt.addDividerDecoration$default(popList, colorDee5, null, null, 0, dividerInset, 0, dividerSize, false, null, null, null, null, null, 8110, null);
        RecyclerView popList1 = binding.popList;
        ViewUtils.roundCorners(popList1,ViewUtils.dpFloatToPx(10f));
        // Runs the tapped row's callback, then dismisses the popup whether or not a callback was
        // set; a non-action item at that position is ignored and leaves the popup open.
        adapter.setOnItemClickListener((baseBinderAdapter, view, position) ->
        {
            Object item = baseBinderAdapter.getItem(position);
            if (!(item instanceof ChatInfoMorePopupWindow.ChatInfoMoreAction)) {
                return ;
            }
            ChatInfoMorePopupWindow.ChatInfoMoreAction chatInfoMoreAction = (ChatInfoMorePopupWindow.ChatInfoMoreAction) item;
            kotlin.jvm.functions.Function0<Unit> callback = chatInfoMoreAction.getCallback();
            if (callback != null) {
                callback.invoke();

            }
            dismiss();
        });
        // Supplying the list last means the layout manager, decoration and click handler are all
        // in place before the rows are bound.
        adapter.setList(list);
    }

    /**
     * Describes one menu row as a mutable holder: text and secondaryText start as "", textColor
     * and textStyle start at 0, and callback starts null, which makes a tap only close the popup.
     */
    public static final class ChatInfoMoreAction {
        public static final ChatInfoMoreAction.ChatInfoMoreActionCompanion companion = new ChatInfoMoreAction.ChatInfoMoreActionCompanion();
        private kotlin.jvm.functions.Function0<Unit> callback;
        private int textStyle;
        private int textColor;
        private String text = "";
        private String secondaryText = "";

        public static final class ChatInfoMoreActionCompanion {
            private ChatInfoMoreActionCompanion() {
            }
        }

        public final kotlin.jvm.functions.Function0<Unit> getCallback() {
            return this.callback;
        }

        public final String getSecondaryText() {
            return this.secondaryText;
        }

        public final String getText() {
            return this.text;
        }

        public final int getTextStyle() {
            return this.textStyle;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final void setCallback(kotlin.jvm.functions.Function0<Unit> unitCallback) {
            this.callback = unitCallback;
        }

        public final void setSecondaryText(String str) {
            this.secondaryText = str;
        }

        public final void setText(String str) {
            this.text = str;
        }

        public final void setTextStyle(int textStyle) {
            this.textStyle = textStyle;
        }

        public final void setTextColor(int textColor) {
            this.textColor = textColor;
        }
    }
    /**
     * Declared as an inner class, not static, so each binder holds a reference to its popup
     * window.
     */
    public final class ChatInfoMoreBinder extends QuickViewBindingItemBinder<ChatInfoMorePopupWindow.ChatInfoMoreAction, ChatInfoPopBinding> {

        @Override
        public void convert(BinderVBHolder<ChatInfoPopBinding> binderVBHolder, ChatInfoMorePopupWindow.ChatInfoMoreAction chatInfoMoreAction) {
            ChatInfoPopBinding viewBinding = binderVBHolder.getViewBinding();
            viewBinding.text.setText(chatInfoMoreAction.getText());
            // A color of 0 means unset and selects text_0D1324, so a fully transparent color (ARGB
            // 0x00000000) cannot be used for a row.
            if (chatInfoMoreAction.getTextColor() == 0) {
                binderVBHolder.getViewBinding().text.setTextColor(ColorHelper.getColor(R.color.text_0D1324));
            } else {
                binderVBHolder.getViewBinding().text.setTextColor(chatInfoMoreAction.getTextColor());
            }
            BBAppCompatTextView tvChatInfoMoreAction = binderVBHolder.getViewBinding().text;
            // textStyle is passed to ResourceUtils.setStartDrawable as the row's start drawable
            // value; a row that never sets it passes 0.
            ResourceUtils.setStartDrawable(tvChatInfoMoreAction, chatInfoMoreAction.getTextStyle());
        }

        @Override
        public ChatInfoPopBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // attachToParent is false because the RecyclerView adds the item view itself.
            ChatInfoPopBinding inflate = ChatInfoPopBinding.inflate(layoutInflater, parent, false);
            return inflate;
        }

    }
}
