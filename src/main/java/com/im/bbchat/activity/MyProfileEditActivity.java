/*
 * Hosts one edit screen whose mode comes from the EDIT_NAME extra: 0 edits a user name in
 * nameLayout, 1 a bio of up to 100 characters, 2 a BBID, 3 a group name and 4 a group alias.
 * initViews reads the extras, sets up the toolbar save button and the layout for the mode, and
 * attaches text watchers that drive updateSaveButton. The save button's ThrottledClickListener
 * reaches the private logic through the static bridge methods, which run submitName or submitEdit
 * to validate the text and send it through UserViewModel or GroupViewModel. Group edits finish
 * with an OK result that carries the mode and the new text. User edits close when getUserInfo
 * delivers a non-null profile.
 */
package com.im.bbchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.event.UidsActionEvent;
import com.im.bbchat.manager.LoginManager;
import com.im.bbchat.manager.UserManager;

import ui.binding.MyProfileEditBinding;

import app.viewmodel.GroupViewModel;
import app.viewmodel.UserViewModel;

import app.contact.UserProfile;

import java.util.List;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import app.util.ToastHelper;

import app.common.ColorHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;
import app.common.ToolbarHelper;

import app.event.listener.SessionEventListener;

import app.result.Result2;

/**
 * 编辑个人信息页面,包含编辑名字,BBID,简介,群名称,群备注等信息
 */
public final class MyProfileEditActivity extends BaseActivity {

    /**
     * Entry point used by other screens; its DefaultConstructorMarker constructor only delegates
     * to the private one.
     */
    public static final Starter starter = new Starter(null);
    /**
     * Read once in initViews; it picks the layout, the validation and the view model call, and it
     * is sent back in the result intent.
     */
    private int editMode;
    /**
     * EDIT_CONTENT, or "" when absent; it prefills both fields and lets saveRemark and
     * saveProfileField finish without a request when nothing changed.
     */
    private String originalContent;
    private MyProfileEditBinding binding;
    /**
     * toolbarRightBtn, looked up in initViews; it stays null before that or if the layout lacks
     * it, hence the null checks wherever it is used.
     */
    private TextView saveButton;

    /**
     * Both view models are resolved on the first getValue, through the store, factory and extras
     * lambdas below; nothing is created in the constructor.
     */
    private final Lazy profileViewModel;
    private final Lazy userInfoViewModel;

    public MyProfileEditActivity() {

        final ProfileFactoryProvider factoryProducer = new ProfileFactoryProvider(this);

        this.profileViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new ProfileStoreProvider(this), factoryProducer, new ProfileExtrasProvider(null, this));

        final NameFactoryProvider nameFactoryProducer = new NameFactoryProvider(this);

