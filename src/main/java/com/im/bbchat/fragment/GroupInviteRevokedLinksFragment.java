/*
 * Shows the revoked invite links of one chat in a list. initView subscribes to group invite
 * events, sets up the RecyclerView and adapter, shows a loading state and then calls observeLinks.
 * observeLinks subscribes to the view model's LiveData for the chat and fills the adapter on each
 * emission. The view model comes from the host activity's ViewModelStore, so it is shared with
 * other fragments of that activity that request the same class. The chatId is taken from the
 * constructor or, if that was empty, restored from saved state before the superclass handles view
 * creation.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.common.RecyclerViewKt;
import app.contact.GroupInviteLinkVo;
import app.viewmodel.GroupInviteLinksViewModel;

import com.im.bbchat.dialog.GroupQrDetailDialog;
import com.im.bbchat.event.GroupInviteEvent;
import com.im.bbchat.fragment.base.BaseGroupInviteLinksFragment;
import com.im.bbchat.manager.GroupInviteLinksManager;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;

import popup.CustomDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import ui.binding.GroupInviteLinksBinding;

public final class GroupInviteRevokedLinksFragment extends BaseGroupInviteLinksFragment<GroupInviteLinksBinding> {
    /**
     * Empty when built through the no-argument constructor, and never null because the main
     * constructor rejects null.
     */
    private String chatId;
    private final BaseBinderAdapter adapter = new BaseBinderAdapter();
    /**
     * Created on first getValue; the store and factory suppliers both resolve against
     * requireActivity(), so this fails if read before the fragment is attached.
     */
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(GroupInviteLinksViewModel.class), new GroupInviteViewModelStoreSupplier(this), new GroupInviteViewModelFactorySupplier(this));

    private final GroupInviteLinksViewModel getViewModel() {
        return (GroupInviteLinksViewModel) this.viewModel.getValue();
    }

    public GroupInviteRevokedLinksFragment() {
        // Mask bit 1 is set, so the delegate constructor replaces the null with an empty chatId.
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public GroupInviteRevokedLinksFragment(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Uses the given string only when bit 1 of the mask is clear; for example, mask 1 gives ""
        // and mask 0 keeps str.
        this((i & 1) != 0 ? "" : str);
    }

    public GroupInviteRevokedLinksFragment(String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "chatId");
        this.chatId = str;
    }

    @Override
    protected GroupInviteLinksBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Not attached to the container (false), which leaves it to the fragment to add the root
        // view.
        GroupInviteLinksBinding inflate = GroupInviteLinksBinding.inflate(getLayoutInflater(), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater, container, false)");
        return inflate;
    }

    @Override
    protected void initView() {
        // This fragment is passed as the owner. A null event yields a null chatId, which never
        // equals the non-null chatId field, so null events are ignored.
        GroupInviteLinksManager.INSTANCE.observeEvents(this, new GroupInviteEvent.Callback() {
            @Override
            public void onEvent(GroupInviteEvent.Message event) {
                // Only reload when the event belongs to this chat
                if (!Intrinsics.areEqual(event != null ? event.getChatId() : null, GroupInviteRevokedLinksFragment.this.getChatId())) {
                    return;
                }
                GroupInviteRevokedLinksFragment.this.observeLinks();
            }
        });
        // Reuses the effective-links fragment's item binder, so revoked and effective links render
        // the same way.
        this.adapter.addItemBinder(GroupInviteLinkVo.class, new GroupInviteEffectiveLinksFragment.LinkItemBinder(), null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // 1 is RecyclerView.VERTICAL.
        layoutManager.setOrientation(1);
        ((GroupInviteLinksBinding) getBinding()).linkList.setLayoutManager(layoutManager);
        ((GroupInviteLinksBinding) getBinding()).linkList.setAdapter(this.adapter);
        // Routed through a static helper that is given this fragment explicitly.
        this.adapter.setOnItemClickListener((itemAdapter, view, position) -> onItemClick(this, (BaseBinderAdapter) itemAdapter, view, position));
        RecyclerView recyclerView = ((GroupInviteLinksBinding) getBinding()).linkList;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.linkList");
        // The loading state stays until observeLinks delivers the first list.
        RecyclerViewKt.showLoading$default(recyclerView, null, 1, null);
        observeLinks();
    }

    private static final void onItemClick(GroupInviteRevokedLinksFragment groupInviteRevokedLinksFragment, BaseBinderAdapter baseBinderAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(groupInviteRevokedLinksFragment, "this$0");
        Intrinsics.checkNotNullParameter(baseBinderAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Reads from the fragment's own adapter by position; items that are not GroupInviteLinkVo
        // are ignored.
        Object item = groupInviteRevokedLinksFragment.adapter.getItem(i);
        if (item instanceof GroupInviteLinkVo) {
            groupInviteRevokedLinksFragment.showQrDetailDialog((GroupInviteLinkVo) item);
        }
    }

    private final void showQrDetailDialog(GroupInviteLinkVo groupInviteLinkVo) {
        Context requireContext = requireContext();
        // The background is dimmed, animation is off, and the dialog closes on back or on an
        // outside tap.
        CustomDialog.Builder cancelOnTouchOutside = new CustomDialog.Builder(requireContext).setDimAmount(Boolean.TRUE).setAnimation(Boolean.FALSE).setCancelable(true).setCanceledOnTouchOutside(true);
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        String inviteId = groupInviteLinkVo.getInviteId();
        // Only the invite id is handed to the QR detail content; the rest of the link object is
        // not passed on.
        cancelOnTouchOutside.setContentView(new GroupQrDetailDialog(requireContext2, inviteId)).show();
    }

    @Override
    public void refreshInviteLinks() {
        // Asks the view model to reload for the current chatId; results arrive through the
        // LiveData that observeLinks subscribes to.
        getViewModel().refreshInviteRevokedLinks(this.chatId);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Restores only when there is saved state and no id was supplied, so a constructor id
        // takes precedence, and a missing or empty saved value leaves chatId as "".
        if (bundle != null && TextUtils.isEmpty(this.chatId)) {
            String string = bundle.getString("chatId");
            if (string == null) {
                string = "";
            }
            if (!TextUtils.isEmpty(string)) {
                this.chatId = string;
            }
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Written under the same "chatId" key that onViewCreated reads back.
        bundle.putString("chatId", this.chatId);
    }

    public void observeLinks() {
        // The observer is bound to the view lifecycle, so it is removed when the view is torn down.
        if (getView() == null) {
            return;
        }
        LiveData data = getViewModel().getGroupInviteRevokedLinks(this.chatId);
        // Shows the loaded links and sets the empty view
        final class LinksLoadedCallback extends Lambda implements Function1 {
            LinksLoadedCallback() {
                super(1);
            }

            public final void onLinksLoaded(List<GroupInviteLinkVo> list) {
                // setList replaces the whole list. The empty view is set afterwards, so an empty
                // result shows that layout in place of the loading state.
                adapter.setList(list);
                adapter.setEmptyView(com.im.bbc.R.layout.layout_im_list_empty_new_top_no_bg);
            }

            @Override
            public Object invoke(Object o) {
                // Casts the untyped argument to a List and returns Unit to meet the Function1
                // contract.
                onLinksLoaded((List) o);
                return Unit.INSTANCE;
            }
        }
        LinksLoadedCallback callback = new LinksLoadedCallback();
        // The adapter makes the callback usable as an Observer; a new callback instance is created
        // on each call.
        data.observe(getViewLifecycleOwner(), new GroupInviteFunctionObserver(callback));
    }

    /**
     * Read by the event callback in initView to filter events by chat.
     */
    public final String getChatId() {
        return this.chatId;
    }
}
