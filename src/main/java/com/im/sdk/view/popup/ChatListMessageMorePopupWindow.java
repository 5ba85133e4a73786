/*
 * Shows a popup menu of MenuItem2 entries for the chat list and hands the tapped entry to one
 * caller-supplied listener. The constructor inflates the content view, which assigns mBinding, and
 * only then creates the MultiTypeAdapter. setItems wires that adapter into the RecyclerView, fixes
 * the width, rounds the corners, adds a divider once, and loads the entries. A tap passes the item
 * to itemClickListener and closes the popup. The item's own action is not run here, so the
 * listener decides what a selection does.
 */
package com.im.sdk.view.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.binding.LabelIconBinding;
import databinding.MessageMorePopupBinding;

import app.chat.res.ColorRes;
import app.chat.res.DrawableIds;

import app.res2.ResourceExtensionsKt;
import app.common.ViewUtils;

import chat.adapter.ViewBindingAdapter;

import com.blankj.utilcode.util.ResourceUtils;

import adapter.MessageAdapter;
import adapter.MultiTypeAdapter;

import java.util.List;

import kotlin.Unit;

import razerdp.basepopup.BasePopupWindow;

import app.common.RecyclerViewKt;

import kotlin.jvm.functions.Function1;

public final class ChatListMessageMorePopupWindow extends BasePopupWindow {
    /**
     * One adapter serves the popup's whole lifetime, so repeated setItems calls refill it rather
     * than replace it.
     */
    private final MultiTypeAdapter adapter;
    /**
     * Optional. When it is null, a tap on an entry still dismisses the popup but triggers nothing
     * else.
     */
    private Function1<? super ChatMessageMorePopupWindow.MenuItem2, Unit> itemClickListener;
    private MessageMorePopupBinding mBinding;

    public ChatListMessageMorePopupWindow(Context context) {
        super(context);
        // onCreateContentView assigns mBinding, so the binding exists once the constructor
        // returns. The adapter is created afterwards because that call does not need it.
        setContentView(onCreateContentView());
        this.adapter = new MultiTypeAdapter();
    }

    /**
     * Position and view are ignored, so every gap gets the same menu_divider drawable.
     */
    private static Drawable getDividerDrawable(int position, RecyclerView view) {
        return ResourceUtils.getDrawable(DrawableIds.menu_divider);
    }

    /**
     * Call this only after a() has run, because mBinding is assigned there and is null before.
     * Each call registers the item adapter again, re-sets the layout manager and click listener,
     * adds the divider decoration only on the first call, then replaces the data.
     */
    public final void setItems(List<ChatMessageMorePopupWindow.MenuItem2> list) {
        // The 210 dp width is converted to pixels and applied again on every call.
        setWidth(ResourceExtensionsKt.dpToPx(210.0f));
        this.mBinding.rvChatMessageMorePop.setAdapter(this.adapter);
        this.adapter.register(ChatMessageMorePopupWindow.MenuItem2.class, new ChatListMoreItemAdapter(), null);
        this.mBinding.rvChatMessageMorePop.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = this.mBinding.rvChatMessageMorePop;
        // Kotlin default-argument call: the mask marks which arguments take their defaults
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerViewKt.addItemDecoration$default(recyclerView, null, null, null, 0, 0, 0, null, false, null, null, null, (position, view) -> getDividerDrawable(position, view), 1919, null);
        }
        RecyclerView roundedView = this.mBinding.rvChatMessageMorePop;
        ViewUtils.roundCorners(roundedView, ResourceExtensionsKt.dpToPx(12.0f));
        this.adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(this, clickedAdapter, view, position));
        this.adapter.setItems(list);
    }

    /**
     * Only MenuItem2 items react. A tap on any other type does nothing and leaves the popup open.
     */
    private static void onItemClick(ChatListMessageMorePopupWindow window, MessageAdapter clickedAdapter, View view, int position) {
        Object item = clickedAdapter.getItem(position);
        if (item instanceof ChatMessageMorePopupWindow.MenuItem2) {
            Function1 itemClickCallback = window.itemClickListener;
            if (itemClickCallback != null) {
                itemClickCallback.invoke(item);
            }
            window.dismiss();
        }
    }

    public View onCreateContentView() {
        MessageMorePopupBinding inflate = MessageMorePopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        this.mBinding = inflate;
        RelativeLayout root = inflate.getRoot();
        return root;
    }

    /**
     * Binds each MenuItem2 to a LabelIconBinding row that shows the title, a text color and an
     * icon.
     */
    public final class ChatListMoreItemAdapter extends ViewBindingAdapter<ChatMessageMorePopupWindow.MenuItem2, LabelIconBinding> {
        public ChatListMoreItemAdapter() {
        }

        @Override
        public void bind(ViewBindingHolder<LabelIconBinding> holder, ChatMessageMorePopupWindow.MenuItem2 data) {
            holder.getViewBinding().labelText.setText(data.getTitle());
            // A text color of 0 means "not set" and falls back to menu_text. So a color whose int
            // value is exactly 0 cannot be applied and is also replaced by the default.
            if (data.getTextColor() == 0) {
                holder.getViewBinding().labelText.setTextColor(ResourceExtensionsKt.getColor(ColorRes.menu_text));
            } else {
                holder.getViewBinding().labelText.setTextColor(data.getTextColor());
            }
            holder.getViewBinding().iconImage.setImageResource(data.getIconRes());
        }

        @Override
        public LabelIconBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches each row view itself.
            LabelIconBinding inflate = LabelIconBinding.inflateWithParent(layoutInflater, parent, false);
            return inflate;
        }
    }

    public final void setItemClickListener(Function1<? super ChatMessageMorePopupWindow.MenuItem2, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final Function1<? super ChatMessageMorePopupWindow.MenuItem2, Unit> getItemClickListener() {
        return itemClickListener;
    }
}