        this.userInfoViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(GroupViewModel.class),
                new NameStoreProvider(this),
                nameFactoryProducer,
                new NameExtrasProvider(null, this));
    }

    /**
     * Static bridges that let ThrottledClickListener reach private state; they dereference
     * binding, so they work only after initViews.
     */
    public static final MyProfileEditBinding getBinding(MyProfileEditActivity instance) {
        return instance.binding;
    }

    public static final int getEditMode(MyProfileEditActivity instance) {
        return instance.editMode;
    }

    public static final UserViewModel requireProfileViewModel(MyProfileEditActivity instance) {
        return instance.getProfileViewModel();
    }

    public static final void refreshSaveState(MyProfileEditActivity instance, String content) {
        instance.updateSaveButton(content);
    }

    public static final void submitEditFor(MyProfileEditActivity instance, String id, int editMode) {
        instance.submitEdit(id, editMode);
    }

    public static final void submitNameFor(MyProfileEditActivity instance) {
        instance.submitName();
    }

    /**
     * The toolbar back arrow behaves like the system back key.
     */
    private static final void onNavigationClicked(MyProfileEditActivity this$0, View it) {
        this$0.onBackPressed();
    }

    private static final void openKeyboard() {
        KeyboardUtils.showSoftInput();
    }

    /**
     * 用户信息返回后关闭加载框,有数据时返回上一页
     */
    private static final void onSaveFinished(MyProfileEditActivity this$0, UserProfile it) {
        this$0.hideLoadingDialog();
        // A null profile only hides the dialog and keeps the page open.
        if (it != null) {
            this$0.onBackPressed();
        }
    }

    /**
     * A tap anywhere in profileLayout moves focus into profileEdit and raises the keyboard.
     */
    private static final void onFocusClicked(MyProfileEditActivity this$0, View it) {
        this$0.focusEditText(this$0.binding.profileEdit);
        KeyboardUtils.showSoftInput();
    }

    private final GroupViewModel getUserInfoViewModel() {
        return (GroupViewModel) this.userInfoViewModel.getValue();
    }

    private final UserViewModel getProfileViewModel() {
        return (UserViewModel) this.profileViewModel.getValue();
    }

    /**
     * 当输入框内容改变的时候,同步更新保存按钮的状态,除简介和备注外,输入框内容为空时保存按钮不可点击
     */
    private final void updateSaveButton(String content) {
        // Only the length is checked. In mode 3, "" disables the button but "  " enables it;
        // submitEdit then rejects the blank text.
        if (content == null || content.length() == 0) {
            if (this.editMode != 4 && this.editMode != 1) {
                TextView button = this.saveButton;
                if (button != null) {
                    button.setEnabled(false);
                }

                button = this.saveButton;
                if (button != null) {
                    button.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3));
                }
                return;
            }
        }

        TextView button = this.saveButton;
        if (button != null) {
            button.setEnabled(true);
        }

        button = this.saveButton;
        if (button != null) {
            button.setTextColor(ColorHelper.getColor(R.color.text_00C6DB));
        }
    }

    /**
     * When a user event lists the logged-in uid, the own profile is reloaded through
     * UserViewModel.
     */
    private final void observeKickEvent() {
        UserManager.Companion.getInstance().observeUserEvents(this, new SessionEventListener() {
            @Override
            public void onSessionEvent(UidsActionEvent.EventData event) {
                // A null event or an empty uid list is ignored.
                if (!CollectionUtils.isEmpty(event != null ? event.getUids() : null)) {
                    List<String> uids;
                    boolean containsSelf = event != null && (uids = event.getUids()) != null
                            && uids.contains(LoginManager.INSTANCE.getUid());
                    if (containsSelf) {
                        MyProfileEditActivity.this.getProfileViewModel().loadUserProfile();
                    }
                }
            }
        });
    }

    /**
     * Mode 4. The content arrives already trimmed and stripped of newlines. If it matches
     * originalContent, the page finishes with no request and no result.
     */
    private final void saveRemark(final String id, final String content) {
        if (Intrinsics.areEqual(this.originalContent, content)) {
            this.finish();
            return;
        }

        final String remark;
        // An empty alias is replaced by the login user name, and that name is also what
        // UPDATED_USER returns. For example, clearing "Team" sends getUserName().
        if (TextUtils.isEmpty(content)) {
            remark = LoginManager.INSTANCE.getUserName();
        } else {
            remark = content;
        }

        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        final LiveData data = this.getUserInfoViewModel().modifyGroupAlias(id, remark);
        final Function1<Boolean, Unit> callback = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean it) {
                // On success the result is RESULT_OK (-1) with the mode and the alias actually
                // sent. On failure the dialog is hidden and the page stays, with no toast.
                if (it) {
                    MyProfileEditActivity.this.hideLoadingDialog();
                    Intent intent = new Intent();
                    intent.putExtra("EDIT_NAME", MyProfileEditActivity.getEditMode(MyProfileEditActivity.this));
                    intent.putExtra("UPDATED_USER", remark);
                    MyProfileEditActivity.this.setResult(-1, intent);
                    MyProfileEditActivity.this.finish();
                } else {
                    MyProfileEditActivity.this.hideLoadingDialog();
                }

                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(callback));
    }

    /**
     * Mode 3. The content is sent as typed, without trimming; unchanged text finishes with no
     * request and no result.
     */
    private final void saveProfileField(final String id, final String content) {
        if (Intrinsics.areEqual(this.originalContent, content)) {
            this.finish();
            return;
        }

        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        final LiveData data = this.getUserInfoViewModel().modifyGroupName(id, content);
        final Function1<Boolean, Unit> callback = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean it) {
                MyProfileEditActivity.this.hideLoadingDialog();
                // Success shows set_succ, returns the mode and text as an OK result and finishes;
                // failure shows set_fail and keeps the page.
                if (it) {
                    ToastUtils.showShort(R.string.set_succ);
                    Intent intent = new Intent();
                    intent.putExtra("EDIT_NAME", MyProfileEditActivity.getEditMode(MyProfileEditActivity.this));
                    intent.putExtra("UPDATED_USER", content);
                    MyProfileEditActivity.this.setResult(-1, intent);
                    MyProfileEditActivity.this.finish();
                } else {
                    ToastUtils.showShort(R.string.set_fail);
                }

                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(callback));
    }

    /**
     * Sends the BB id; as for the bio, the page closes when the saved profile comes back.
     */
    private final void saveDescription(String content) {
        // Called for mode 2 with trimmed, newline-free text of at least 6 characters. The callback
        // only hides the dialog, whatever the result.
        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        final LiveData data = this.getProfileViewModel().updateUserBBId(content);
        final Function1<Result2<?>, Unit> callback = new Function1<Result2<?>, Unit>() {
            @Override
            public Unit invoke(Result2<?> result) {
                MyProfileEditActivity.this.hideLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(callback));
    }

    /**
     * Called for mode 1; the text may be empty and goes to updateUserBio. Closing the page is left
     * to the getUserInfo observer.
     */
    private final void requestBbidChange(String content) {
        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        final LiveData data = this.getProfileViewModel().updateUserBio(content);
        final Function1<Result2<?>, Unit> callback = new Function1<Result2<?>, Unit>() {
            @Override
            public Unit invoke(Result2<?> result) {
                MyProfileEditActivity.this.hideLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(callback));
    }

    /**
     * Called for mode 0 with a trimmed, non-empty name; only the name is passed to updateUserName.
     */
    private final void requestNameChange(String name) {
        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        final LiveData data = this.getProfileViewModel().updateUserName(name, null, null);
        final Function1<Result2<?>, Unit> callback = new Function1<Result2<?>, Unit>() {
            @Override
            public Unit invoke(Result2<?> result) {
                MyProfileEditActivity.this.hideLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        data.observe(this, new FunctionObserver(callback));
    }

    /**
     * 根据编辑类型提交修改,简介和备注以外的内容为空时提示,BBID不足6位时提示
     *
     * @param id 需要修改的群组id
     */
    private final void submitEdit(String id, int editMode) {
        // All modes except 0 read from profileEdit.
        String content = this.binding.profileEdit.getEditableText().toString();
        // isBlank also catches whitespace-only text. Modes 1 and 4 may submit empty text. The
        // toast reuses the field's hint as its message.
        if (TextUtils.isEmpty(content) || StringsKt.isBlank(content)) {
            if (this.editMode != 4 && this.editMode != 1) {
                ToastHelper.instance.showShortToast(this.binding.profileEdit.getHint().toString());
                return;
            }
        }
        // The length is taken before trimming. For example, "abcde" (5) shows input_bbid, while
        // "abcdef" passes.
        if (this.editMode == 2 && content.length() < 6) {
            ToastHelper.instance.showShortToast(getString(R.string.input_bbid));
            return;
        }
        // The switch uses the parameter, which ThrottledClickListener fills from the same editMode
        // field. Any value outside 1 to 4 does nothing here.
        switch (editMode) {
            case 1:
                requestBbidChange(content);
                break;
            case 2:
                // Trim, then every "\n" is removed, so " ab\ncd " becomes "abcd".
                saveDescription(StringsKt.replace(StringsKt.trim((CharSequence) content).toString(), "\n", "", false));
                break;
            case 3:
                saveProfileField(id, content);
                break;
            case 4:
                saveRemark(id, StringsKt.replace(StringsKt.trim((CharSequence) content).toString(), "\n", "", false));
                break;
        }
    }

    /**
     * 提交名字修改,去除前后空格及换行符,判空,提交
     */
    private final void submitName() {
        // For example, "  Tom\n " becomes "Tom", while whitespace-only input becomes "" and shows
        // the profile_name_input toast.
        String name = StringsKt.replace(StringsKt.trim((CharSequence) String.valueOf(this.binding.profileNameEdit.getText())).toString(), "\n", "", false);
        if (name.length() == 0) {
            ToastHelper.instance.showShortToast(this.getString(R.string.profile_name_input));
        } else {
            this.requestNameChange(name);
        }
    }

    /**
     * Both focus flags are set first, because requestFocus is refused by a view that is not
     * focusable.
     */
    public final void focusEditText(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        // binding is null until this line; the watchers, bridges and click listener all depend on
        // it.
        binding = (MyProfileEditBinding) ViewBindingHelper.bind(MyProfileEditBinding.inflate(this.getLayoutInflater()), this);
        String titleExtra = getIntent().getStringExtra("EDIT_TITLE");
        String title = titleExtra == null ? "EDIT" : titleExtra;
        String contentExtra = getIntent().getStringExtra("EDIT_CONTENT");
        originalContent = contentExtra == null ? "" : contentExtra;
        // A missing id becomes "" so the group calls never receive null; modes 0, 1 and 2 do not
        // use it.
        String id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        // A missing extra gives 0, which means the name layout and submitName.
        editMode = getIntent().getIntExtra("EDIT_NAME", 0);
        MaterialToolbar toolbar = binding.getRoot().findViewById(R.id.toolbar);
        if (toolbar != null) {
            ToolbarHelper.setupToolbarWithDefaults(toolbar, title, 0, 0, false, 0, 0, 0, 126, null);
        }

        MaterialToolbar view = binding.getRoot().findViewById(R.id.toolbar);
        if (view != null) {
            view.setBackgroundColor(ColorHelper.getColor(R.color.c_f0f3));
        }

        MaterialToolbar navigationToolbar = binding.getRoot().findViewById(R.id.toolbar);
        if (navigationToolbar != null) {
            navigationToolbar.setNavigationOnClickListener(view2 -> onNavigationClicked(this, view2));
        }

        // The button starts disabled and grey until a text watcher enables it.
        saveButton = binding.getRoot().findViewById(R.id.toolbarRightBtn);

        TextView toolbarRightBtn = saveButton;
        if (toolbarRightBtn != null) {
            toolbarRightBtn.setText(getString(R.string.done));
        }

        if (toolbarRightBtn != null) {
            toolbarRightBtn.setBackground(null);
        }

        if (toolbarRightBtn != null) {
            toolbarRightBtn.setEnabled(false);
        }

        if (toolbarRightBtn != null) {
            toolbarRightBtn.setTextColor(ColorHelper.getColor(R.color.text_A2A8C3));
        }

        if (toolbarRightBtn != null) {
            ViewUtils.show(toolbarRightBtn);
        }

        if (toolbarRightBtn != null) {
            // Clicks within 600 ms of the previous click are ignored; the id is captured here for
            // the group calls.
            toolbarRightBtn.setOnClickListener(new ThrottledClickListener(600L, this, id));
        }

        // The keyboard is requested 250 ms after setup, in every mode.
        binding.profileEdit.postDelayed(() -> openKeyboard(), 250L);
        // This close-on-profile observer is registered for every mode, not only the user edits.
        this.getProfileViewModel().getUserInfo().observe(this, info -> onSaveFinished(this, info));
        // The prefill runs before the watchers are attached, so it does not call updateSaveButton;
        // the button stays disabled until the user edits, even in modes 1 and 4.
        binding.profileEdit.setText(originalContent);
        // Both fields get the same text; only one of them is shown for a given mode.
        binding.profileNameEdit.setText(originalContent);

        binding.profileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = MyProfileEditActivity.this.binding.profileEdit.getEditableText().toString();
                MyProfileEditActivity.this.updateSaveButton(content);
                // The counter is the raw character count, so "hello" shows "5/100", whatever limit
                // the mode's filter sets.
                MyProfileEditActivity.this.binding.lengthText.setText(new StringBuilder()
                        .append(content != null ? content.length() : 0).append("/100").toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        binding.profileNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = MyProfileEditActivity.this.binding.profileNameEdit.getEditableText().toString();
                // The name field only toggles the save button; it has no counter.
                MyProfileEditActivity.this.updateSaveButton(content);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // setFilters replaces any earlier filters, so each case sets its own maximum length.
        switch (this.editMode) {
            case 1:
                ViewUtils.show(binding.profileLayout);
                ViewUtils.hide(binding.nameLayout);
                binding.profileEdit.requestFocus();
                binding.profileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                binding.hintText.setText("");
                binding.profileEdit.setHint(this.getString(R.string.profile_bio_input));
                binding.lengthText.setVisibility(View.VISIBLE);
                break;
            case 2:
                ViewUtils.show(binding.profileLayout);
                ViewUtils.hide(binding.nameLayout);
                binding.profileEdit.requestFocus();
                binding.profileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                // Only the BBID mode swaps in the restricted key listener.
                binding.profileEdit.setKeyListener(new BbidKeyListener(Locale.ENGLISH));
                binding.hintText.setSingleLine();
                binding.hintText.setText(this.getString(R.string.id_edit_once));
                binding.profileEdit.setHint(this.getString(R.string.input_bbid));
                break;
            case 3:
                ViewUtils.show(binding.profileLayout);
                ViewUtils.hide(binding.nameLayout);
                binding.profileEdit.requestFocus();
                binding.profileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                binding.hintText.setText("");
                binding.profileEdit.setHint(this.getString(R.string.group_name_input));
                break;
            case 4:
                ViewUtils.show(binding.profileLayout);
                ViewUtils.hide(binding.nameLayout);
                binding.profileEdit.requestFocus();
                binding.hintText.setSingleLine();
                binding.profileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                binding.hintText.setText(this.getString(R.string.edit_name_tip));
                binding.profileEdit.setHint(this.getString(R.string.group_name_input));
                break;
            // Any value other than 1 to 4 shows the name layout, but only 0 makes the save button
            // call submitName.
            default:
                ViewUtils.hide(binding.profileLayout);
                ViewUtils.show(binding.nameLayout);
                binding.profileNameEdit.requestFocus();
                binding.hintText.setText(this.getString(R.string.edit_name_tip));
        }

        // This makes the whole profile area a tap target for focusing profileEdit.
        binding.profileLayout.setOnClickListener(view2 -> onFocusClicked(this, view2));
        observeKickEvent();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    public static final class Starter {
        private Starter() {
        }

        public Starter(DefaultConstructorMarker marker) {
            this();
        }

        public static void start$default(Starter starter, Fragment fragment, int index, String title, String content,
                String id, int mask, Object marker) {
            // Bit 0x10 marks the fifth argument, id, as defaulted. A mask of 0x10 therefore sends
            // null, which initViews turns into "".
            starter.start(fragment, index, title, content, (mask & 0x10) != 0 ? null : id);
        }

        public final void start(Fragment fragment, int index, String title, String content, String id) {
            Intent intent = new Intent(fragment.getContext(), MyProfileEditActivity.class);
            intent.putExtra("EDIT_TITLE", title);
            intent.putExtra("EDIT_CONTENT", content);
            intent.putExtra("id", id);
            intent.putExtra("EDIT_NAME", index);
            // The fragment receives request code 1100, with the OK result and extras set by
            // saveRemark or saveProfileField.
            fragment.startActivityForResult(intent, 1100);
        }
    }
}
