/*
 * Shows the account-deletion notice page: a top bar with a back icon, a list of three title and
 * content reminder cards built from string resources, and a cancellation button. The button's
 * AccountCancellationClickListener calls onCancelClick, which opens the phone verification page
 * with a DeleteVerifyPhoneVo. Once a code is requested there, that object opens
 * ConfirmDeleteActivity and invokes the close callback it was given. The view binding created in
 * initViews is shared by initObservers and bindClickListener, which throw if it was never set.
 * Launcher starts the page from the application context.
 */
package com.im.bbchat.activity;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.im.bbc.R;
import com.im.bbchat.activity.login.VerifyPhoneActivity;
import com.im.bbchat.activity.setting.AccountSecurityActivity;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.manager.LoginManager;
import com.im.bbchat.widget.TopBarHelper;

import multitype.SpacerAdapter;

import ui.binding.AccountCancellationBinding;
import ui.binding.ItemAccountCancellationBinding;

import app.contact.UserProfile;
import app.common.ColorHelper;
import app.common.RecyclerViewKt;
import app.common.ResourceUtils;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.garrobex.core.ui.layout.StateToolBarConstraintLayout;

/**
 * 账户注销
 */
public final class AccountCancellationActivity extends BaseActivity {
    /**
     * Set by initViews. Every reader checks it and throws an uninitialized-property exception
     * naming "mBinding" while it is still null, so initViews must run before initObservers.
     */
    private AccountCancellationBinding binding;

    /**
     * One adapter shared by two methods: initListeners fills it with the reminder list, and
     * initObservers attaches it to the recycler view and registers binders for RemindItem and
     * AccountSecurityActivity.TextItem.
     */
    private final SpacerAdapter adapter = new SpacerAdapter();

    /**
     * Static entry point for opening this page; see Launcher.start.
     */
    public static final AccountCancellationActivity.Launcher Companion = new AccountCancellationActivity.Launcher((DefaultConstructorMarker) null);

    /**
     * Static hook that lets the click listener in the same package start verification, because
     * startVerification is private.
     */
    public static final void onCancelClick(AccountCancellationActivity activity) {
        activity.startVerification();
    }

    private final void startVerification() {
        this.showVerifyPhone();
    }

    /**
     * Wires the cancellation button to a listener with a 600 ms interval, so a second tap within
     * 600 ms of the previous one does not open verification a second time.
     */
    private final void bindClickListener() {
        AccountCancellationBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }

