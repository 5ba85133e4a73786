/*
 * Runs the verification-code step of phone login: it shows the masked number, takes a code of at
 * least six characters and submits it with LoginViewModel.loginByPhone. On success it opens
 * MainActivity or CompleteProfileActivity. initViews reads the prefix, phone and mode from the
 * Intent and creates the binding; initData builds the resend countdown; initObservers fills the
 * screen and wires every listener. Every method that reads the binding throws until initViews has
 * run. While a submission is pending, the submitting flag and the disabled controls block another
 * submit, and LoginResultHandler undoes both when the result arrives. Click listeners and result
 * callbacks sit in separate classes and reach private state through the static bridge methods.
 */
package com.im.bbchat.activity.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelLazy;

import app.common.ColorHelper;
import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;
import app.network.ApiException;
import app.network.ErrorCode;
import app.result.Result2;
import app.util.PhoneMaskUtils;
import app.util.ToastHelper;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.viewmodel.LoginViewModel;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.im.bbc.R;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.api.ItemsDto;
import com.im.bbchat.api.LoginByPhoneResponse;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.dialog.SmsCodeTypeChangeDialog;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ConfirmView;
import com.im.bbchat.widget.CusVerificationCodeView;

import popup.DialogBuilder;

import kotlin.Lazy;
import kotlin.Unit;

