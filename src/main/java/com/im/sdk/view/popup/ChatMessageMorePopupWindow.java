/*
 * Shows a popup list of MenuItem2 entries, each bundling a title, an icon, an optional text color,
 * a MenuAction kind and an action to run when tapped. The constructor inflates the content view,
 * which stores mBinding, and then creates the MultiTypeAdapter. setItems configures the
 * RecyclerView with width, item registration, layout manager, divider and rounded corners, then
 * loads the list. A tap runs the tapped item's own action and dismisses the popup, so each entry
 * carries its behavior with it. MenuItem2 is also the entry type used by the chat-list popup.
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

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.chat.binding.LabelIconBinding;
import databinding.MessageMorePopupBinding;

import app.chat.model.ImUiSetting;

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

import kotlin.jvm.functions.Function0;

public final class ChatMessageMorePopupWindow extends BasePopupWindow {

    private MessageMorePopupBinding mBinding;

    /**
     * The same adapter instance is reused by every setItems call.
     */
    private final MultiTypeAdapter adapter;

    public ChatMessageMorePopupWindow(Context context) {
        super(context);
        // onCreateContentView assigns mBinding here, before the adapter exists, and setItems
        // depends on that binding being set.
        setContentView(onCreateContentView());
        this.adapter = new MultiTypeAdapter();
    }

    /**
     * The arguments are ignored, so every gap uses the menu_divider drawable.
     */
    private static Drawable getDividerDrawable(int position, RecyclerView view) {
        return ResourceUtils.getDrawable(DrawableIds.menu_divider);
    }

    public final void setItems(List<MenuItem2> list) {
        // Width is fixed at 210 dp, converted to pixels each time the items are set.
        setWidth(ResourceExtensionsKt.dpToPx(210.0f));
        this.mBinding.rvChatMessageMorePop.setAdapter(this.adapter);
        this.adapter.register(MenuItem2.class, new MoreItemAdapter(), null);
        this.mBinding.rvChatMessageMorePop.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView recyclerView = this.mBinding.rvChatMessageMorePop;
        // Kotlin default-argument call: the mask marks which arguments take their defaults
        RecyclerViewKt.addItemDecoration$default(recyclerView, null, null, null, 0, 0, 0, null, false, null, null, null, (position, view) -> getDividerDrawable(position, view), 1919, null);
        RecyclerView roundedView = this.mBinding.rvChatMessageMorePop;
        ViewUtils.roundCorners(roundedView, ResourceExtensionsKt.dpToPx(12.0f));
        this.adapter.setOnItemClickListener((clickedAdapter, view, position) -> onItemClick(this, clickedAdapter, view, position));
        this.adapter.setItems(list);
    }

    /**
     * The action comes from the tapped item itself. A null action still dismisses the popup, while
     * an item of another type is ignored and the popup stays open.
     */
    private static void onItemClick(ChatMessageMorePopupWindow window, MessageAdapter clickedAdapter, View view, int position) {
        Object item = clickedAdapter.getItem(position);
        if (item instanceof MenuItem2) {
            Function0<Unit> action = ((MenuItem2) item).getAction();
            if (action != null) {
                action.invoke();
            }
            window.dismiss();
        }
    }

    public View onCreateContentView() {
        MessageMorePopupBinding it = MessageMorePopupBinding.inflate(LayoutInflater.from(getContext()), null, false);
        this.mBinding = it;
        RelativeLayout root = it.getRoot();
        return root;
    }

    /**
     * A mutable entry filled through setters. The title starts as an empty string rather than
     * null, iconRes and textColor start at 0, and action and kind start as null.
     */
    public static final class MenuItem2 {
        public static final Companion Companion = new Companion(null);
        /**
         * Run by onItemClick just before the popup dismisses. If it is null, a tap only closes the
         * popup.
         */
        private Function0<Unit> action;
        private int iconRes;
        private ImUiSetting.MenuAction kind;
        /**
         * 0 is treated by the row adapter as "use the menu_text color".
         */
        private int textColor;
        private String title = "";

        public final int getIconRes() {
            return this.iconRes;
        }

        public final int getTextColor() {
            return this.textColor;
        }

        public final Function0<Unit> getAction() {
            return this.action;
        }

        public final ImUiSetting.MenuAction getKind() {
            return this.kind;
        }

        public final String getTitle() {
            return this.title;
        }

        public final void setTitle(String str) {
            this.title = str;
        }

        public final void setIconRes(int i) {
            this.iconRes = i;
        }

        public final void setTextColor(int i) {
            this.textColor = i;
        }

        public final void setAction(Function0<Unit> unitCallback) {
            this.action = unitCallback;
        }

        public final void setKind(ImUiSetting.MenuAction menuAction) {
            this.kind = menuAction;
        }

        /**
         * Holds no members; the constructor taking DefaultConstructorMarker only delegates to the private one.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }
        }
    }

    /**
     * Fills each row from a MenuItem2. It is registered for that class in setItems.
     */
    public final class MoreItemAdapter extends ViewBindingAdapter<MenuItem2, LabelIconBinding> {
        public MoreItemAdapter() {
        }

        @Override
        public void bind(ViewBindingHolder<LabelIconBinding> holder, MenuItem2 data) {
            holder.getViewBinding().labelText.setText(data.getTitle());
            // A text color of 0 falls back to menu_text, so the default applies both when the
            // color is unset and when it is set to 0.
            if (data.getTextColor() == 0) {
                holder.getViewBinding().labelText.setTextColor(ResourceExtensionsKt.getColor(ColorRes.menu_text));
            } else {
                holder.getViewBinding().labelText.setTextColor(data.getTextColor());
            }
            holder.getViewBinding().iconImage.setImageResource(data.getIconRes());
        }

        @Override
        public LabelIconBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            LabelIconBinding inflate = LabelIconBinding.inflateWithParent(layoutInflater, parent, false);
            return inflate;
        }
    }
}
