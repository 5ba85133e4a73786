/*
 * Runs the password step of phone login. It takes the country prefix and phone number from the
 * launching intent and lets the user type a password with a show/hide toggle. On submit it sends
 * the MD5 digest of that password to LoginViewModel.loginByPassword. The returned LiveData is
 * observed through FunctionObserver and LoginResultHandler, which re-enables the controls and then
 * shows an error, hands off to the SMS-code page when the server asks for confirmation, or moves
 * on to the profile or main screen. The activity, its result handler and the debounced click
 * listeners share the binding, the prefix and phone fields, and loginInProgress.
 */
package com.im.bbchat.activity.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.api.LoginByPasswordResponse;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ConfirmView;

import app.common.ResourceUtils;
import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;
import app.network.ApiException;
import app.network.ErrorCode;
import app.result.Result2;
import app.util.PhoneMaskUtils;
import app.util.ToastHelper;
import app.viewmodel.LoginViewModel;
import hashing.Md5Util;
import ui.binding.PasswordPageViewBinding;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PasswordPageActivity extends BaseActivity {
    /**
     * Set when a request starts and cleared when a failed or SMS-needing result arrives, so
     * repeated submits or editor actions while waiting or leaving send nothing.
     */
    private boolean loginInProgress;
    /**
     * Shared launcher, built with a null marker through the public constructor, which only
     * delegates to the private one.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Resolves LoginViewModel on the first getValue from this activity's store, default factory
     * and default extras; the first access in this class is in doLogin.
     */
    private final Lazy viewModel$delegate;

    public PasswordPageActivity() {
        PasswordPageActivity derivedViewModelStoreOwner = this;

        viewModel$delegate = new ViewModelLazy<LoginViewModel>(
                Reflection.getOrCreateKotlinClass(LoginViewModel.class),
                new ViewModelStoreProvider(derivedViewModelStoreOwner),
                new DefaultViewModelFactoryProvider(derivedViewModelStoreOwner),
                new CreationExtrasProvider(null, derivedViewModelStoreOwner));
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The extras named "prefix" and "phone" are what initData reads back; a missing one
         * becomes an empty string there.
         */
        public final void launch(Context context, String prefix, String phone) {
            Intent intent = new Intent(context, PasswordPageActivity.class);
            intent.putExtra("prefix", prefix);
            intent.putExtra("phone", phone);
            ContextCompat.startActivity(context, intent, null);
        }
    }

    /**
     * Set in initViews. Every other method and the listeners read views through it, so it must be
     * bound before initObservers runs.
     */
    PasswordPageViewBinding binding;
    /**
     * Country prefix and phone from the intent, empty until initData runs. The result handler and
     * the SMS-code listener read them.
     */
    String prefix = "";
    String phone = "";

    private LoginViewModel getLoginViewModel() {
        return (LoginViewModel) viewModel$delegate.getValue();
    }

    /**
     * Toggles password visibility; the tag on the eye icon is the only record of the current mode.
     */
    private static final void initObservers$lambda$0(
            PasswordPageActivity this$0,
            Typeface typeface,
            View view) {
        // The tag "0" marks the password as hidden, "1" as visible
        if (Intrinsics.areEqual(this$0.binding.etEveIconView.getTag().toString(), "0")) {
            this$0.binding.etEveIconView.setTag("1");
            this$0.binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.eye_icon_svg));
            this$0.binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // setInputType installs its own key listener, so PasswordKeyListener is set again
            // right after to keep the character limit. setRawInputType then applies the type
            // without replacing that listener.
            this$0.binding.passwordInput.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
            this$0.binding.passwordInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            this$0.binding.etEveIconView.setTag("0");
            this$0.binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.eye_close_icon_svg));
            this$0.binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this$0.binding.passwordInput.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
            this$0.binding.passwordInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Reapplied after the type change so the field keeps the asset font in both modes.
        this$0.binding.passwordInput.setTypeface(typeface);
        // Puts the cursor back at the end of the typed text after the type switch.
        this$0.binding.passwordInput.setSelection(String.valueOf(this$0.binding.passwordInput.getText()).length());
    }

    private static final void initObservers$lambda$1(PasswordPageActivity this$0, View view) {
        this$0.finish();
    }

    /**
     * Focuses the password field and opens the keyboard; initObservers posts it to run 200 ms
     * later.
     */
    private static final void initObservers$lambda$2(PasswordPageActivity this$0) {
        this$0.binding.passwordInput.requestFocus();
        KeyboardUtils.showSoftInput(this$0.binding.passwordInput);
    }

    private static final boolean initObservers$lambda$3(PasswordPageActivity this$0,
                                                        TextView textView,
                                                        int actionId,
                                                        KeyEvent keyEvent) {
        // 4 is EditorInfo.IME_ACTION_SEND, and it acts only while cvLoginNext reports enabled.
        // Returning true consumes the action; false leaves it to the field.
        if (actionId == 4 && this$0.binding.cvLoginNext.isEnabled()) {
            this$0.doLogin(true);
            return true;
        }
        return false;
    }

    private final void setSubmitEnabled(boolean enabled) {
        binding.cvLoginNext.setConfirmEnable(enabled);
    }

    /**
     * Shows the eye icon when there is text. With an empty field it hides the icon only in hidden
     * mode (tag "0"), so in visible mode the icon stays and can still switch back. Submit is
     * enabled exactly when the field has text.
     */
    private final void updateEyeIconState() {
        Editable editableText = binding.passwordInput.getEditableText();
        String content = editableText != null ? editableText.toString() : null;
        if (!TextUtils.isEmpty(content)) {
            AppCompatImageView eveIcon = binding.etEveIconView;
            ViewUtils.visible(eveIcon);
        } else if (Intrinsics.areEqual(binding.etEveIconView.getTag(), "0")) {
            AppCompatImageView eveIcon = binding.etEveIconView;
            ViewUtils.gone(eveIcon);
        }

        setSubmitEnabled(!TextUtils.isEmpty(content));
    }

    /**
     * Empties the button label while loading; showLoginFailed puts the log-in text back.
     */
    private final void resetAndShowLoading() {
        binding.cvLoginNext.setText("");
        binding.cvLoginNext.showLoading();
    }

    /**
     * Used for failed logins, the SMS hand-off and onDestroy, leaving the button back in its
     * labelled state.
     */
    private final void showLoginFailed() {
        binding.cvLoginNext.showFailed();
        binding.cvLoginNext.setText(getString(R.string.log_in));
    }

    private final void showLoginSucceeded() {
        binding.cvLoginNext.showSuccess();
    }

    /**
     * Receives each value from the login LiveData through FunctionObserver; invoke unpacks it and
     * returns Unit as a Kotlin Function1 must.
     */
    final class LoginResultHandler extends Lambda implements Function1 {
        LoginResultHandler() {
            super(1);
        }

        /**
         * Runs 800 ms after a successful login that needs no SMS check. A null response or an
         * isNew other than 0 leads to CompleteProfileActivity, and isNew 0 leads to MainActivity.
         * Either way PhoneLoginPageActivity, LoginPageActivity and this screen are then finished.
         */
        private static final void handleResult$lambda$0(
                Result2 result,
                PasswordPageActivity this$0) {
            // Only reached from the Success branch of handleResult, so this cast holds.
            LoginByPasswordResponse response = (LoginByPasswordResponse) ((Result2.Success<?>) result).getValue();

            if (response == null || response.isNew() != 0) {
                CompleteProfileActivity.Companion.start(this$0);
            } else {
                MainActivity.Companion.start(this$0);
            }

            ActivityUtils.finishActivity(PhoneLoginPageActivity.class);
            ActivityUtils.finishActivity(LoginPageActivity.class);
            this$0.finish();
        }

        public final void handleResult(Result2<LoginByPasswordResponse> result) {
            // The flag is cleared first and the five controls disabled in doLogin are re-enabled,
            // whatever the outcome. A result that is neither Failure nor Success stops after this,
            // with the button still loading.
            loginInProgress = false;

            binding.tvSmsCodeBtnView.setEnabled(true);
            binding.etEveIconView.setEnabled(true);
            binding.ivPhoneCloseView.setEnabled(true);
            binding.passwordInput.setEnabled(true);
            binding.toolbar.setEnabled(true);

            if (result instanceof Result2.Failure) {
                Result2.Failure failure = (Result2.Failure) result;
                ApiException apiException = failure.getThrowable();
                Integer code = apiException != null ? apiException.getCode() : null;

                // Network and common error codes get fixed messages. Any other failure shows the
                // exception's own message, or nothing when there is no exception or no message.
                if (code != null && code == ErrorCode.ERROR_NETWORK.getCode()) {
                    ToastHelper.instance.showShortRes(R.string.net_something);
                } else if (code != null && code == ErrorCode.ERROR_COMMON.getCode()) {
                    ToastHelper.instance.showShortRes(R.string.error_remind_500_server);
                } else if (failure.getThrowable() != null) {
                    String it = failure.getThrowable().getMessage();
                    if (it != null) {
                        ToastHelper.instance.showShortToast(it);
                    }
                }

                showLoginFailed();
            } else if (result instanceof Result2.Success) {
                LoginByPasswordResponse response = (LoginByPasswordResponse) ((Result2.Success<?>) result).getValue();

                Integer confirm = response != null ? response.isConfirm() : null;
                // Only an isConfirm of exactly 1 asks for an SMS check; a null response or any
                // other value counts as a plain success.
                boolean needSms = confirm != null && confirm == 1;

                if (needSms) {
                    // The button is reset rather than marked successful, and this screen stays
                    // open under the SMS page, which gets true as its fourth argument.
                    showLoginFailed();

                    SmsCodePageActivity.Companion.start(
                            PasswordPageActivity.this,
                            prefix,
                            phone,
                            true);
                } else {
                    showLoginSucceeded();
                    // Stays set so nothing is sent again before the screen changes.
                    loginInProgress = true;
                    // The 800 ms delay keeps the success state on screen before
                    // handleResult$lambda$0 navigates away.
                    ThreadUtils.runOnUiThreadDelayed(() -> handleResult$lambda$0(result, PasswordPageActivity.this), 800L);
                }
            }
        }

        @Override
        public Object invoke(Object o) {
            Result2 result = (Result2) o;
            handleResult(result);
            return Unit.INSTANCE;
        }
    }

    /**
     * Locks the screen and starts the request. It sets loginInProgress, puts the button into
     * loading and disables the five controls that handleResult re-enables. It then observes the
     * LiveData from loginByPassword with a new LoginResultHandler.
     */
    final void doLogin(boolean closeEyeIconFocus) {
        String password = binding.passwordInput.getEditableText().toString();

        if (loginInProgress) {
            return;
        }

        loginInProgress = true;

        resetAndShowLoading();

        binding.tvSmsCodeBtnView.setEnabled(false);
        binding.etEveIconView.setEnabled(false);
        binding.ivPhoneCloseView.setEnabled(false);
        binding.passwordInput.setEnabled(false);
        binding.toolbar.setEnabled(false);

        LoginViewModel loginViewModel = getLoginViewModel();
        Application application = getApplication();

        // Only the MD5 digest of the typed text is passed on, along with the prefix and phone from
        // the intent.
        LiveData data = loginViewModel.loginByPassword(
                application,
                prefix,
                phone,
                Md5Util.md5(password));

        Function1 function = new LoginResultHandler();

        // With this activity as lifecycle owner, LiveData delivers results only while the activity
        // is at least started and removes the observer when it is destroyed.
        data.observe(this, new FunctionObserver(function));
    }

    @Override
    public void initViews() {
        // Inflates the layout binding and keeps the value returned by ViewBindingHelper.bind as
        // the binding used everywhere else.
        PasswordPageViewBinding bindingLocal = PasswordPageViewBinding.inflate(getLayoutInflater());
        binding = (PasswordPageViewBinding) ViewBindingHelper.bind(bindingLocal, this);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Missing extras fall back to empty strings, so prefix and phone are never null
        // afterwards.
        String str = getIntent().getStringExtra("prefix");

        if (str == null) {
            str = "";
        }
        prefix = str;

        String str2 = getIntent().getStringExtra("phone");

        if (str2 == null) {
            str2 = "";
        }
        phone = str2;
    }

    /**
     * Configures the page. It reads binding, prefix and phone, so initViews and initData must have
     * run before it.
     */
    @Override
    public void initObservers() {
        // Called before the field is configured, to set the icon and the submit state for whatever
        // the field holds at this point.
        updateEyeIconState();

        PasswordPageActivity derivedContext = this;

        // One Typeface loaded from assets is shared by the initial setup and every visibility
        // toggle.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/plusjakartasans_medium.ttf");
        // For prefix "86" the label reads "+86 " followed by the masked number.
        binding.phoneText.setText("+" + prefix + " " + PhoneMaskUtils.instance.maskPhone(phone));

        // Caps the password at 30 characters; PasswordKeyListener then limits which characters can
        // be typed.
        binding.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        binding.passwordInput.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
        binding.passwordInput.setSingleLine();

        binding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit hides the error text and refreshes the eye icon and the submit state.
                BBAppCompatTextView errorView = binding.tvErrorView;
                ViewUtils.gone(errorView);
                updateEyeIconState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ConfirmView submitButton = binding.cvLoginNext;
        // Every debounced listener on this page uses 600 ms.
        submitButton.setOnClickListener(new DebouncedSubmitClickListener(600L, this));

        View phoneCloseIcon = binding.ivPhoneCloseView;
        phoneCloseIcon.setOnClickListener(new DebouncedFinishClickListener(600L, this));

        View passwordLayout = binding.passwordLayout;
        passwordLayout.setOnClickListener(new DebouncedFocusClickListener(600L, this));

        // Not debounced: every tap on the eye icon toggles the mode.
        binding.etEveIconView.setOnClickListener(view -> initObservers$lambda$0(derivedContext, typeface, view));

        View smsCodeButton = binding.tvSmsCodeBtnView;
        smsCodeButton.setOnClickListener(new DebouncedSmsCodeClickListener(600L, this));

        MaterialToolbar toolbar = binding.toolbar;

        // The navigation button closes the screen on every tap, without the 600 ms debounce used
        // by the close icon.
        ToolbarHelper
                .setupToolbarWithDefaults(toolbar, "", 0, 0, false, 0, 0, 0, 126, null)
                .setNavigationOnClickListener(view -> initObservers$lambda$1(derivedContext, view));

        // Starts in hidden mode, using the same sequence as the toggle (input type, then listener,
        // then raw type) so the character limit stays in place.
        binding.etEveIconView.setTag("0");
        binding.etEveIconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.eye_close_icon_svg));
        binding.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.setKeyListener(new PasswordKeyListener(Locale.ENGLISH));
        binding.passwordInput.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.passwordInput.setTypeface(typeface);

        // Posted on the field with a 200 ms delay, so it runs after this method has finished
        // configuring the field.
        binding.passwordInput.postDelayed(() -> initObservers$lambda$2(derivedContext), 200L);

        View rootView = binding.boxPlane;
        // Tapping the page background hides the keyboard.
        rootView.setOnClickListener(new DebouncedHideKeyboardClickListener(600L, this));

        // The keyboard's send action also submits, still subject to doLogin's in-progress check.
        binding.passwordInput.setOnEditorActionListener((view, actionId, event) ->
                initObservers$lambda$3(derivedContext, view, actionId, event));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes cvLoginNext out of its loading or success state as the screen goes away.
        showLoginFailed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the password on every resume, so a returning user must type it again.
        binding.passwordInput.setText("");
    }
}
