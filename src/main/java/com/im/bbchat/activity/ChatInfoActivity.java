/*
 * Shows the chat info screen for one user id; its content comes from the nav_chat_info graph
 * placed in the layout's fragment container. initData reads the user id, page source, from id and
 * group chat id from the intent and passes them to a ChatInfoViewModel. That view model is created
 * lazily through the three provider classes in this package and kept in this activity's store. A
 * new intent for a running instance replaces the stored intent and reruns initData and
 * initObservers. Companion.start picks between two sets of intent flags depending on where a chat
 * info page for the same uid sits in the activity list.
 */
package com.im.bbchat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.sdk.view.IMConversationViewModel;

import ui.binding.ChatInfoActivityBinding;

import app.viewmodel.ChatInfoViewModel;
import app.common.NavigationKt;
import app.common.ViewBindingHelper;

import java.util.Iterator;

import kotlin.Lazy;

public final class ChatInfoActivity extends BaseActivity {
    /**
     * Set in initViews. initObservers throws an uninitialized-property exception while it is still
     * null.
     */
    private ChatInfoActivityBinding binding;
    /**
     * User id from the param_uid extra. Companion.start reads it through getUid to find a page
     * already showing the same user.
     */
    private String uid;

    /**
     * From the page_source extra, 0 when absent.
     */
    private int pageSource;
    private String fromId;

    private String groupChatId;
    /**
     * ViewModelLazy creates or fetches the view model on the first getValue. It uses this
     * activity's store, its default factory and, because the extras producer is null, its default
     * creation extras.
     */
    private final Lazy viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ChatInfoViewModel.class),
            new ViewModelStoreProvider(this),
            new DefaultFactoryProvider(this),
            new CreationExtrasProvider(null, this));
    public static final ChatInfoActivity.Companion Companion = new ChatInfoActivity.Companion((DefaultConstructorMarker) null);

    private final ChatInfoViewModel getViewModel() {
        return (ChatInfoViewModel) this.viewModel$delegate.getValue();
    }

    public final String getUid() {
        return this.uid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The mute store may be null. When present, its release is called once the activity is
        // destroyed.
        IMConversationViewModel conversationViewModel = this.getViewModel().getChatInfoLogic().getMuteStore();
        if (conversationViewModel != null) {
            conversationViewModel.release();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because initData reads getIntent(); without it the old extras
        // would be loaded again.
        this.setIntent(intent);
        this.initData();
        this.initObservers();
    }

    @Override
    public void initViews() {
        ChatInfoActivityBinding inflate = ChatInfoActivityBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = (ChatInfoActivityBinding) ViewBindingHelper.bind(inflate, this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        this.uid = this.getIntent().getStringExtra("param_uid");
        this.pageSource = this.getIntent().getIntExtra("page_source", 0);
        this.fromId = this.getIntent().getStringExtra("from_id");
        this.groupChatId = this.getIntent().getStringExtra("group_chat_id");
        ChatInfoViewModel logic = this.getViewModel();
        logic.initChatInfo(uid, fromId, pageSource, groupChatId);
        // A page source of 0 means none was given, and it is not added to the add-friend sources.
        if (this.pageSource != 0) {
            logic.getAddFriendSources().add(pageSource);
        }
    }

    @Override
    public void initObservers() {
        ChatInfoActivityBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding2 = null;
        }
        FragmentContainerView container = binding2.container;
        Intrinsics.checkNotNullExpressionValue(container, "mBinding.fcChatInfo");
        // Attaches the nav_chat_info graph to the container. onNewIntent runs this again for each
        // new intent.
        NavigationKt.setNavHostFragment(container, this, R.navigation.nav_chat_info);
    }

    /** Static forwarders of {@link Companion#start}, for Kotlin callers (which cannot reach the nested class named like the field). */
    public static void start(Context context, String uid) {
        Companion.start(context, uid, null, "", "");
    }

    public static void start(Context context, String uid, Integer pageSource) {
        Companion.start(context, uid, pageSource, "", "");
    }

    public static void start(Context context, String uid, Integer pageSource, String fromId) {
        Companion.start(context, uid, pageSource, fromId, "");
    }

    public static void start(Context context, String uid, Integer pageSource, String fromId, String groupId) {
        Companion.start(context, uid, pageSource, fromId, groupId);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Fills in defaults for arguments flagged in mask: bit 4 sets pageSource to null, bit 8
         * sets fromId to "" and bit 16 sets groupId to "". For example, mask 12 resets pageSource
         * and fromId but keeps groupId.
         */
        public static void start$default(Companion companion, Context context, String uid, Integer pageSource, String fromId, String groupId,
                                         int mask, Object marker) {
            if ((mask & 4) != 0) {
                pageSource = null;
            }
            if ((mask & 8) != 0) {
                fromId = "";
            }
            if ((mask & 16) != 0) {
                groupId = "";
            }
            companion.start(context, uid, pageSource, fromId, groupId);
        }

        public final void start(Context context, String uid, Integer pageSource, String fromId, String groupId) {
            Intrinsics.checkNotNullParameter(context, "context");
            // 未传 pageSource 时默认 0
            int source = pageSource != null ? pageSource : 0;
            // index counts the activities ahead of the first ChatInfoActivity in the list.
            // Example: for list [A, ChatInfo for "u1"] and uid "u1", index is 1 and the flagged
            // relaunch runs. For list [ChatInfo for "u1"], index is 0, so the loop breaks and the
            // plain launch follows.
            int index = 0;
            if (com.blankj.utilcode.util.ActivityUtils.isActivityExistsInStack(ChatInfoActivity.class)) {
                Iterator<Activity> iterator = com.blankj.utilcode.util.ActivityUtils.getActivityList().iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    // only the first chat info page in the list is checked
                    if (activity instanceof ChatInfoActivity) {
                        if (Intrinsics.areEqual(((ChatInfoActivity) activity).getUid(), uid) && index == 1) {
                            //非当前页面，且重复，启动单实例
                            Intent intent = new Intent();
                            intent.setFlags(872415232);
                            intent.setClass(context, ChatInfoActivity.class);
                            intent.putExtra("param_uid", uid);
                            intent.putExtra("page_source", source);
                            intent.putExtra("from_id", fromId);
                            intent.putExtra("group_chat_id", groupId);
                            context.startActivity(intent);
                            return;
                        }
                        break;
                    }
                    index++;
                }
            }
            // Reached when no chat info page is in the stack, when the first one shows another
            // uid, or when it is not at index 1. A new page is started with the same four extras.
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.setClass(context, ChatInfoActivity.class);
            intent.putExtra("param_uid", uid);
            intent.putExtra("page_source", source);
            intent.putExtra("from_id", fromId);
            intent.putExtra("group_chat_id", groupId);
            context.startActivity(intent);
        }
    }
}