        // The button is read from the binding on every call. Calling this again replaces the
        // earlier listener, because a view holds only one click listener.
        View button = viewBinding.cancellationButton;
        Intrinsics.checkNotNullExpressionValue(button, "mBinding.btnAccountCancellation");
        button.setOnClickListener(new AccountCancellationClickListener(600L, this));
    }

    /**
     * Opens VerifyPhoneActivity for the current user with action code 3. If there is no logged-in
     * profile, or its alias or real name is null, an empty string goes in that slot, so the
     * launcher never receives null for either. The real name is passed in the phone slot.
     */
    private final void showVerifyPhone() {
        AccountCancellationActivity.DeleteVerifyPhoneVo vo = new AccountCancellationActivity.DeleteVerifyPhoneVo(3);
        UserProfile userProfile = LoginManager.INSTANCE.getUserInfo();
        VerifyPhoneActivity.Launcher companion = VerifyPhoneActivity.Companion;
        String alias;
        if (userProfile == null || (alias = userProfile.getAlias()) == null) {
            alias = "";
        }

        String phone;
        if (userProfile == null || (phone = userProfile.getRealName()) == null) {
            phone = "";
        }

        VerifyPhoneActivity.Launcher.start$default(companion, this, alias, phone, vo, 0, 16, null);
    }

    @Override
    public void initViews() {
        // Inflates the layout and passes it to ViewBindingHelper.bind. The result is stored as the
        // binding that every other method reads.
        AccountCancellationBinding inflate = AccountCancellationBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        this.binding = (AccountCancellationBinding) ViewBindingHelper.bind(inflate, this);
    }

    @Override
    public void initListeners() {
        // Builds three RemindItem cards from the delete_account 1_1, 1_2 and 1_3 title and content
        // strings, then hands them to the adapter. List order is display order.
        List list = new ArrayList();
        AccountCancellationActivity.RemindItem item = new AccountCancellationActivity.RemindItem();
        String text = this.getString(R.string.delete_account_1_1_title);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026delete_account_1_1_title)");
        item.setTitle(text);
        text = this.getString(R.string.delete_account_1_1_content);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026lete_account_1_1_content)");
        item.setContent(text);
        list.add(item);
        item = new AccountCancellationActivity.RemindItem();
        text = this.getString(R.string.delete_account_1_2_title);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026delete_account_1_2_title)");
        item.setTitle(text);
        text = this.getString(R.string.delete_account_1_2_content);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026lete_account_1_2_content)");
        item.setContent(text);
        list.add(item);
        item = new AccountCancellationActivity.RemindItem();
        text = this.getString(R.string.delete_account_1_3_title);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026delete_account_1_3_title)");
        item.setTitle(text);
        text = this.getString(R.string.delete_account_1_3_content);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.\u2026lete_account_1_3_content)");
        item.setContent(text);
        list.add(item);
        this.adapter.setList(list);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
        // Sets up the top bar on the root layout with the delete_account_title string as title,
        // ic_bb_back as icon, and a FinishCallback as the action that closes the page. The
        // arguments passed as null are left to the helper's defaulted call.
        TopBarHelper topBarHelper = new TopBarHelper();
        AccountCancellationBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        StateToolBarConstraintLayout root = viewBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mBinding.root");
        TopBarHelper.bindConstraintLayout$default(topBarHelper, root, ResourceUtils.getString(R.string.delete_account_title), R.drawable.ic_bb_back, null,
                new AccountCancellationActivity.FinishCallback(this), null, null, null, null, null, 1000, null);
        viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        // LinearLayoutManager built from a context lays rows out vertically. The adapter is
        // attached next, and RemindItem rows are rendered by RemindItemBinder.
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        viewBinding.recyclerView.setAdapter(this.adapter);
        this.adapter.addItemBinder(AccountCancellationActivity.RemindItem.class, new AccountCancellationActivity.RemindItemBinder(), null);
        viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }

        RecyclerView recyclerView = viewBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvAccountCancellation");
        // Adds white 12 dp dividers between rows. dpFloatToPx converts the dp value to pixels for
        // the current screen.
        RecyclerViewKt.addDividerDecoration$default(recyclerView, ColorHelper.getColor(R.color.white), null, null, 0, 0, 0, ViewUtils.dpFloatToPx(12.0F), false, null, null, null, null, null, 7998, null);
        // Also registers the TextItem binder from AccountSecurityActivity, so any TextItem entries
        // in the shared adapter can be rendered on this page.
        this.adapter.addItemBinder(AccountSecurityActivity.TextItem.class, new AccountSecurityActivity.TextItemBinder(), null);
        viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            viewBinding = null;
        }
        recyclerView = viewBinding.recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "mBinding.rvAccountCancellation");
        // Gives the recycler view a 10 dp margin. The button is wired last.
        ViewUtils.setMargin(recyclerView, ViewUtils.dpFloatToPx(10.0F));
        this.bindClickListener();
    }

    /**
     * Closes the page when the top bar's back icon is tapped.
     */
    private static final class FinishCallback extends Lambda<Unit> implements Function0<Unit> {
        FinishCallback(AccountCancellationActivity activity) {
            super(0);
            this.activity = activity;
        }

        public final void onClose() {
            this.activity.finish();
        }

        /**
         * Called by the top bar with no arguments. It finishes the activity and returns Unit, as
         * Function0 requires.
         */
        @Override
        public Unit invoke() {
            this.onClose();
            return Unit.INSTANCE;
        }

        private final AccountCancellationActivity activity;
    }

    /**
     * Renders one RemindItem into a row. onCreateViewBinding inflates the row layout, and convert
     * copies the title and content into its two text views each time a row is bound or reused.
     */
    public static final class RemindItemBinder extends QuickViewBindingItemBinder<AccountCancellationActivity.RemindItem, ItemAccountCancellationBinding> {
        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<ItemAccountCancellationBinding> holder, AccountCancellationActivity.RemindItem item) {
            // Null arguments are rejected with an exception before any view is touched.
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(item, "data");
            holder.getViewBinding().tvAccountCancellationTitle.setText(item.getTitle());
            holder.getViewBinding().tvAccountCancellationContent.setText(item.getContent());
        }

        @Override
        public ItemAccountCancellationBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // attachToParent is false because RecyclerView adds the row view to its parent itself.
            ItemAccountCancellationBinding itemBinding = ItemAccountCancellationBinding.inflate(layoutInflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(layoutInflater, parent, false)");
            return itemBinding;
        }
    }

    /**
     * Holder for one reminder card. Both fields start as empty strings and the setters reject
     * null, so the getters never return null.
     */
    public static final class RemindItem {
        private String content = "";
        private String title = "";

        public final String getContent() {
            return content;
        }

        public final String getTitle() {
            return title;
        }

        public final void setContent(String content) {
            Intrinsics.checkNotNullParameter(content, "<set-?>");
            this.content = content;
        }

        public final void setTitle(String title) {
            Intrinsics.checkNotNullParameter(title, "<set-?>");
            this.title = title;
        }
    }

    /**
     * Verification action for account deletion, passed to VerifyPhoneActivity. It is Parcelable so
     * it can be written to a Parcel and rebuilt, and its identity is its action code alone.
     */
    public static final class DeleteVerifyPhoneVo extends VerifyPhoneActivity.VerifyActionVo {
        public static final Parcelable.Creator<AccountCancellationActivity.DeleteVerifyPhoneVo> CREATOR = new AccountCancellationActivity.DeleteVerifyPhoneVo.Creator();
        /**
         * The action code, 3 when built by showVerifyPhone. It is the only field written to the
         * parcel and the only one compared by equals and hashCode.
         */
        private int action;

        /**
         * Runs the base handling first, then opens ConfirmDeleteActivity with the same phone. If a
         * close callback was given it is invoked; with a null callback nothing is closed.
         */
        @Override
        public void onRequestCode(String phone, VerifyPhoneActivity.CloseCallback callback) {
            super.onRequestCode(phone, callback);
            ConfirmDeleteActivity.Companion.start(phone);
            if (callback != null) {
                callback.onClose();
            }

        }

        /**
         * Two instances are equal when their action codes match, for example two built with 3.
         * This agrees with hashCode, which hashes the same int.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AccountCancellationActivity.DeleteVerifyPhoneVo)) {
                return false;
            } else {
                AccountCancellationActivity.DeleteVerifyPhoneVo vo = (AccountCancellationActivity.DeleteVerifyPhoneVo) other;
                return this.action == vo.action;
            }
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.action);
        }

        @Override
        public String toString() {
            return "DeleteAccountVerifyPhoneVo(mAction=" + this.action + ")";
        }

        /**
         * Writes only the action int, and createFromParcel reads it back. Any new field must be
         * written and read at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(this.action);
        }

        /**
         * Keeps its own copy of action for equals, hashCode and parceling.
         */
        public DeleteVerifyPhoneVo(int action) {
            super(action, null, 2, null);
            this.action = action;
        }

        /**
         * Rebuilds an instance by reading the single int that writeToParcel wrote. newArray
         * returns an array of nulls of the requested size.
         */
        public static final class Creator implements Parcelable.Creator<AccountCancellationActivity.DeleteVerifyPhoneVo> {
            @Override
            public final AccountCancellationActivity.DeleteVerifyPhoneVo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new AccountCancellationActivity.DeleteVerifyPhoneVo(parcel.readInt());
            }

            @Override
            public final AccountCancellationActivity.DeleteVerifyPhoneVo[] newArray(int size) {
                return new AccountCancellationActivity.DeleteVerifyPhoneVo[size];
            }
        }
    }

    /**
     * Starts the page from the application context returned by Utils.getApp(), so callers need no
     * activity of their own. The intent's flags are set before starting.
     */
    public static final class Launcher {
        public final void start() {
            Intent intent = new Intent(Utils.getApp(), AccountCancellationActivity.class);
            intent.setFlags(268435456);
            Utils.getApp().startActivity(intent);
        }

        private Launcher() {
        }

        /**
         * Public constructor through which the static Companion field is built; the no-argument
         * constructor stays private.
         */
        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
