/*
 * Shows the group list from the view model and opens a group's chat when its row is tapped.
 * initViews sets the content view, setupViews builds the toolbar, footer view, adapter and
 * divider, and only then does observeGroups subscribe, so the footer exists before any list
 * arrives. Each new list replaces the adapter's items and footer, or switches to the empty layout
 * when it is null or empty. The adapter is the shared object: the observer fills it, the divider
 * is given it and the click handler looks items up in it.
 */
package com.im.bbchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.widget.LineDividerDecoration;

import ui.binding.ActivityMyGroupListBinding;

import app.viewmodel.GroupViewModel;
import app.common.ToolbarHelper;
import app.common.ViewUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import multitype.GroupItemBinder;
import multitype.GroupItemInfo;

import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class MyGroupActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    /**
     * One adapter serves the whole screen. setupViews registers GroupItemBinder for GroupItemInfo
     * rows, and the observer, divider and click handler all work on this instance.
     */
    private final com.chad.library.adapter.base.BaseBinderAdapter adapter = new com.chad.library.adapter.base.BaseBinderAdapter();
    /**
     * Set once in setupViews. The observer throws if it is still null when a non-empty list
     * arrives.
     */
    private View footerView;
    /**
     * Null until initViews assigns it; each use checks it and throws if it is still null.
     */
    private ActivityMyGroupListBinding binding;

    /**
     * ViewModel for managing group data
     */
    private final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GroupViewModel.class), new MyGroupActivity$ViewModelStoreProvider(this), new MyGroupActivity$DefaultFactoryProvider(this), new MyGroupActivity$CreationExtrasProvider(null, this));

    /**
     * Gives the list observer the footer view. The field is null until setupViews inflates it.
     */
    public static final View getFooterView(MyGroupActivity myGroupActivity) {
        return myGroupActivity.footerView;
    }

    public static final com.chad.library.adapter.base.BaseBinderAdapter getAdapter(MyGroupActivity myGroupActivity) {
        return myGroupActivity.adapter;
    }

    /**
     * Lets the list observer reach the private empty-state setup.
     */
    public static final void showEmptyView(MyGroupActivity myGroupActivity) {
        myGroupActivity.showEmptyState();
    }

    /**
     * Launcher class to start MyGroupActivity
     */
    public static final class Launcher {
        private Launcher() {
        }

        public /* synthetic */ Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Start MyGroupActivity
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Starts the screen with no extras and no options bundle. The context is checked and
            // throws on null.
            ContextCompat.startActivity(context, new Intent(context, MyGroupActivity.class), null);
        }
    }

    /**
     * Open chat activity with group
     */
    private final void openChat(GroupItemInfo groupItemInfo) {
        // Opens the group's chat ("g_" and its group id) as every chat is opened.
        ChatListActivity.Companion.start(this, chat.ChatTarget.GROUP_PREFIX + groupItemInfo.getGroupId(), null, 0);
    }

    /**
     * Get ViewModel instance
     */
    private final GroupViewModel getViewModel() {
        // The view model is created on the first call and kept in this activity's ViewModelStore,
        // so it survives configuration changes.
        return (GroupViewModel) viewModel$delegate.getValue();
    }

    /**
     * Observe groups data from ViewModel
     */
    private final void observeGroups() {
        // Refreshes the list and footer, or shows the empty view when there are no groups
        final class GroupListAction extends Lambda<Unit> implements Function1<List<GroupItemInfo>, Unit> {
            GroupListAction() {
                super(1);
            }

            @Override
            public Unit invoke(List<GroupItemInfo> list) {
                // Headers and footers are cleared on every update, so repeated updates never stack
                // more than one footer.
                MyGroupActivity.getAdapter(MyGroupActivity.this).removeAllHeaderView();
                MyGroupActivity.getAdapter(MyGroupActivity.this).removeAllFooterView();
                if (list == null || list.isEmpty()) {
                    // A null list is handled the same way as an empty one.
                    MyGroupActivity.showEmptyView(MyGroupActivity.this);
                } else {
                    // setList replaces the adapter's items with this list before the footer is
                    // added after them.
                    MyGroupActivity.getAdapter(MyGroupActivity.this).setList(list);
                    com.chad.library.adapter.base.BaseBinderAdapter groupAdapter = MyGroupActivity.getAdapter(MyGroupActivity.this);
                    View view = MyGroupActivity.getFooterView(MyGroupActivity.this);
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("footerView");
                        view = null;
                    }
                    // The item count is passed with the footer view; the orientation is the
                    // default, vertical.
                    groupAdapter.addFooterView(view, list.size(), android.widget.LinearLayout.VERTICAL);
                }
                return Unit.INSTANCE;
            }
        }
        GroupListAction action = new GroupListAction();
        // With this activity as owner, updates arrive only while it is started, and the observer
        // is removed when it is destroyed.
        getViewModel().getMyGroupInfoList().observe(this, new MyGroupActivity$FunctionObserver(action));
    }

    /**
     * Row click handler. Only the position is used, to pick the item from the adapter.
     */
    private static final void onItemClick$lambda$2(MyGroupActivity this$0, BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
        // Only GroupItemInfo items open a chat; items of any other type are ignored.
        Object item = this$0.adapter.getItem(i);
        if (!(item instanceof GroupItemInfo)) {
            return;
        }
        this$0.openChat((GroupItemInfo) item);
    }

    /**
     * Show empty state when no groups are available
     */
    private final void showEmptyState() {
        // Throws if called before initViews has set the binding.
        ActivityMyGroupListBinding activityMyGroupListBinding = this.binding;
        if (activityMyGroupListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityMyGroupListBinding = null;
        }
        ViewGroup.LayoutParams layoutParams = activityMyGroupListBinding.rvGroupList.getLayoutParams();
        // -1 is MATCH_PARENT, so the list fills its parent while the empty layout shows. Nothing
        // in this class sets the height back when groups arrive.
        layoutParams.height = -1;
        ActivityMyGroupListBinding activityMyGroupListBinding2 = this.binding;
        if (activityMyGroupListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityMyGroupListBinding2 = null;
        }
        activityMyGroupListBinding2.rvGroupList.setLayoutParams(layoutParams);
        this.adapter.setEmptyView(com.im.bbc.R.layout.layout_im_list_empty_new_no_bg);
    }

    /**
     * Initialize views
     */
    @Override // com.im.bbchat.base.BaseActivity
    public void initViews() {
        // The binding is inflated without a parent, and its root becomes the content view below.
        ActivityMyGroupListBinding binding = ActivityMyGroupListBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater)");
        this.binding = binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            binding = null;
        }
        setContentView(binding.getRoot());

        setupViews();
        observeGroups();
    }

    /**
     * Setup views and adapter
     */
    private final void setupViews() {
        // Setup toolbar
        ActivityMyGroupListBinding mBinding = this.binding;
        if (mBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            mBinding = null;
        }
        MaterialToolbar materialToolbar = mBinding.tlLayout.toolbar;
        Intrinsics.checkNotNullExpressionValue(materialToolbar, "mBinding.tlLayout.toolbar");
        String string = getString(com.im.bbc.R.string.groups);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.style.R.string.groups)");
        ToolbarHelper.setupToolbarWithDefaults(materialToolbar, string, 0, 0, false, 0, 0, 0, 126, null);
        ActivityMyGroupListBinding mBinding2 = this.binding;
        if (mBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            mBinding2 = null;
        }
        // The navigation icon goes through onBackPressed, so it behaves like the system back
        // button.
        mBinding2.tlLayout.toolbar.setNavigationOnClickListener(view -> setupViews$lambda$0(this, view));

        // Setup footer view
        View inflate = View.inflate(this, com.im.bbc.R.layout.item_im_contact_bottom_empty_view_1, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(this, R.layout.i\u2026ottom_empty_view_1, null)");
        // Inflated without a parent and kept for reuse: this one view is removed and re-added as
        // the footer on each list update.
        this.footerView = inflate;

        // Setup adapter
        this.adapter.addItemBinder(GroupItemInfo.class, new GroupItemBinder(), null);

        // Setup RecyclerView
        ActivityMyGroupListBinding mBinding3 = this.binding;
        if (mBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            mBinding3 = null;
        }
        mBinding3.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        ActivityMyGroupListBinding activityMyGroupListBinding8 = this.binding;
        if (activityMyGroupListBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityMyGroupListBinding8 = null;
        }
        // The adapter is attached after the GroupItemInfo binder is registered, so the first rows
        // bind with GroupItemBinder.
        activityMyGroupListBinding8.rvGroupList.setAdapter(this.adapter);
        ActivityMyGroupListBinding activityMyGroupListBinding9 = this.binding;
        if (activityMyGroupListBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityMyGroupListBinding9 = null;
        }
        // Tells RecyclerView that adapter changes do not change the list's own size, so it skips
        // re-measuring itself on them.
        activityMyGroupListBinding9.rvGroupList.setHasFixedSize(true);

        // Setup divider
        LineDividerDecoration lineDividerDecoration = new LineDividerDecoration();
        lineDividerDecoration.setDividerColor(ContextCompat.getColor(this, com.im.bbc.R.color.color_dee5));
        // The left offset is 68 dp, converted to pixels.
        lineDividerDecoration.setLeftOffset(ViewUtils.dpFloatToPx(68.0f));
        lineDividerDecoration.setExtendLastDivider(true, this.adapter);
        // The divider height comes from the dp_0_5 dimension resource, in pixels.
        lineDividerDecoration.setDividerHeight(getResources().getDimensionPixelSize(com.im.bbc.R.dimen.dp_0_5));
        ActivityMyGroupListBinding activityMyGroupListBinding10 = this.binding;
        if (activityMyGroupListBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityMyGroupListBinding10 = null;
        }
        activityMyGroupListBinding10.rvGroupList.addItemDecoration(lineDividerDecoration);

        // Setup item click listener
        this.adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick$lambda$2(this, baseAdapter, view, position));
    }

    private static final void setupViews$lambda$0(MyGroupActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.onBackPressed();
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initListeners() {
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initData() {
    }

    @Override // com.im.bbchat.base.BaseActivity
    public void initObservers() {
    }
}
