/*
 * Shows a group's invite links as two pages, effective and revoked, in a ViewPager2 kept in step
 * with a tab bar, plus a button that opens the link manager screen. Launcher.start puts the group
 * id into the Intent, initViews makes the binding and initData reads the id back. initObservers
 * then builds the two lists, fills the pager and tabs and wires the listeners, so the binding must
 * exist before it runs. The fragments map, keyed by page position, is shared by the adapter and
 * both selection listeners, and each selection asks the chosen list to refresh.
 */
package com.im.bbchat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.fragment.GroupInviteEffectiveLinksFragment;
import com.im.bbchat.fragment.GroupInviteRevokedLinksFragment;
import com.im.bbchat.fragment.base.BaseGroupInviteLinksFragment;
import com.im.bbchat.widget.TopBarHelper;

import ui.binding.ActivityGroupInviteLinksBinding;

import app.contact.SectionItem;
import app.viewmodel.GroupInviteLinksViewModel;
import app.common.ResourceUtils;
import app.common.ViewBindingHelper;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

/**
 * 群组邀请链接页面：有效链接与已撤销链接两个 Tab
 */
public final class GroupInviteLinksActivity extends BaseActivity {
    /**
     * 启动器：封装 Intent 创建
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * ViewModel，作用域为当前 Activity
     */
    private final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GroupInviteLinksViewModel.class), new GroupInviteLinksActivity$ViewModelStoreProvider(this), new GroupInviteLinksActivity$DefaultFactoryProvider(this), new GroupInviteLinksActivity$CreationExtrasProvider(null, this));
    /**
     * 页面布局绑定
     */
    private ActivityGroupInviteLinksBinding binding;

    /**
     * groupId: 页面入参，传给子列表与新建链接页面
     */
    private String groupId = "";

    /**
     * fragments：页面内的子列表，按 Tab 位置索引
     */
    private Map<Integer, ? extends BaseGroupInviteLinksFragment<? extends androidx.viewbinding.ViewBinding>> fragments = MapsKt.emptyMap();

    /**
     * tabItems：Tab 标题数据
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * Lets the adapter and the two selection listeners read the current page map. It is the empty
     * map until initObservers replaces it.
     */
    public static final Map getFragments(GroupInviteLinksActivity groupInviteLinksActivity) {
        return groupInviteLinksActivity.fragments;
    }

    /**
     * Returns the id read in initData, or the empty string if the Intent had none or initData has
     * not run. The debounced click listener passes it to the link manager screen.
     */
    public static final String getGroupId(GroupInviteLinksActivity groupInviteLinksActivity) {
        return groupInviteLinksActivity.groupId;
    }

    /**
     * Returns the binding, which stays null until initViews runs. Callers here check for null and
     * throw.
     */
    public static final ActivityGroupInviteLinksBinding getBinding(GroupInviteLinksActivity groupInviteLinksActivity) {
        return groupInviteLinksActivity.binding;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
    }

    /**
     * 打开群组邀请链接页面
     */
    public static final class Launcher {
        private Launcher() {
        }

        public /* synthetic */ Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both arguments are checked and throw on null. The id travels under the "param_id" extra
         * that initData reads, so the two keys must stay equal.
         */
        public final void start(Context context, String groupId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(groupId, "groupId");
            Intent intent = new Intent(context, GroupInviteLinksActivity.class);
            intent.putExtra("param_id", groupId);
            context.startActivity(intent);
        }
    }

    /**
     * 绑定布局
     */
    @Override
    public void initViews() {
        ActivityGroupInviteLinksBinding inflate = ActivityGroupInviteLinksBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        // The binding is stored only after ViewBindingHelper.bind returns. Every later use of
        // this.binding depends on initViews having run first.
        this.binding = (ActivityGroupInviteLinksBinding) ViewBindingHelper.bind(inflate, this);
    }

    @Override
    public void initListeners() {
    }

    /**
     * initData: 读取入参 groupId
     */
    @Override
    public void initData() {
        // A missing extra becomes the empty string, so groupId is never null and the lists are
        // built with an empty id rather than failing.
        String stringExtra = getIntent().getStringExtra("param_id");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.groupId = stringExtra;
    }

    /**
     * initObservers: 装配顶部栏、Tab 与 ViewPager2
     */
    @Override
    public void initObservers() {
        TopBarHelper topBarHelper = new TopBarHelper();
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding = this.binding;
        // throwUninitializedPropertyAccessException always throws, so the null assignment after it
        // never runs. The same check guards each binding use below and makes initObservers fail if
        // initViews has not set the binding.
        if (activityGroupInviteLinksBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding = null;
        }
        StateToolBarConstraintLayout root = activityGroupInviteLinksBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");

        // 顶部栏返回按钮：关闭页面
        final class BackAction extends Lambda<Unit> implements Function0<Unit> {
            BackAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                GroupInviteLinksActivity.this.finish();
                return Unit.INSTANCE;
            }
        }
        // Binds the top bar on the root layout with the invite-links title and back icon. Pressing
        // back runs BackAction, which finishes the activity.
        TopBarHelper.bindConstraintLayout$default(topBarHelper, root, ResourceUtils.getString(R.string.invite_links), R.drawable.ic_bb_back, null, new BackAction(), null, null, null, null, null, 1000, null);
        // The lists are built here, after initData, so they get the groupId read from the Intent;
        // lists that the pager adapter restored after recreation are reused instead.
        // Keys 0 and 1 must match the Tab order below and the adapter positions.
        Fragment restoredEffective = getSupportFragmentManager().findFragmentByTag("f0");
        Fragment restoredRevoked = getSupportFragmentManager().findFragmentByTag("f1");
        // A restored fragment is reused only if it has the expected type for its tag; otherwise a
        // new one is made with the current groupId. The map holds exactly keys 0 and 1, so the
        // adapter reports two pages.
        this.fragments = MapsKt.mapOf(TuplesKt.to(0, restoredEffective instanceof GroupInviteEffectiveLinksFragment ? (GroupInviteEffectiveLinksFragment) restoredEffective : new GroupInviteEffectiveLinksFragment(this.groupId)), TuplesKt.to(1, restoredRevoked instanceof GroupInviteRevokedLinksFragment ? (GroupInviteRevokedLinksFragment) restoredRevoked : new GroupInviteRevokedLinksFragment(this.groupId)));
        String string = StringUtils.getString(R.string.effective_links);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.\u2026R.string.effective_links)");
        String string2 = StringUtils.getString(R.string.revoked_links);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(com.im.bbchat.\u2026e.R.string.revoked_links)");
        // Titles are listed in the same order as the map keys, effective first, so a tab index and
        // a page position name the same list.
        this.tabItems = CollectionsKt.arrayListOf(new SectionItem(string, 0, 0, 6, null), new SectionItem(string2, 0, 0, 6, null));
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding2 = this.binding;
        if (activityGroupInviteLinksBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding2 = null;
        }
        ViewPager2 viewPager2 = activityGroupInviteLinksBinding2.viewPager;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Lifecycle lifecycle = getLifecycle();
        Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
        // Uses the activity's fragment manager and lifecycle, the same manager that was searched
        // for the f0 and f1 tags above.
        viewPager2.setAdapter(new LinksPagerAdapter(supportFragmentManager, lifecycle));
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding3 = this.binding;
        if (activityGroupInviteLinksBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding3 = null;
        }
        // With only two pages, a limit of one keeps the page beside the current one alive, so both
        // lists stay created while the user swipes.
        activityGroupInviteLinksBinding3.viewPager.setOffscreenPageLimit(1);
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding4 = this.binding;
        if (activityGroupInviteLinksBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding4 = null;
        }
        activityGroupInviteLinksBinding4.tabLayout.setTabData(this.tabItems);
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding5 = this.binding;
        if (activityGroupInviteLinksBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding5 = null;
        }
        // Reselecting the current tab does nothing; only a change of tab moves the pager and
        // refreshes a list.
        activityGroupInviteLinksBinding5.tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding6;
                ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding7 = GroupInviteLinksActivity.getBinding(GroupInviteLinksActivity.this);
                if (activityGroupInviteLinksBinding7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    activityGroupInviteLinksBinding6 = null;
                } else {
                    activityGroupInviteLinksBinding6 = activityGroupInviteLinksBinding7;
                }
                // Moves the pager to the tapped tab's position, then asks that list to refresh. A
                // position with no map entry is skipped by the null check.
                activityGroupInviteLinksBinding6.viewPager.setCurrentItem(position);
                BaseGroupInviteLinksFragment baseGroupInviteLinksFragment = (BaseGroupInviteLinksFragment) GroupInviteLinksActivity.getFragments(GroupInviteLinksActivity.this).get(Integer.valueOf(position));
                if (baseGroupInviteLinksFragment != null) {
                    baseGroupInviteLinksFragment.refreshInviteLinks();
                }
            }
        });
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding6 = this.binding;
        if (activityGroupInviteLinksBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding6 = null;
        }
        // Keeps the tab bar in step when the user swipes and refreshes the list now shown. It also
        // runs after tab taps that change the pager's page.
        activityGroupInviteLinksBinding6.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageSelected(int position) {
                ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding7;
                ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding8 = GroupInviteLinksActivity.getBinding(GroupInviteLinksActivity.this);
                if (activityGroupInviteLinksBinding8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    activityGroupInviteLinksBinding7 = null;
                } else {
                    activityGroupInviteLinksBinding7 = activityGroupInviteLinksBinding8;
                }
                activityGroupInviteLinksBinding7.tabLayout.setCurrentTab(position);
                BaseGroupInviteLinksFragment baseGroupInviteLinksFragment = (BaseGroupInviteLinksFragment) GroupInviteLinksActivity.getFragments(GroupInviteLinksActivity.this).get(Integer.valueOf(position));
                if (baseGroupInviteLinksFragment != null) {
                    baseGroupInviteLinksFragment.refreshInviteLinks();
                }
            }
        });
        ActivityGroupInviteLinksBinding activityGroupInviteLinksBinding7 = this.binding;
        if (activityGroupInviteLinksBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            activityGroupInviteLinksBinding7 = null;
        }
        View view = activityGroupInviteLinksBinding7.btnCreateNewInviteLink;
        Intrinsics.checkNotNullExpressionValue(view, "mBinding.btnCreateNewInviteLink");
        // Clicks within 600 ms of the previous click are dropped. Accepted clicks open the link
        // manager screen for this group id.
        view.setOnClickListener(new GroupInviteLinksActivity$DebouncedClickListener(600L, this));
    }

    /**
     * ViewPager2 适配器：按位置返回对应的邀请链接列表
     */
    public final class LinksPagerAdapter extends FragmentStateAdapter {
        private final FragmentManager manager;
        private final Lifecycle lifecycle;

        public LinksPagerAdapter(FragmentManager manager, Lifecycle lifecycle) {
            super(manager, lifecycle);
            Intrinsics.checkNotNullParameter(manager, "manager");
            Intrinsics.checkNotNullParameter(lifecycle, "lifecycle");
            this.manager = manager;
            this.lifecycle = lifecycle;
        }

        @Override // androidx.viewpager2.adapter.FragmentStateAdapter
        public int getItemCount() {
            // Reads the map at call time, so the count is 0 before initObservers fills it and 2
            // after.
            return GroupInviteLinksActivity.getFragments(GroupInviteLinksActivity.this).size();
        }

        @Override // androidx.viewpager2.adapter.FragmentStateAdapter
        public Fragment createFragment(int position) {
            // Returns the fragment instance stored for the position instead of building a new one.
            // The pager therefore shows the same objects that the listeners refresh.
            Fragment fragment = (Fragment) GroupInviteLinksActivity.getFragments(GroupInviteLinksActivity.this).get(Integer.valueOf(position));
            if (fragment != null) {
                return fragment;
            }
            // Any position without a map entry ends here with an IllegalStateException carrying an
            // empty message.
            throw new IllegalStateException("".toString());
        }
    }
}