import ui.binding.ActivitySmsCodePageBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SmsCodePageActivity extends BaseActivity {
    /**
     * Holds start, which builds the Intent extras that initViews reads back.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Created in initData, started by ResendResultCallback after a successful resend, and
     * cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built on the first showCodeTypeDialog call and reused afterwards, so the two delivery-choice
     * actions are created once per page.
     */
    private SmsCodeTypeChangeDialog typeChangeDialog;
    /**
     * Assigned only in initViews. Every reader checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    private ActivitySmsCodePageBinding binding;
    /**
     * The country calling code and the number from the launching Intent. They stay empty strings
     * when the extras are missing.
     */
    private String prefix = "";
    private String phone = "";
    /**
     * When true, initObservers shows the enter-code title and hides the password-login button.
     */
    private boolean verifyCodeMode;
    /**
     * Delivery channel passed to sendCode: 1 for in-app delivery, the default, and 0 for SMS.
     */
    private int receiveType = 1;
    /**
     * Set by submitCode and cleared by LoginResultHandler, so a second submit while a login
     * request is pending returns early.
     */
    private boolean submitting;
    /**
     * Whether the resend button was enabled when submitCode locked it; onFinish sets it once the
     * cooldown ends.
     */
    private boolean sendCodeEnabled;
    /**
     * ViewModelLazy creates the LoginViewModel on the first getViewModel call from the activity's
     * store, default factory and default extras, and returns the same instance afterwards.
     */
    private final Lazy viewModel$delegate;
    /**
     * Resend cooldown of 60,000 ms, ticked every 1,000 ms by the timer built in initData.
     */
    private final long countdownMillis = 60000L;

    public SmsCodePageActivity() {
        ComponentActivity componentActivity = this;
        SmsCodePageActivity smsCodePageActivity = this;
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(LoginViewModel.class),
                new ViewModelStoreProvider(componentActivity), new ViewModelFactoryProvider(componentActivity),
                new CreationExtrasProvider(null, smsCodePageActivity));
    }

    /**
     * Static bridges let listener and callback classes in this package read and change private
     * state. This one returns null before initViews runs.
     */
    public static final ActivitySmsCodePageBinding getBinding(SmsCodePageActivity activity) {
        return activity.binding;
    }

    public static final int getReceiveType(SmsCodePageActivity activity) {
        return activity.receiveType;
    }

    /**
     * Returns null before initData and after onDestroy; callers must check.
     */
    public static final CountDownTimer getCountDownTimer(SmsCodePageActivity activity) {
        return activity.countDownTimer;
    }

    public static final LoginViewModel getViewModelOf(SmsCodePageActivity activity) {
        return activity.getViewModel();
    }

    public static final String getPhone(SmsCodePageActivity activity) {
        return activity.phone;
    }

    public static final String getPrefix(SmsCodePageActivity activity) {
        return activity.prefix;
    }

    /**
     * Used by the delivery-type dialog actions, which call updateReceiveTypeRemindOf afterwards so
     * the subtitle matches the new value.
     */
    public static final void setReceiveType(SmsCodePageActivity activity, int receiveType) {
        activity.receiveType = receiveType;
    }

    public static final void updateNextButtonOf(SmsCodePageActivity activity) {
        activity.updateNextButton();
    }

    public static final void setSubmitting(SmsCodePageActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static final void showCodeTypeDialogOf(SmsCodePageActivity activity) {
        activity.showCodeTypeDialog();
    }

    /**
     * These forward to private methods so classes in this package can trigger them.
     */
    public static final void showLoginFailedOf(SmsCodePageActivity activity) {
        activity.showLoginFailed();
    }

    public static final void showSuccessOf(SmsCodePageActivity activity) {
        activity.showSuccess();
    }

    public static final void updateReceiveTypeRemindOf(SmsCodePageActivity activity) {
        activity.updateReceiveTypeRemind();
    }

    public static final void submitCodeOf(SmsCodePageActivity activity) {
        activity.submitCode();
    }

    private final LoginViewModel getViewModel() {
        return (LoginViewModel) viewModel$delegate.getValue();
    }

    /**
     * Closes the page from the toolbar's navigation icon, with no debounce, unlike the close
     * icon's listener.
     */
    private static final void onNavigateBack(SmsCodePageActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    /**
     * Swaps the code box background between the focus and default drawables. This also replaces
     * the error background that a failed login may have set.
     */
    private static final void onCodeFocusChanged(SmsCodePageActivity this$0, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ActivitySmsCodePageBinding activitySmsCodePageBinding = null;
        if (hasFocus) {
            ActivitySmsCodePageBinding smsCodePageBinding = this$0.binding;

            if (smsCodePageBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding = null;
            }
            smsCodePageBinding.bgView.setBackgroundResource(R.drawable.bg_4f80ff_alpha_5_radius_8_focus);
        } else {
            ActivitySmsCodePageBinding smsCodePageBinding2 = this$0.binding;

            if (smsCodePageBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                activitySmsCodePageBinding = smsCodePageBinding2;
            }

            activitySmsCodePageBinding.bgView.setBackgroundResource(R.drawable.bg_4f80ff_alpha_5_radius_8_default);
        }
    }

    /**
     * Submits on the keyboard's Send action only when the login button is enabled. Returning true
     * consumes the action; returning false leaves it to the editor's default handling.
     */
    private static final boolean onCodeEditorAction(SmsCodePageActivity this$0, TextView v, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            ActivitySmsCodePageBinding smsCodePageBinding = this$0.binding;
            if (smsCodePageBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding = null;
            }

            if (smsCodePageBinding.cvLoginNext.isEnabled()) {
                this$0.submitCode();
                return true;
            }
        }

        return false;
    }

    private final void setNextEnabled(boolean enabled) {
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;
        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }

        smsCodePageBinding.cvLoginNext.setConfirmEnable(enabled);
    }

    /**
     * Enables login once the entered code has at least six characters: "12345" leaves the button
     * off, and "123456" turns it on.
     */
    private final void updateNextButton() {
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;
        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }

        setNextEnabled(String.valueOf(smsCodePageBinding.verificationCodeView.getInputContent()).length() >= 6);
    }

    /**
     * Hides the keyboard, then shows the delivery-type dialog. A new DialogBuilder is made on each
     * call, always wrapping the one cached view.
     */
    private final void showCodeTypeDialog() {
        KeyboardUtils.hideSoftInput(this);
        if (typeChangeDialog == null) {
            // Receive the code in the app
            final class SelectAppReceiveTypeAction extends Lambda implements Function0 {
                SelectAppReceiveTypeAction() {
                    super(0);
                }

                public final void select() {
                    SmsCodePageActivity.setReceiveType(SmsCodePageActivity.this, 1);
                    SmsCodePageActivity.updateReceiveTypeRemindOf(SmsCodePageActivity.this);
                }

                @Override
                public Object invoke() {
                    select();
                    return Unit.INSTANCE;
                }
            }
            // Receive the code by SMS
            final class SelectSmsReceiveTypeAction extends Lambda implements Function0 {
                SelectSmsReceiveTypeAction() {
                    super(0);
                }

                public final void select() {
                    SmsCodePageActivity.setReceiveType(SmsCodePageActivity.this, 0);
                    SmsCodePageActivity.updateReceiveTypeRemindOf(SmsCodePageActivity.this);
                }

                @Override
                public Object invoke() {
                    select();
                    return Unit.INSTANCE;
                }
            }
            // Both actions change receiveType on this activity and then refresh the subtitle, so
            // the screen follows the choice.
            typeChangeDialog = new SmsCodeTypeChangeDialog(this, new SelectAppReceiveTypeAction(), new SelectSmsReceiveTypeAction());
        }

        new DialogBuilder.Builder(this)
                .setCancelable(Boolean.TRUE)
                .setCanceledOnTouchOutside(Boolean.FALSE)
                .setFullWidth(true)
                .setCustomView(typeChangeDialog)
                .show();
    }

    /**
     * Clears the button label, then switches the button to its loading state; showLoginFailed
     * later puts the label back.
     */
    private final void showLoading() {
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;
        ActivitySmsCodePageBinding activitySmsCodePageBinding = null;

        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }

        smsCodePageBinding.cvLoginNext.setText("");
        ActivitySmsCodePageBinding smsCodePageBinding2 = this.binding;
        if (smsCodePageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            activitySmsCodePageBinding = smsCodePageBinding2;
        }

        activitySmsCodePageBinding.cvLoginNext.showLoading();
    }

    /**
     * Shows the failed state and restores the log_in label that showLoading cleared.
     */
    private final void showLoginFailed() {
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;

        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }
        smsCodePageBinding.cvLoginNext.showFailed();
        ActivitySmsCodePageBinding smsCodePageBinding2 = this.binding;
        if (smsCodePageBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding2 = null;
        }
        ConfirmView confirmView = smsCodePageBinding2.cvLoginNext;
        String string = getString(R.string.log_in);
        Intrinsics.checkNotNullExpressionValue(string, "getString(com.im.bbchat.style.R.string.log_in)");
        confirmView.setText(string);
    }

    /**
     * Shows the success state. The label stays empty, because the page navigates away 800 ms
     * later.
     */
    private final void showSuccess() {
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;

        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }
        smsCodePageBinding.cvLoginNext.showSuccess();
    }

    /**
     * A receiveType of 0 shows the SMS subtitle and the country row. Any other value shows the
     * in-app subtitle with the app name filled in and hides the country row with makeInvisible.
     */
    private final void updateReceiveTypeRemind() {
        ActivitySmsCodePageBinding smsCodePageBinding = null;
        ActivitySmsCodePageBinding activitySmsCodePageBinding2 = null;

        if (this.receiveType == 0) {
            ActivitySmsCodePageBinding smsCodePageBinding2 = this.binding;
            if (smsCodePageBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding2 = null;
            }
            smsCodePageBinding2.subtitleText.setText(getString(R.string.code_sms_receive_type_remind));
            ActivitySmsCodePageBinding smsCodePageBinding3 = this.binding;
            if (smsCodePageBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                smsCodePageBinding = smsCodePageBinding3;
            }
            ConstraintLayout countryLayout = smsCodePageBinding.countryLayout;
            Intrinsics.checkNotNullExpressionValue(countryLayout, "binding.countryLayout");
            ViewUtils.show(countryLayout);
        } else {
            String appName = getString(R.string.app_name);
            Intrinsics.checkNotNullExpressionValue(appName, "getString(com.im.bbchat.style.R.string.app_name)");
            ActivitySmsCodePageBinding smsCodePageBinding4 = this.binding;
            if (smsCodePageBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding4 = null;
            }
            smsCodePageBinding4.subtitleText.setText(getString(R.string.code_app_receive_type_remind, appName));
            ActivitySmsCodePageBinding smsCodePageBinding5 = this.binding;
            if (smsCodePageBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                activitySmsCodePageBinding2 = smsCodePageBinding5;
            }
            ConstraintLayout countryLayout2 = activitySmsCodePageBinding2.countryLayout;
            Intrinsics.checkNotNullExpressionValue(countryLayout2, "binding.countryLayout");
            ViewUtils.makeInvisible(countryLayout2);
        }
    }

    private final void submitCode() {
        // Re-entry guard: both the keyboard's Send action and the debounced button can reach this
        // method while a request is pending.
        if (this.submitting) {
            return;
        }
        showLoading();
        // Set before the request goes out, so nothing can queue a second login in the meantime.
        this.submitting = true;
        ActivitySmsCodePageBinding smsCodePageBinding = this.binding;
        ActivitySmsCodePageBinding smsCodePageBinding2 = null;

        if (smsCodePageBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding = null;
        }
        // The password-login button, the edit text, the close icon, the resend button, the toolbar
        // and the code view are all locked for the request; LoginResultHandler re-enables each
        // one.
        smsCodePageBinding.tvPasswordBtnView.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding3 = this.binding;
        if (smsCodePageBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding3 = null;
        }
        smsCodePageBinding3.codeEditText.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding4 = this.binding;
        if (smsCodePageBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding4 = null;
        }
        smsCodePageBinding4.ivPhoneCloseView.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding5 = this.binding;
        if (smsCodePageBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding5 = null;
        }
        // Captured before disabling. During a running cooldown this is false, so
        // LoginResultHandler leaves the button off unless onFinish has set the flag in between.
        this.sendCodeEnabled = smsCodePageBinding5.tvSendCodeBtn.isEnabled();
        smsCodePageBinding5.tvSendCodeBtn.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding6 = this.binding;
        if (smsCodePageBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding6 = null;
        }
        smsCodePageBinding6.toolbar.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding7 = this.binding;
        if (smsCodePageBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            smsCodePageBinding7 = null;
        }
        smsCodePageBinding7.verificationCodeView.setEnabled(false);
        ActivitySmsCodePageBinding smsCodePageBinding8 = this.binding;
        if (smsCodePageBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            smsCodePageBinding2 = smsCodePageBinding8;
        }

        // Read after the input is locked, so the submitted code matches what is on screen.
        String code = String.valueOf(smsCodePageBinding2.verificationCodeView.getInputContent());
        LoginViewModel loginViewModel = getViewModel();
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "this.application");

        // Each submit observes a new LiveData with a new LoginResultHandler tied to this page's
        // lifecycle.
        loginViewModel.loginByPhone(application, prefix, phone, code).observe(this, new FunctionObserver(new LoginResultHandler()));
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Kotlin default-argument bridge. Bit 8 of the mask marks verifyCodeMode as omitted, so a
         * mask of 8 passes false; a mask without that bit passes z through.
         */
        public static void start$default(Companion companion, Context context, String str, String str2, boolean z, int i, Object obj) {
            boolean z2;
            if ((i & 8) != 0) {
                z2 = false;
            } else {
                z2 = z;
            }

            companion.start(context, str, str2, z2);
        }

        /**
         * The extra keys used here must match the ones initViews reads, or the page falls back to
         * empty values and false.
         */
        public final void start(Context context, String prefix, String phone, boolean verifyCodeMode) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            Intrinsics.checkNotNullParameter(phone, "phone");

            Intent intent = new Intent(context, SmsCodePageActivity.class);
            intent.putExtra("prefix", prefix);
            intent.putExtra("phone", phone);
            intent.putExtra("isVerifyCode", verifyCodeMode);
            ContextCompat.startActivity(context, intent, null);
        }
    }


    /**
     * Inner class that handles the loginByPhone result. LiveData delivers it on the main thread,
     * so it touches views directly.
     */
    final class LoginResultHandler extends Lambda implements Function1 {
        LoginResultHandler() {
            super(1);
        }

        /**
         * Chooses the next screen. isNew() equal to 0 on the response items opens MainActivity; a
         * null response, null items or any other value opens CompleteProfileActivity. It then
         * finishes the earlier login pages and this page, so none of them stay in the back stack.
         */
        private static final void navigateAfterLogin(Result2 result, SmsCodePageActivity this$0) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            LoginByPhoneResponse value = (LoginByPhoneResponse) ((Result2.Success) result).getValue();
            boolean oldUser = false;
            if (value != null) {
                ItemsDto items = value.getItems();
                if (items != null && items.isNew() == 0) {
                    oldUser = true;
                }
            }

            if (oldUser) {
                MainActivity.Companion.start(this$0);
            } else {
                CompleteProfileActivity.Companion.start(this$0);
            }

            ActivityUtils.finishActivity(PhoneLoginPageActivity.class);
            ActivityUtils.finishActivity(LoginPageActivity.class);

            this$0.finish();
        }

        public final void handleLoginResult(final Result2 result) {
            SmsCodePageActivity smsCodePageActivity = SmsCodePageActivity.this;
            // Cleared first, so another submit is possible whatever the result; the controls that
            // submitCode locked are re-enabled next.
            SmsCodePageActivity.this.submitting = false;
            ActivitySmsCodePageBinding smsCodePageBinding = null;

            ActivitySmsCodePageBinding smsCodePageBinding2 = SmsCodePageActivity.this.binding;

            if (smsCodePageBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding2 = null;
            }

            smsCodePageBinding2.tvPasswordBtnView.setEnabled(true);
            ActivitySmsCodePageBinding smsCodePageBinding3 = SmsCodePageActivity.this.binding;
            if (smsCodePageBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding3 = null;
            }
            smsCodePageBinding3.codeEditText.setEnabled(true);
            ActivitySmsCodePageBinding smsCodePageBinding4 = SmsCodePageActivity.this.binding;
            if (smsCodePageBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding4 = null;
            }
            // Restores the resend button to the state submitCode recorded, rather than forcing it
            // on during a cooldown.
            smsCodePageBinding4.tvSendCodeBtn.setEnabled(SmsCodePageActivity.this.sendCodeEnabled);
            ActivitySmsCodePageBinding smsCodePageBinding5 = SmsCodePageActivity.this.binding;
            if (smsCodePageBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding5 = null;
            }
            smsCodePageBinding5.ivPhoneCloseView.setEnabled(true);
            ActivitySmsCodePageBinding smsCodePageBinding6 = SmsCodePageActivity.this.binding;
            if (smsCodePageBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                smsCodePageBinding6 = null;
            }
            smsCodePageBinding6.toolbar.setEnabled(true);
            ActivitySmsCodePageBinding smsCodePageBinding7 = SmsCodePageActivity.this.binding;
            if (smsCodePageBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                smsCodePageBinding = smsCodePageBinding7;
            }
            smsCodePageBinding.verificationCodeView.setEnabled(true);
            // Same toast order as ResendResultCallback: network code, then common server code,
            // then the exception message if there is one.
            if (result instanceof Result2.Failure) {
                ApiException apiException = ((Result2.Failure) result).getThrowable();
                Integer code = apiException != null ? apiException.getCode() : null;

                if (code != null && code == ErrorCode.ERROR_NETWORK.getCode()) {
                    ToastHelper.instance.showShortRes(R.string.net_something);
                } else {
                    if (code != null && code == ErrorCode.ERROR_COMMON.getCode()) {
                        ToastHelper.instance.showShortRes(R.string.error_remind_500_server);
                    } else {
                        Throwable it = ((Result2.Failure) result).getThrowable();

                        if (it != null) {
                            String msg = it.getMessage();
                            if (msg != null) {
                                ToastHelper.instance.showShortToast(msg);
                            }
                        }
                    }
                }

                // A second lookup of the code decides whether the code box also gets the error
                // background.
                ApiException apiException2 = ((Result2.Failure) result).getThrowable();
                Integer code2 = apiException2 != null ? apiException2.getCode() : null;

                // Marks the code box as erroneous for this error code
                if (code2 != null && code2 == 400017) {
                    ActivitySmsCodePageBinding smsCodePageBinding8 = SmsCodePageActivity.this.binding;
                    if (smsCodePageBinding8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    } else {
                        smsCodePageBinding = smsCodePageBinding8;
                    }
                    // The error background lasts until focus changes or the input is completed,
                    // since both set other drawables.
                    smsCodePageBinding.bgView.setBackgroundResource(R.drawable.bg_4f80ff_alpha_5_radius_8_error);
                }

                // Every failure ends with the failed button state and the log_in label restored.
                SmsCodePageActivity.this.showLoginFailed();

            } else if (result instanceof Result2.Success) {
                // Shows success at once and navigates 800 ms later on the UI thread, so the
                // success state is visible before the page closes. A result that is neither
                // Failure nor Success only re-enables the controls.
                smsCodePageActivity.showSuccess();

                SmsCodePageActivity activity = smsCodePageActivity;

                // navigateAfterLogin casts the result to Success. The cast holds because only this
                // branch schedules it.
                ThreadUtils.runOnUiThreadDelayed(() -> navigateAfterLogin(result, activity), 800L);
            }

        }

        @Override
        public Object invoke(Object obj) {
            // Entry point for FunctionObserver: LiveData values arrive as Object and are cast to
            // Result2.
            handleLoginResult((Result2) obj);
            return Unit.INSTANCE;
        }
    }

    @Override
    protected void onDestroy() {
        // After the superclass teardown, resets the login button to its labelled failed state. It
        // then cancels the countdown so no later tick or onFinish writes to the views, and clears
        // the field so ResendResultCallback skips start().
        super.onDestroy();
        showLoginFailed();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            this.countDownTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the page leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void initViews() {
        // The binding created here is the one every other method reads. Missing prefix or phone
        // extras become empty strings, and isVerifyCode defaults to false.
        ActivitySmsCodePageBinding inflate = ActivitySmsCodePageBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");

        this.binding = (ActivitySmsCodePageBinding) ViewBindingHelper.bind(inflate, this);
        String prefix = getIntent().getStringExtra("prefix");

        if (prefix == null) {
            prefix = "";
        }

        this.prefix = prefix;
        String phone = getIntent().getStringExtra("phone");

        if (phone == null) {
            phone = "";
        }

        this.phone = phone;

        this.verifyCodeMode = getIntent().getBooleanExtra("isVerifyCode", false);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Built here but not started; ResendResultCallback starts it after a successful resend.
        this.countDownTimer = new CountDownTimer(countdownMillis, 1000L) {
            @Override
            public void onFinish() {
                ActivitySmsCodePageBinding binding = SmsCodePageActivity.this.binding;
                ActivitySmsCodePageBinding activitySmsCodePageBinding = null;

                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                // onFinish restores the resend label, enables and highlights the button, and sets
                // sendCodeEnabled. That way a login finishing afterwards restores the button as
                // enabled, not as the false value captured mid-cooldown.
                binding.tvSendCodeBtn.setText(SmsCodePageActivity.this.getString(R.string.resend_code));
                SmsCodePageActivity.this.sendCodeEnabled = true;
                ActivitySmsCodePageBinding binding2 = SmsCodePageActivity.this.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding2 = null;
                }

                binding2.tvSendCodeBtn.setEnabled(true);
                ActivitySmsCodePageBinding binding3 = SmsCodePageActivity.this.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                } else {
                    activitySmsCodePageBinding = binding3;
                }

                activitySmsCodePageBinding.tvSendCodeBtn.setTextColor(ColorUtils.getColor(R.color.color_4f80ff));
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Whole seconds left, padded to two digits below ten: 45,200 ms shows "45s" and
                // 9,500 ms shows "09s".
                long seconds = millisUntilFinished / 1000;

                // Typed as Object because it holds either a padded String or a Long.
                Object secondsStr = (seconds < 10) ? "0" + seconds : Long.valueOf(seconds);
                ActivitySmsCodePageBinding binding = SmsCodePageActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                // SpanUtils.with(view)...create() replaces the button text with the gray seconds
                // span on each tick.
                SpanUtils.with(binding.tvSendCodeBtn).append(secondsStr + "s").setForegroundColor(ColorHelper.getColor(R.color.color_8f9baf)).create();
            }
        };
    }

    @Override
    public void initObservers() {
        // Sets the login button for whatever the code box already holds, before any text listener
        // exists.
        updateNextButton();
        ActivitySmsCodePageBinding binding = this.binding;


        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Example: prefix "86" gives "+86 " followed by the number as PhoneMaskUtils masks it.
        binding.phoneText.setText("+" + prefix + " " + PhoneMaskUtils.instance.maskPhone(this.phone));
        ActivitySmsCodePageBinding binding2 = this.binding;

        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding2 = null;
        }

        // Opens the keyboard on the code input so typing can start right away.
        KeyboardUtils.showSoftInput(binding2.verificationCodeView.getEditText());

        // Verify mode shows the enter-code title and hides password login; otherwise the
        // code-login title is shown and password login stays available.
        if (this.verifyCodeMode) {
            ActivitySmsCodePageBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding3 = null;
            }

            binding3.titleText.setText(getString(R.string.enter_code));
            ActivitySmsCodePageBinding binding4 = this.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding4 = null;
            }

            BBAppCompatTextView bBAppCompatTextView = binding4.tvPasswordBtnView;
            Intrinsics.checkNotNullExpressionValue(bBAppCompatTextView, "binding.tvPasswordBtnView");
            ViewUtils.hide(bBAppCompatTextView);
        } else {
            ActivitySmsCodePageBinding binding5 = this.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding5 = null;
            }

            binding5.titleText.setText(getString(R.string.code_login_title));
            ActivitySmsCodePageBinding binding6 = this.binding;
            if (binding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding6 = null;
            }

            BBAppCompatTextView bBAppCompatTextView2 = binding6.tvPasswordBtnView;
            Intrinsics.checkNotNullExpressionValue(bBAppCompatTextView2, "binding.tvPasswordBtnView");
            ViewUtils.show(bBAppCompatTextView2);
        }

        // Sets the subtitle and the country row for the current receiveType, which is still 1
        // unless the dialog has changed it.
        updateReceiveTypeRemind();

        ActivitySmsCodePageBinding binding7 = this.binding;
        if (binding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding7 = null;
        }

        // Every change to the text re-checks the six-character rule for the login button.
        binding7.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SmsCodePageActivity.updateNextButtonOf(SmsCodePageActivity.this);
            }
        });

        ActivitySmsCodePageBinding binding8 = this.binding;
        if (binding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding8 = null;
        }

        // Every listener below uses a 600 ms window, and each instance keeps its own last-tap
        // time.
        binding8.cvLoginNext.setOnClickListener(new SubmitClickListener(600L, this));
        ActivitySmsCodePageBinding binding9 = this.binding;
        if (binding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding9 = null;
        }

        binding9.ivPhoneCloseView.setOnClickListener(new CloseClickListener(600L, this));
        ActivitySmsCodePageBinding binding10 = this.binding;
        if (binding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding10 = null;
        }

        binding10.tvPasswordBtnView.setOnClickListener(new PasswordClickListener(600L, this));
        ActivitySmsCodePageBinding binding11 = this.binding;
        if (binding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding11 = null;
        }

        binding11.tvSendCodeBtn.setOnClickListener(new ResendClickListener(600L, this));

        ActivitySmsCodePageBinding binding12 = this.binding;
        if (binding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding12 = null;
        }

        // The toolbar back arrow closes the page with no debounce.
        ToolbarHelper.setupToolbarWithDefaults(binding12.toolbar, "", 0, 0, false, 0, 0, 0, 126, null).setNavigationOnClickListener(v -> onNavigateBack(this, v));
        ActivitySmsCodePageBinding binding13 = this.binding;
        if (binding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding13 = null;
        }

        // Focus changes switch the code box between its focus and default backgrounds.
        binding13.verificationCodeView.getEditText()
                .setOnFocusChangeListener((v, hasFocus) -> onCodeFocusChanged(this, v, hasFocus));
        ActivitySmsCodePageBinding binding14 = this.binding;
        if (binding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding14 = null;
        }

        // A completed code sets the focus background, which clears any error background, and
        // re-checks the login button without submitting. Every other change only re-checks the
        // button.
        binding14.verificationCodeView.setInputCompleteListener(new CusVerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                ActivitySmsCodePageBinding binding = SmsCodePageActivity.this.binding;

                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.bgView.setBackgroundResource(R.drawable.bg_4f80ff_alpha_5_radius_8_focus);
                SmsCodePageActivity.updateNextButtonOf(SmsCodePageActivity.this);
            }

            @Override
            public void onInputChanged() {
                SmsCodePageActivity.updateNextButtonOf(SmsCodePageActivity.this);
            }
        });

        ActivitySmsCodePageBinding binding15 = this.binding;
        if (binding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding15 = null;
        }

        View boxPlane = binding15.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "binding.boxPlane");
        // Tapping the panel behind the code box dismisses the keyboard.
        boxPlane.setOnClickListener(new HideKeyboardClickListener(600L, this));
        ActivitySmsCodePageBinding binding16 = this.binding;
        if (binding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding16 = null;
        }

        // The keyboard's Send action submits only when the login button is enabled.
        binding16.codeEditText.setOnEditorActionListener((v, actionId, event) -> onCodeEditorAction(this, v, actionId, event));

        ActivitySmsCodePageBinding binding17 = this.binding;
        if (binding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            binding = binding17;
        }

        View codeTypeChangeView = binding.tvCodeTypeChange;
        Intrinsics.checkNotNullExpressionValue(codeTypeChangeView, "binding.tvCodeTypeChange");
        // Opens the delivery-type dialog so the user can switch between in-app and SMS delivery.
        codeTypeChangeView.setOnClickListener(new CodeTypeClickListener(600L, this));
    }
}
