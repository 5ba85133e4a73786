/*
 * Bottom-sheet dialog that asks whether to delete a chat, or the selected messages, for the
 * current user only or for everyone. The factory builds an instance and applies the options to its
 * fields through configure and applyOptions. It also writes them into the arguments Bundle, which
 * onCreate reads back. initView picks labels and explanatory text by mode and wires three buttons
 * to debounced click listeners. The delete and recall listeners read chatId, messageIds and
 * messageData through the static accessors, send a request to the IM client, then call
 * dismissAfterAction, which runs the callback once and dismisses the sheet.
 */
package com.im.bbchat.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.SpanUtils;
import com.im.bbc.R;
import com.im.bbchat.base.BaseDialogFragment;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.sdk.view.ChatView;

import ui.binding.ChatDeleteMessageDialogBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.common.ColorHelper;
import app.common.ResourceUtils;
import app.common.ViewUtils;

import or.CollectionUtils;

import kotlin.jvm.functions.Function0;

public final class DelMessageOptFragment extends BaseDialogFragment<ChatDeleteMessageDialogBinding> {

    public static final FragmentFactory Companion = new FragmentFactory(null);
    private Function0<Unit> callback;
    private String chatId = "";
    private ChatView.ChatActions messageData;
    /**
     * An empty list means the whole chat is the target: the delete and recall listeners then act
     * on chatId instead of on messages.
     */
    private List<String> messageIds = new ArrayList();
    private boolean multipleSelection;
    /**
     * Used only in standard mode, together with multipleSelection, to decide whether the
     * delete-for-everyone row and its explanation are shown.
     */
    private boolean senderCanRecall;
    /**
     * True selects the message wording and may hide the recall row; false selects the page wording
     * and always keeps both delete rows visible.
     */
    private boolean standardMode = true;

    public static final class FragmentFactory {
        private FragmentFactory() {
        }

        public FragmentFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Fills in defaults for omitted arguments by bit: 2 clears chatActions, 4 and 8 force
         * standardMode and multipleSelection to false, 16 clears senderCanRecall and 32 drops the
         * callback. For example, mask 36 builds a non-standard sheet with no callback. chatId is
         * always passed through as given.
         */
        public static DelMessageOptFragment create$default(FragmentFactory fragmentFactory, String str, ChatView.ChatActions chatActions, boolean standardMode, boolean multipleSelection, boolean senderCanRecall, Function0 unitCallback, int mask, Object obj) {
            if ((mask & 2) != 0) {
                chatActions = null;
            }
            standardMode = (mask & 4) != 0 ? false : standardMode;
            multipleSelection = (mask & 8) != 0 ? false : multipleSelection;
            if ((mask & 16) != 0) {
                senderCanRecall = false;
            }
            if ((mask & 32) != 0) {
                unitCallback = null;
            }
            return fragmentFactory.create(str, chatActions, standardMode, multipleSelection, senderCanRecall, unitCallback);
        }

        /**
         * chatId must be non-null. The options are also kept in the Bundle, so a fragment recreated
         * by the system gets them back in onCreate; messageData and the callback cannot be kept
         * there and come back null.
         */
        public final DelMessageOptFragment create(String chatId, ChatView.ChatActions messageData, boolean standardMode, boolean multipleSelection, boolean senderCanRecall, Function0<Unit> callback) {
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Bundle bundle = new Bundle();
            DelMessageOptFragment delMessageOptFragment = new DelMessageOptFragment();
            delMessageOptFragment.setArguments(bundle);
            // configure runs before the Bundle is filled, so the messageIds and multipleSelection
            // stored below are the derived values. With three pending ids and multipleSelection
            // false, the Bundle gets a copy of the three ids and multipleSelection true.
            DelMessageOptFragment.configure(delMessageOptFragment, chatId, messageData, standardMode, multipleSelection, senderCanRecall, callback);
            bundle.putString("chatId", chatId);
            bundle.putStringArrayList("messageIds", new ArrayList<>(delMessageOptFragment.messageIds));
            bundle.putBoolean("standardMode", standardMode);
            bundle.putBoolean("multipleSelection", delMessageOptFragment.multipleSelection);
            bundle.putBoolean("senderCanRecall", senderCanRecall);
            return delMessageOptFragment;
        }
    }

