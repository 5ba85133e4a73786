/*
 * Builds the recall, delete and cancel options dialog for a message. onCreateView inflates the
 * ActionRowBinding. initView then picks row texts and a two-part coloured explanation from
 * canRecall, isOwnMessage and isPeerMessage, and wires each row to a 400 ms debounced listener.
 * The recall and delete listeners share one activity-scoped ChatInfoViewModel Lazy, read
 * messageId, selectedMessageIds and conversation through the static accessors, and their LiveData
 * callbacks end in onDeleteFinished. Both that path and a plain dismiss clear loading and run
 * cancelAction at most once.
 */
package com.im.sdk.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import app.chat.binding.ActionRowBinding;
import app.chat.core.OSS;
import app.chat.res.ColorRes;
import app.chat.res.IMSdk;
import app.chat.res.StringIds;
import app.chat3.ChatInfoViewModel;
import app.res2.ResourceExtensionsKt;
import app.common.ViewUtils;

import com.blankj.utilcode.util.SpanUtils;
import com.im.sdk.view.base.IMBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 消息撤回、删除操作弹窗
 */
public final class IMDelMessageOptFragmentIM extends IMBaseDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set in onCreateView; every later access throws if it is still null.
     */
    private ActionRowBinding binding;
    /**
     * When false, initView switches every row text and the explanation to the fallback strings.
     */
    private boolean canRecall = true;
    private OSS conversation;
    /**
     * Together with isPeerMessage, decides whether the recall row and divider are shown and
     * whether the recall line opens the explanation.
     */
    private boolean isOwnMessage;
    private boolean isPeerMessage;
    /**
     * Runs once on dismissal and is then cleared, so closing through both onDeleteFinished and
     * onDismiss never runs it twice.
     */
    private Function0<Unit> cancelAction;
    /**
     * Passed to the recall and delete listeners as their context. If it is null, initView returns
     * without setting texts or click listeners.
     */
    private IMSdk.ImContext messageItem;
    /**
     * Sent with every recall and delete request, including the empty-selection ones.
     */
    private String messageId = "";
    /**
     * An empty list makes the recall and delete rows call retractAllMyMessages and
     * deleteAllMyMessages instead of the list-based methods.
     */
    private List<String> selectedMessageIds = new ArrayList<>();

    // 供点击监听与回调类访问
    public static final String getMessageId(IMDelMessageOptFragmentIM fragment) {
        return fragment.messageId;
    }

    public static final ActionRowBinding getBinding(IMDelMessageOptFragmentIM fragment) {
        return fragment.binding;
    }

    /**
     * Returns the field itself, so listeners check isEmpty on the current list at tap time.
     */
    public static final List getSelectedMessageIds(IMDelMessageOptFragmentIM fragment) {
        return fragment.selectedMessageIds;
    }

    public static final OSS getConversation(IMDelMessageOptFragmentIM fragment) {
        return fragment.conversation;
    }

    /**
     * Resolves the shared Lazy, which creates the ChatInfoViewModel in the activity's store on
     * first use.
     */
    public static final ChatInfoViewModel getViewModel(Lazy lazy) {
        return resolveViewModel(lazy);
    }

    /**
     * Shared end point for all four result callbacks.
     */
    public static final void onDeleteFinished(IMDelMessageOptFragmentIM fragment) {
        fragment.dismissWithCallback();
    }

    private static final ChatInfoViewModel resolveViewModel(Lazy<ChatInfoViewModel> lazy) {
        return lazy.getValue();
    }

    /**
     * Clears loading, runs cancelAction and nulls it before calling onDismiss. onDismiss then
     * finds it null and does not run it again.
     */
    private final void dismissWithCallback() {
        hideLoading();
        Function0<Unit> unitCallback = this.cancelAction;
        if (unitCallback != null) {
            unitCallback.invoke();
        }
        this.cancelAction = null;
        onDismiss();
    }

    @Override
    public int getLayoutId() {
        // Returns 0; the view is supplied by onCreateView from the binding instead.
        return 0;
    }

    @Override
    public void initView() {
        final IMSdk.ImContext imContext = messageItem;
        // Without a message context nothing is wired, and the rows keep their inflated defaults.
        if (imContext == null) {
            return;
        }
        // Supplies the host activity's ViewModelStore, so the view model is shared with the
        // activity and outlives this dialog.
        final class ActivityStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
            ActivityStoreProvider() {
                super(0);
            }

            @Override
            public final ViewModelStore invoke() {
                ViewModelStore viewModelStore = IMDelMessageOptFragmentIM.this.requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "this.requireActivity().viewModelStore");
                return viewModelStore;
            }
        }
        IMDelMessageOptFragmentIM iMDelMessageOptFragmentIM = this;
        // The null factory argument makes the Lazy use the fragment's default factory. Nothing is
        // created until a listener calls getValue.
        final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(iMDelMessageOptFragmentIM, Reflection.getOrCreateKotlinClass(ChatInfoViewModel.class), new ActivityStoreProvider(), null);
        // Shows the recall row and separator for own messages or ones not marked as the peer's.
        // For example, canRecall true, isOwnMessage false and isPeerMessage true skip this, and
        // the recall row keeps its inflated visibility.
        if (this.canRecall && (this.isOwnMessage || !this.isPeerMessage)) {
            ActionRowBinding actionRowBinding = this.binding;
            if (actionRowBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding = null;
            }
            AppCompatTextView appCompatTextView = actionRowBinding.thirdText;
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "mbinding.deleteRecall");
            ViewUtils.show(appCompatTextView);
            ActionRowBinding actionRowBinding2 = this.binding;
            if (actionRowBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding2 = null;
            }
            View view = actionRowBinding2.separator;
            Intrinsics.checkNotNullExpressionValue(view, "mbinding.viewDivider");
            ViewUtils.show(view);
        }
        // Row texts and the explanation come from the normal strings when recall is allowed, and
        // from the fallback strings otherwise.
        if (this.canRecall) {
            ActionRowBinding actionRowBinding3 = this.binding;
            if (actionRowBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding3 = null;
            }
            actionRowBinding3.thirdText.setText(ResourceExtensionsKt.getString(StringIds.recallOptionText));
            ActionRowBinding actionRowBinding4 = this.binding;
            if (actionRowBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding4 = null;
            }
            actionRowBinding4.firstText.setText(ResourceExtensionsKt.getString(StringIds.deleteOptionText));
            ActionRowBinding actionRowBinding5 = this.binding;
            if (actionRowBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding5 = null;
            }
            // SpanUtils colours each piece with the setForegroundColor that follows its append:
            // labels in ACCENT, descriptions in TEXT. create() writes the result into titleText.
            SpanUtils spanUtils = SpanUtils.with(actionRowBinding5.titleText);
            // The recall explanation line is prefixed only when the recall row is shown: the
            // user's own message, or one that is not purely the peer's.
            if (this.isOwnMessage || !this.isPeerMessage) {
                spanUtils.append(ResourceExtensionsKt.getString(StringIds.recallOptionText) + "：").setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.ACCENT)).append(ResourceExtensionsKt.getString(StringIds.recallOptionDesc)).setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.TEXT)).append("\n");
            }
            // The delete line is always present and ends the text without a trailing newline.
            spanUtils.append(ResourceExtensionsKt.getString(StringIds.deleteOptionText) + "：").setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.ACCENT)).append(ResourceExtensionsKt.getString(StringIds.deleteOptionDesc)).setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.TEXT)).create();
        } else {
            ActionRowBinding actionRowBinding6 = this.binding;
            if (actionRowBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding6 = null;
            }
            actionRowBinding6.thirdText.setText(ResourceExtensionsKt.getString(StringIds.fallbackRecallOptionText));
            ActionRowBinding actionRowBinding7 = this.binding;
            if (actionRowBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding7 = null;
            }
            actionRowBinding7.firstText.setText(ResourceExtensionsKt.getString(StringIds.fallbackDeleteOptionText));
            ActionRowBinding actionRowBinding8 = this.binding;
            if (actionRowBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mbinding");
                actionRowBinding8 = null;
            }
            // The fallback explanation always has both lines, separated by a newline, whatever the
            // ownership flags are.
            SpanUtils.with(actionRowBinding8.titleText).append(ResourceExtensionsKt.getString(StringIds.fallbackRecallOptionText) + "：").setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.ACCENT)).append(ResourceExtensionsKt.getString(StringIds.fallbackRecallOptionDesc)).setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.TEXT)).append("\n").append(ResourceExtensionsKt.getString(StringIds.fallbackDeleteOptionText) + "：").setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.ACCENT)).append(ResourceExtensionsKt.getString(StringIds.fallbackDeleteOptionDesc)).setForegroundColor(ResourceExtensionsKt.getColor(ColorRes.TEXT)).create();
        }
        ActionRowBinding actionRowBinding9 = this.binding;
        if (actionRowBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            actionRowBinding9 = null;
        }
        AppCompatTextView appCompatTextView2 = actionRowBinding9.thirdText;
        Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "mbinding.deleteRecall");
        // The listener is attached even when the recall row was not shown above. It shares
        // viewModelLazy with the delete listener, so both use one view model.
        appCompatTextView2.setOnClickListener(new RecallClickListener(400L, this, imContext, viewModelLazy));
        ActionRowBinding actionRowBinding10 = this.binding;
        if (actionRowBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            actionRowBinding10 = null;
        }
        View deleteView = actionRowBinding10.firstText;
        Intrinsics.checkNotNullExpressionValue(deleteView, "mbinding.delete");
        deleteView.setOnClickListener(new DeleteClickListener(400L, this, imContext, viewModelLazy));
        ActionRowBinding actionRowBinding11 = this.binding;
        if (actionRowBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            actionRowBinding11 = null;
        }
        View cancelView = actionRowBinding11.secondText;
        Intrinsics.checkNotNullExpressionValue(cancelView, "mbinding.deleteCancel");
        cancelView.setOnClickListener(new CancelClickListener(400L, this));
    }

    @Override
    public void onDismiss() {
        // Runs the base dismissal first, then clears loading and fires cancelAction once; a second
        // call finds it null.
        super.onDismiss();
        hideLoading();
        Function0<Unit> unitCallback = this.cancelAction;
        if (unitCallback != null) {
            unitCallback.invoke();
        }
        this.cancelAction = null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Keeps the binding in a field before returning its root, because initView and the
        // listeners read it later.
        ActionRowBinding inflate = ActionRowBinding.inflateWithParent(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        this.binding = inflate;
        if (inflate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mbinding");
            inflate = null;
        }

        RelativeLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mbinding.root");
        return root;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
