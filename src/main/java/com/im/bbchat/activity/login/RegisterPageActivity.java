/*
 * Runs the code-and-password screen that either registers a new account (type 0) or changes a
 * password (type 1) for a phone number passed in the launch intent. initViews inflates the binding
 * and reads prefix, phone and type; initData builds the resend countdown; initObservers, which
 * needs that binding, wires the fields, listeners and eye toggles. Every edit calls
 * updateInputState to gate the next button. submit validates the input, locks the form, sends MD5
 * hashes of both passwords to LoginViewModel and unlocks the form when the result arrives. Static
 * accessors let the listener classes in this package reach private state.
 */
package com.im.bbchat.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.api.ChangePasswordResponse;
import com.im.bbchat.api.RegisterResponse;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.widget.ConfirmView;

import app.common.ColorHelper;
import app.common.ResourceUtils;
import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;
import app.network.ApiException;
import app.network.ErrorCode;
import app.result.Result2;
import hashing.Md5Util;
import app.util.PhoneMaskUtils;
import app.util.ToastHelper;
import app.viewmodel.LoginViewModel;
import ui.binding.RegisterPageBinding;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RegisterPageActivity extends BaseActivity {
    /** 验证码重发倒计时总时长（毫秒） */
    private final long CODE_REMAIN;

    /**
     * Country calling code without the plus sign. initObservers puts a + in front of it for
     * display, and it is passed unchanged to the view model.
     */
    private String prefix;
    private String phone;
    /**
     * 0 registers, and any other value takes the change-password path in submit. Exactly 1
     * switches the title, hint and button labels.
     */
    private int type;

    /** 倒计时定时器 */
    private CountDownTimer timer;

    /** 防重复提交 */
    private boolean submitting;

    /** Whether the resend button was enabled when submit locked it; onFinish sets it once the cooldown ends. */
    private boolean sendCodeEnabled;

    /**
     * Set in initViews. Every other method reads it without a null check.
     */
    private RegisterPageBinding binding;

    /**
     * Resolved on the first getValue through ViewModelLazy and scoped to this activity's
     * ViewModelStore.
     */
    private final Lazy viewModel;

    /**
     * Launcher that packs prefix, phone and type into the intent extras that initViews reads back.
     */
    public static final Starter starter = new Starter(null);

    public static final class Starter {

        private Starter() {
        }

        public Starter(DefaultConstructorMarker marker) {
            this();
        }

        /** 带默认参数的启动：未传 type 时为 0。 */
        public static void startDefaults(Starter starter, Context context, String prefix, String phone, int type,
                int mask, Object marker) {
            // Bit 8 of mask marks type as omitted. For example, mask 8 with type 5 starts with
            // type 0, while mask 0 keeps type 5.
            starter.start(context, prefix, phone, (mask & 8) != 0 ? 0 : type);
        }

        public final void start(Context context, String prefix,
                String phone,
                int type) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            Intrinsics.checkNotNullParameter(phone, "phone");
            // These extra keys must match the names initViews reads: prefix, phone and type.
            Intent intent = new Intent(context, RegisterPageActivity.class);
            intent.putExtra("prefix", prefix);
            intent.putExtra("phone", phone);
            intent.putExtra("type", type);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    public RegisterPageActivity() {
        // 60000 ms is the length of the resend countdown built in initData.
        this.CODE_REMAIN = 60000L;
        this.prefix = "";
        this.phone = "";
        // Nothing is created here. ViewModelLazy calls the three providers on the first access
        // through getViewModel.
        viewModel = new ViewModelLazy<>(
                Reflection.getOrCreateKotlinClass(LoginViewModel.class),
                new ViewModelStoreProvider(this),
                new ViewModelFactoryProvider(this),
                new CreationExtrasProvider(null, this)
        );
    }

    /**
     * These static accessors let the listener and handler classes read private state. binding
     * stays null until initViews runs.
     */
    public static final RegisterPageBinding getBinding(RegisterPageActivity activity) {
        return activity.binding;
    }

    public static final CountDownTimer getTimer(RegisterPageActivity activity) {
        return activity.timer;
    }

    public static final LoginViewModel viewModelOf(RegisterPageActivity activity) {
        return activity.getViewModel();
    }

    public static final String getPhone(RegisterPageActivity activity) {
        return activity.phone;
    }

    public static final String getPrefix(RegisterPageActivity activity) {
        return activity.prefix;
    }

    public static final int getType(RegisterPageActivity activity) {
        return activity.type;
    }

    private final void setNextEnabled(boolean enabled) {
        binding.cvLoginNext.setConfirmEnable(enabled);
    }

    /**
     * 注册/改密按钮显示失败状态，并恢复按钮原有文案。
     */
    private final void showFailedState() {
        binding.cvLoginNext.showFailed();
        final ConfirmView loginNext = binding.cvLoginNext;
        // Puts back the label after a failure; in change-password mode this is the "done" label
        // set in initObservers.
        String text = getString(type == 1 ? com.im.bbc.R.string.done : com.im.bbc.R.string.log_in);
        Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.style.R.string.log_in)");
        loginNext.setText(text);
    }

    /**
     * 显示注册/改密按钮加载动画。
     */
    private final void showLoadingState() {
        // The label is cleared so only the loading animation shows. showFailedState puts the label
        // back.
        binding.cvLoginNext.setText("");
        binding.cvLoginNext.showLoading();
    }

    /**
     * 显示注册/改密按钮成功动画。
     */
    private final void showSuccessState() {
        binding.cvLoginNext.showSuccess();
    }

    /**
     * 更新表单状态：验证码/密码/确认密码均非空才可点击下一步按钮。
     * 同时隐藏错误提示，并处理密码可见性图标的显隐。
     */
    private final void updateInputState() {
        // A field with no editable yields null, which TextUtils.isEmpty treats the same as an
        // empty string.
        Editable codeEditable = binding.etCode.getEditableText();
        String phoneCodeText = codeEditable != null ? codeEditable.toString() : null;
        Editable passwordEditable = binding.etPassword.getEditableText();
        String passwordText = passwordEditable != null ? passwordEditable.toString() : null;
        Editable confirmEditable = binding.etConfirmPassword.getEditableText();
        String confirmPasswordText = confirmEditable != null ? confirmEditable.toString() : null;

        // Next is enabled only when all three fields hold text. Content is not checked here;
        // submit does that.
        boolean disableNext = TextUtils.isEmpty(phoneCodeText)
                || TextUtils.isEmpty(passwordText)
                || TextUtils.isEmpty(confirmPasswordText);

        // Any edit clears the error left by the last submit.
        ViewUtils.hide(binding.tvErrorView);

        // The eye icon shows while its field has text. When the field is empty, the icon is hidden
        // only if its tag is 0 (text masked), so a field left in visible mode keeps its icon.
        if (!TextUtils.isEmpty(passwordText)) {
            ViewUtils.show(binding.etEveIconView);
        } else if (Intrinsics.areEqual(binding.etEveIconView.getTag(), "0")) {
            ViewUtils.invisible(binding.etEveIconView);
        }

        if (!TextUtils.isEmpty(confirmPasswordText)) {
            ViewUtils.show(binding.etEveIconView1);
        } else if (Intrinsics.areEqual(binding.etEveIconView1.getTag(), "0")) {
            ViewUtils.invisible(binding.etEveIconView1);
        }

        setNextEnabled(!disableNext);
    }

    /**
     * The first call creates the LoginViewModel; later calls return the same instance.
     */
    private final LoginViewModel getViewModel() {
        return (LoginViewModel) viewModel.getValue();
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the button is reset and the countdown is cancelled so its
        // callbacks stop writing to the views. The keyboard is then hidden.
        super.onDestroy();
        showFailedState();
        if (timer != null) {
            timer.cancel();
        }
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void initViews() {
        RegisterPageBinding bind = RegisterPageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(bind, "inflate(layoutInflater)");
        binding = (RegisterPageBinding) ViewBindingHelper.bind(bind, this);
        String prefixExtra = getIntent().getStringExtra("prefix");
        // Missing extras fall back to empty strings and type 0, so a bare launch opens in register
        // mode with a blank phone.
        prefix = prefixExtra != null ? prefixExtra : "";
        String phoneExtra = getIntent().getStringExtra("phone");
        phone = phoneExtra != null ? phoneExtra : "";
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // 验证码重发倒计时（60s 总时长 / 1s 间隔）。
        timer = new CountDownTimer(CODE_REMAIN, 1000L) {
            public void onFinish() {
                binding.tvSendCodeBtn.setText(getString(com.im.bbc.R.string.send_just));
                // Set before the button is re-enabled, so a submit still in flight restores the
                // button as enabled when its result arrives.
                sendCodeEnabled = true;
                binding.tvSendCodeBtn.setEnabled(true);
                binding.tvSendCodeBtn.setTextColor(ColorUtils.getColor(com.im.bbc.R.color.color_4f80ff));
            }

            public void onTick(long millisUntilFinished) {
                // Seconds are floored and padded below ten: 9500 ms left shows 09s, and 45000 ms
                // shows 45s.
                long sec = millisUntilFinished / 1000L;
                Object s = sec < 10L ? "0" + sec : sec;
                // create applies the built span to tvSendCodeBtn, replacing the previous tick's
                // text.
                SpanUtils.with(binding.tvSendCodeBtn)
                        .append(s + "s")
                        .setForegroundColor(ColorHelper.getColor(com.im.bbc.R.color.color_8f9baf))
                        .create();
            }
        };
    }

    @Override
    public void initObservers() {
        // Runs once before any watcher is attached, so the next button and eye icons match the
        // initial field contents.
        updateInputState();
        // Changing to a password input type can switch the field's font, so every toggle below
        // re-applies this asset font.
        final Typeface typeface = Typeface.createFromAsset(getAssets(), "font/plusjakartasans_medium.ttf");
        // Shown with a plus and the masked number. For example, prefix 86 gives +86, a space, then
        // the masked phone.
        binding.tvPhone.setText("+" + prefix + " " + PhoneMaskUtils.instance.maskPhone(phone));
        if (type == 1) {
            // 修改密码模式：切换标题文案、按钮文案，隐藏手机号关闭按钮。
            binding.tvTitle.setText(getString(com.im.bbc.R.string.input_password));
            binding.tvRemind.setText(getString(com.im.bbc.R.string.change_password_remind));
            final ConfirmView loginNext = binding.cvLoginNext;
            String text = getString(com.im.bbc.R.string.done);
            Intrinsics.checkNotNullExpressionValue(text, "getString(com.im.bbchat.style.R.string.done)");
            loginNext.setText(text);
            ViewUtils.invisible(binding.ivPhoneCloseView);
        }
        // Each wrapper, button and close view uses the 600 ms throttle of its listener class.
        binding.codeLayout.setOnClickListener(new FocusPhoneListener(600L, this));
        // Each of the three watchers re-runs updateInputState on every change, keeping the next
        // button in step with the fields.
        binding.etCode.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        binding.passwordLayout.setOnClickListener(new FocusPasswordListener(600L, this));
        binding.etPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        binding.confirmLayout.setOnClickListener(new FocusConfirmListener(600L, this));
        binding.etConfirmPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateInputState();
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // actionId 4 is EditorInfo.IME_ACTION_SEND. It submits only when the next button is
        // enabled; returning false otherwise lets the default action run.
        binding.etConfirmPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == 4) {
                if (binding.cvLoginNext.isEnabled()) {
                    submit(true);
                    return true;
                }
            }
            return false;
        });

        binding.cvLoginNext.setOnClickListener(new NextClickListener(600L, this));
        binding.ivPhoneCloseView.setOnClickListener(new CloseClickListener(600L, this));
        binding.tvSendCodeBtn.setOnClickListener(new SendCodeClickListener(600L, this));
        // 顶部返回按钮
        ToolbarHelper.setupToolbarWithDefaults(
                binding.toolbar, "", 0, 0, false, 0, 0, 0, 0x7e, null
        ).setNavigationOnClickListener(v -> finish());

        // Tag 0 means masked and 1 means shown. A click flips between input type 129 (hidden
        // password) and 145 (text with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD).
        binding.etEveIconView.setOnClickListener(v -> {
            if (Intrinsics.areEqual(binding.etEveIconView.getTag().toString(), "0")) {
                binding.etEveIconView.setTag("1");
                binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_icon_svg));
                binding.etPassword.setInputType(145);
                // setKeyListener resets the input type to the listener's 129, so setRawInputType
                // must come after it to restore the type chosen here.
                binding.etPassword.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
                binding.etPassword.setRawInputType(145);
            } else {
                binding.etEveIconView.setTag("0");
                binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_close_icon_svg));
                binding.etPassword.setInputType(129);
                binding.etPassword.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
                binding.etPassword.setRawInputType(129);
            }

            // Re-applies the font that the input type change replaced, then moves the cursor to
            // the end of the text.
            binding.etPassword.setTypeface(typeface);
            binding.etPassword.setSelection(String.valueOf(binding.etPassword.getText()).length());
        });
        // 100 ms after wiring, both fields are forced into masked mode: tag 0, closed-eye icon,
        // type 129, the asset font and the cursor at the end. This overrides whatever state the
        // layout or earlier calls left.
        binding.etEveIconView.postDelayed(() -> {
            binding.etEveIconView.setTag("0");
            binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_close_icon_svg));
            binding.etPassword.setInputType(129);
            binding.etPassword.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
            binding.etPassword.setRawInputType(129);
            binding.etPassword.setSelection(String.valueOf(binding.etPassword.getText()).length());
            binding.etPassword.setTypeface(typeface);
            binding.etEveIconView1.setTag("0");
            binding.etEveIconView1.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_close_icon_svg));
            binding.etConfirmPassword.setInputType(129);
            binding.etConfirmPassword.setKeyListener(new ConfirmPasswordKeyListener(Locale.ENGLISH));
            binding.etConfirmPassword.setRawInputType(129);
            binding.etConfirmPassword.setSelection(String.valueOf(binding.etConfirmPassword.getText()).length());
            binding.etConfirmPassword.setTypeface(typeface);
        }, 100L);
        // Passwords are capped at 30 characters. setFilters replaces any filters the layout
        // defined.
        binding.etPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        binding.etPassword.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
        binding.etPassword.setSingleLine();
        // The same toggle as for etPassword, driven by etEveIconView1's tag and applied to the
        // confirm field.
        binding.etEveIconView1.setOnClickListener(v -> {
            if (Intrinsics.areEqual(binding.etEveIconView1.getTag().toString(), "0")) {
                binding.etEveIconView1.setTag("1");
                binding.etEveIconView1.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_icon_svg));
                binding.etConfirmPassword.setInputType(145);
                binding.etConfirmPassword.setKeyListener(new ConfirmPasswordKeyListener(Locale.ENGLISH));
                binding.etConfirmPassword.setRawInputType(145);
            } else {
                binding.etEveIconView1.setTag("0");
                binding.etEveIconView1.setImageDrawable(ResourceUtils.getDrawable(com.im.bbc.R.drawable.eye_close_icon_svg));
                binding.etConfirmPassword.setInputType(129);
                binding.etConfirmPassword.setKeyListener(new ConfirmPasswordKeyListener(Locale.ENGLISH));
                binding.etConfirmPassword.setRawInputType(129);
            }

            binding.etConfirmPassword.setTypeface(typeface);
            binding.etConfirmPassword.setSelection(String.valueOf(binding.etConfirmPassword.getText()).length());
        });
        // The confirm field gets the same 30-character cap, key listener and single-line mode as
        // the password field.
        binding.etConfirmPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        binding.etConfirmPassword.setKeyListener(new ConfirmPasswordKeyListener(Locale.ENGLISH));
        binding.etConfirmPassword.setSingleLine();
        binding.boxPlane.setOnClickListener(new HideKeyboardClickListener(600L, this));
    }

    /**
     * checkFormat true, as the next button and the editor action pass, applies the strength rule.
     * false skips it and only compares the two entries.
     */
    final void submit(boolean checkFormat) {
        String passwordText = binding.etPassword.getEditableText().toString();
        String pwd2Text = binding.etConfirmPassword.getEditableText().toString();
        // Validation runs in order: strength first (when checkFormat is true), then equality, then
        // the in-flight guard. An error message can therefore appear even while a request is
        // pending.
        if (checkFormat && !PhoneMaskUtils.instance.isStrongPassword(passwordText)) {
            String remind = ResourceUtils.getString(com.im.bbc.R.string.password_format_error);
            String rightPwdRule = ResourceUtils.getString(com.im.bbc.R.string.right_password_format_remind);
            // Joins the two messages with a single space: the format error, then the rule text.
            String message = String.format("%s %s", Arrays.copyOf(new Object[]{remind, rightPwdRule}, 2));
            Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
            binding.tvErrorView.setText(message);
            ViewUtils.show(binding.tvErrorView);
            return;
        }
        if (!Intrinsics.areEqual(passwordText, pwd2Text)) {
            String remind = ResourceUtils.getString(com.im.bbc.R.string.password_twice_incon);
            binding.tvErrorView.setText(remind);
            ViewUtils.show(binding.tvErrorView);
            return;
        }
        // A second call while a request is pending stops here, after validation, so only one
        // request is in flight at a time.
        if (submitting) {
            return;
        }
        showLoadingState();
        submitting = true;
        binding.etConfirmPassword.setEnabled(false);
        binding.etPassword.setEnabled(false);
        binding.etCode.setEnabled(false);
        binding.ivPhoneCloseView.setEnabled(false);
        // Saves the send-code button's state before disabling it. The result handlers restore this
        // saved state instead of forcing the button on while the countdown is still running.
        sendCodeEnabled = binding.tvSendCodeBtn.isEnabled();
        binding.tvSendCodeBtn.setEnabled(false);
        binding.toolbar.setEnabled(false);

        String codeText = binding.etCode.getEditableText().toString();
        // Handles the register result. It unlocks the form; on failure it shows a toast and the
        // failed state, and on success it shows the success state and opens the next screen 800 ms
        // later.
        final class RegisterResultHandler extends Lambda implements Function1 {
            RegisterResultHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                onRegisterResult((Result2) value);
                return Unit.INSTANCE;
            }

            public final void onRegisterResult(final Result2<RegisterResponse> it) {
                submitting = false;
                binding.etConfirmPassword.setEnabled(true);
                binding.etPassword.setEnabled(true);
                binding.etCode.setEnabled(true);
                binding.ivPhoneCloseView.setEnabled(true);
                // Restores the send button to the state saved in submit. If the countdown finished
                // in the meantime, onFinish has already set that state to enabled.
                binding.tvSendCodeBtn.setEnabled(sendCodeEnabled);
                binding.toolbar.setEnabled(true);
                // Network errors get a fixed message. Any code other than the common server error,
                // including no code, shows the exception message if there is one. The common
                // server error gets the 500 message.
                if (it instanceof Result2.Failure) {
                    ApiException apiError = ((Result2.Failure) it).getThrowable();
                    Integer apiCode = apiError != null ? apiError.getCode() : null;
                    boolean netErr = apiCode != null && apiCode == ErrorCode.ERROR_NETWORK.getCode();
                    if (netErr) {
                        ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
                    } else if (apiCode == null || apiCode != ErrorCode.ERROR_COMMON.getCode()) {
                        Throwable throwable = ((Result2.Failure) it).getThrowable();
                        if (throwable != null) {
                            String msg = throwable.getMessage();
                            if (msg != null) {
                                ToastHelper.instance.showShortToast(msg);
                            }
                        }
                    } else {
                        ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
                    }
                    showFailedState();
                } else if (it instanceof Result2.Success) {
                    showSuccessState();
                    final RegisterPageActivity activity = RegisterPageActivity.this;
                    // The delay starts after showSuccessState, so the success state stays on
                    // screen for 800 ms before navigation.
                    ThreadUtils.runOnUiThreadDelayed(() -> {
                        RegisterResponse response = (RegisterResponse) ((Result2.Success) it).getValue();
                        // isNew 0 means an existing account, which goes to MainActivity. A null
                        // response or any other value goes to CompleteProfileActivity.
                        boolean isExistingUser = response != null && response.isNew() == 0;
                        if (isExistingUser) {
                            MainActivity.Companion.start(activity);
                        } else {
                            CompleteProfileActivity.Companion.start(activity);
                        }

                        // The phone and login pages are closed too, so going back from the next
                        // screen does not land in the login flow.
                        ActivityUtils.finishActivity(PhoneLoginPageActivity.class);
                        ActivityUtils.finishActivity(LoginPageActivity.class);
                        activity.finish();
                    }, 800L);
                }
            }
        }

        // Type 0 registers, passing the application along with all fields. Both paths send MD5
        // hashes of the two entries, not the typed text.
        if (type == 0) {
            getViewModel()
                    .register(
                            getApplication(),
                            prefix,
                            phone,
                            codeText,
                            Md5Util.md5(passwordText),
                            Md5Util.md5(pwd2Text)
                    )
                    .observe(this, new FunctionObserver<Result2<? extends RegisterResponse>>(new RegisterResultHandler()));
        } else {
            // Change-password counterpart of RegisterResultHandler, with the same unlocking and
            // error toasts. On success it only finishes this page, after 800 ms.
            final class ChangePasswordResultHandler extends Lambda implements Function1 {

                ChangePasswordResultHandler() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    onChangePasswordResult((Result2) value);
                    return Unit.INSTANCE;
                }

                /**
                 * Static helper called by the delayed runnable. The parameter check throws if the
                 * captured activity is null.
                 */
                private static final void finishAfterChange(RegisterPageActivity activity) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    activity.finish();
                }

                public final void onChangePasswordResult(final Result2<ChangePasswordResponse> it) {
                    submitting = false;
                    binding.etConfirmPassword.setEnabled(true);
                    binding.etPassword.setEnabled(true);
                    binding.etCode.setEnabled(true);
                    binding.ivPhoneCloseView.setEnabled(true);
                    binding.tvSendCodeBtn.setEnabled(sendCodeEnabled);
                    binding.toolbar.setEnabled(true);
                    if (it instanceof Result2.Failure) {
                        ApiException apiError = ((Result2.Failure) it).getThrowable();
                        Integer code = apiError != null ? apiError.getCode() : null;
                        if (code != null && code == ErrorCode.ERROR_NETWORK.getCode()) {
                            ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
                        } else if (code == null || code != ErrorCode.ERROR_COMMON.getCode()) {
                            Throwable throwable = ((Result2.Failure) it).getThrowable();
                            if (throwable != null) {
                                String msg = throwable.getMessage();
                                if (msg != null) {
                                    ToastHelper.instance.showShortToast(msg);
                                }
                            }
                        } else {
                            ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
                        }
                        showFailedState();
                    } else if (it instanceof Result2.Success) {
                        showSuccessState();
                        final RegisterPageActivity activity = RegisterPageActivity.this;
                        // After the success state has shown for 800 ms, the page finishes. No
                        // other screen is started.
                        ThreadUtils.runOnUiThreadDelayed(() -> finishAfterChange(activity), 800L);
                    }
                }
            }
            getViewModel()
                    .changePassword(
                            prefix,
                            phone,
                            codeText,
                            Md5Util.md5(passwordText),
                            Md5Util.md5(pwd2Text)
                    )
                    .observe(this, new FunctionObserver<Result2<? extends ChangePasswordResponse>>(new ChangePasswordResultHandler()));
        }
    }
}