    /**
     * Copies the pending ids of messageData into a fresh mutable list, or uses a new empty list
     * when messageData or its ids are null, so messageIds is non-null after this call.
     */
    private final void applyOptions(String chatId, ChatView.ChatActions messageData, boolean standardMode, boolean multipleSelection, boolean senderCanRecall, Function0<Unit> unitCallback) {
        this.standardMode = standardMode;
        this.multipleSelection = multipleSelection;
        this.senderCanRecall = senderCanRecall;
        this.chatId = chatId;
        this.callback = unitCallback;
        List<String> list = null;
        if (messageData != null) {
            List<String> pendingIds = messageData.getPendingIds();
            if (pendingIds != null) {
                list = CollectionUtils.toMutableList(pendingIds);
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        this.messageIds = list;
        this.messageData = messageData;
        // More than one selected message always counts as a multiple selection
        if (!this.multipleSelection) {
            this.multipleSelection = list.size() > 1;
        }
    }

    /**
     * The callback is cleared after it runs, so a second call only dismisses and never invokes it
     * again.
     */
    private final void invokeCallbackAndDismiss() {
        Function0<Unit> unitCallback = this.callback;
        if (unitCallback != null) {
            unitCallback.invoke();
        }
        this.callback = null;
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The options create() kept in the arguments, read again by a fragment the system recreates.
        Bundle arguments = requireArguments();
        this.chatId = arguments.getString("chatId", "");
        this.messageIds = arguments.getStringArrayList("messageIds");
        this.standardMode = arguments.getBoolean("standardMode", true);
        this.multipleSelection = arguments.getBoolean("multipleSelection");
        this.senderCanRecall = arguments.getBoolean("senderCanRecall");
    }

    @Override
    protected ChatDeleteMessageDialogBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ChatDeleteMessageDialogBinding chatDeleteMessageDialogBindingInflate = ChatDeleteMessageDialogBinding.inflateAndAttach(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(chatDeleteMessageDialogBindingInflate, "inflate(inflater, container, false)");
        return chatDeleteMessageDialogBindingInflate;
    }

    @Override
    public void initView() {
        // In standard mode the delete-for-everyone row and its divider are hidden unless the
        // selection is single and the sender may recall it. For example, multipleSelection true
        // hides them even when senderCanRecall is true. In page mode they always stay visible.
        if (this.standardMode && (this.multipleSelection || !this.senderCanRecall)) {
            BBAppCompatTextView deleteRecall = ((ChatDeleteMessageDialogBinding) getBinding()).deleteRecall;
            Intrinsics.checkNotNullExpressionValue(deleteRecall, "binding.deleteRecall");
            ViewUtils.gone(deleteRecall);
            View viewDivider = ((ChatDeleteMessageDialogBinding) getBinding()).viewDivider;
            Intrinsics.checkNotNullExpressionValue(viewDivider, "binding.viewDivider");
            ViewUtils.gone(viewDivider);
        }
        if (this.standardMode) {
            ((ChatDeleteMessageDialogBinding) getBinding()).deleteRecall.setText(ResourceUtils.getString(R.string.message_delete_everyone));
            ((ChatDeleteMessageDialogBinding) getBinding()).delete.setText(ResourceUtils.getString(R.string.message_delete_me));
            SpanUtils spanUtils = SpanUtils.with(((ChatDeleteMessageDialogBinding) getBinding()).alertText);
            // The everyone explanation is added only under the same condition that kept the recall
            // row visible, so the text matches the rows on screen.
            if (!this.multipleSelection && this.senderCanRecall) {
                spanUtils.append(ResourceUtils.getString(R.string.message_delete_everyone) + (char) 65306).setForegroundColor(ColorHelper.getColor(R.color.text_5E6A81)).append(ResourceUtils.getString(R.string.message_delete_everyone_tip)).setForegroundColor(ColorHelper.getColor(R.color.text_A2A8C3)).append("\n");
            }
            // create() applies the built spans to alertText; each line is a darker label, a
            // separator character and a lighter tip.
            spanUtils.append(ResourceUtils.getString(R.string.message_delete_me) + (char) 65306).setForegroundColor(ColorHelper.getColor(R.color.text_5E6A81)).append(ResourceUtils.getString(R.string.message_delete_me_tip)).setForegroundColor(ColorHelper.getColor(R.color.text_A2A8C3)).create();
        } else {
            ((ChatDeleteMessageDialogBinding) getBinding()).deleteRecall.setText(ResourceUtils.getString(R.string.page_delete_everyone));
            ((ChatDeleteMessageDialogBinding) getBinding()).delete.setText(ResourceUtils.getString(R.string.page_delete_me));
            // Page wording always explains both choices, because both rows stay visible in this
            // mode.
            SpanUtils.with(((ChatDeleteMessageDialogBinding) getBinding()).alertText).append(ResourceUtils.getString(R.string.page_delete_everyone) + (char) 65306).setForegroundColor(ColorHelper.getColor(R.color.text_5E6A81)).append(ResourceUtils.getString(R.string.page_delete_everyone_tip)).setForegroundColor(ColorHelper.getColor(R.color.text_A2A8C3)).append("\n").append(ResourceUtils.getString(R.string.page_delete_me) + (char) 65306).setForegroundColor(ColorHelper.getColor(R.color.text_5E6A81)).append(ResourceUtils.getString(R.string.page_delete_me_tip)).setForegroundColor(ColorHelper.getColor(R.color.text_A2A8C3)).create();
        }
        View deleteRecall2 = ((ChatDeleteMessageDialogBinding) getBinding()).deleteRecall;
        Intrinsics.checkNotNullExpressionValue(deleteRecall2, "binding.deleteRecall");
        // Each of the three buttons gets a 600 ms window, so a tap within 600 ms of the button's
        // previous tap does nothing.
        deleteRecall2.setOnClickListener(new RecallClickListener(600L, this));
        View deleteBtn = ((ChatDeleteMessageDialogBinding) getBinding()).delete;
        Intrinsics.checkNotNullExpressionValue(deleteBtn, "binding.delete");
        deleteBtn.setOnClickListener(new DeleteClickListener(600L, this));
        View deleteCancel = ((ChatDeleteMessageDialogBinding) getBinding()).deleteCancel;
        Intrinsics.checkNotNullExpressionValue(deleteCancel, "binding.deleteCancel");
        deleteCancel.setOnClickListener(new CancelClickListener(600L, this));
    }

    /**
     * These static accessors let the click listeners in this package read private state. They
     * return whatever the fields hold at click time, including values reloaded in onCreate.
     */
    public static final String getChatId(DelMessageOptFragment delMessageOptFragment) {
        return delMessageOptFragment.chatId;
    }

    public static final ChatView.ChatActions getMessageData(DelMessageOptFragment delMessageOptFragment) {
        return delMessageOptFragment.messageData;
    }

    public static final List getMessageIds(DelMessageOptFragment delMessageOptFragment) {
        return delMessageOptFragment.messageIds;
    }

    /**
     * Called by the delete and recall listeners after they issue their request.
     */
    public static final void dismissAfterAction(DelMessageOptFragment delMessageOptFragment) {
        delMessageOptFragment.invokeCallbackAndDismiss();
    }

    /**
     * Lets the factory apply options to a new instance before the arguments are written.
     */
    public static final void configure(DelMessageOptFragment delMessageOptFragment, String chatId, ChatView.ChatActions messageData, boolean standardMode, boolean multipleSelection, boolean senderCanRecall, Function0 callback) {
        delMessageOptFragment.applyOptions(chatId, messageData, standardMode, multipleSelection, senderCanRecall, callback);
    }
}
