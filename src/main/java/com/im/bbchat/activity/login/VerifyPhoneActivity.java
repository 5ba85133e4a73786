/*
 * Runs an SMS verification screen for one phone number and submits the code the user types.
 * Launcher packs prefix, phone, a code type and a VerifyActionVo delegate into the Intent.
 * initViews must run first, because it assigns the binding that every other method reads; it also
 * reads those extras back. initData sets the titles, the resend countdown and the keyboard
 * listeners, and initObservers wires the confirm, close, resend and back controls. submit locks
 * the inputs and, by type, binds the phone or verifies a captcha through the view model. The
 * LiveData result unlocks the inputs, shows success or failure, and on success calls the
 * delegate's onRequestCode 800 ms later.
 */
package com.im.bbchat.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbchat.api.VerifyCaptchaResponse;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.manager.LoginManager;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.ConfirmView;
import com.im.bbchat.widget.CusVerificationCodeView;

import ui.binding.ActivitySmsCodePageBinding;

import app.viewmodel.VerifyPhoneViewModel;

import app.contact.UserProfile;

import app.network.ApiException;
import app.network.ErrorCode;

import app.result.Result2;

import app.common.ColorHelper;
import app.common.ResourceUtils;
import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;

import app.util.PhoneMaskUtils;
import app.util.ToastHelper;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class VerifyPhoneActivity extends BaseActivity {
    /**
     * This is the shared Launcher through which callers start the screen.
     */
    public static final Launcher Companion = new Launcher(null);
    /**
     * Assigned in initViews. Any read before that throws an uninitialized-property exception.
     */
    private ActivitySmsCodePageBinding binding;
    /**
     * True from the start of submit until a bind or verify result arrives. While it is set, submit
     * returns without doing anything.
     */
    private boolean submitting;
    /**
     * Whether the resend button was enabled when submit() locked it. The result handlers restore
     * this state, and onFinish sets it once the cooldown ends.
     */
    private boolean sendCodeEnabled;
    /**
     * Created in initData and started only after a resend request succeeds. onDestroy cancels it
     * and sets it to null.
     */
    private CountDownTimer countDownTimer;
    private UserProfile accountManager;
    /**
     * Read from the Intent in initViews and null if the extra is missing. Every use of it checks
     * for null first.
     */
    private VerifyActionVo delegate;
    /**
     * The view model is created on the first getValue call, through the store, factory and extras
     * lambdas, and is kept in this activity's store.
     */
    private final Lazy viewModel;
    /**
     * This is the resend cooldown: 60 000 ms, counted down in steps of 1000 ms by the timer built
     * in initData.
     */
    private final long countDownMillis;
    /**
     * Defaults to 1, the same default initViews uses. initData sets titles for 1, 2 and 3, and
     * submit binds the phone only for 3, verifying a captcha for any other value.
     */
    private int type;
    /**
     * These are empty when the Intent gives no value. They are shown as "+prefix masked-phone" and
     * sent with every request.
     */
    private String prefix;
    private String phone;

    public static final class Launcher {
        private Launcher() {}

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Lets callers leave out chooseCodeType. Only bit 16 of mask is checked, because the
         * earlier arguments have no defaults.
         */
        public static void start$default(Launcher companion, Context context, String prefix, String phone, VerifyActionVo actionVo, int chooseCodeType, int mask, Object marker) {
            // Bit 16 marks the code type as omitted; it then defaults to 1.
            if ((mask & 16) != 0) {
                chooseCodeType = 1;
            }
            companion.start(context, prefix, phone, actionVo, chooseCodeType);
        }

        /**
         * Rejects a null context, prefix, phone or action, then stores each value under the key
         * that initViews reads back.
         */
        public final void start(Context context, String prefix, String phone, VerifyActionVo actionVo, int chooseCodeType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(prefix, "prefix");
            Intrinsics.checkNotNullParameter(phone, "phone");
            Intrinsics.checkNotNullParameter(actionVo, "actionVo");
            Intent intent = new Intent(context, VerifyPhoneActivity.class);
            intent.putExtra("extra_delegate", actionVo);
            intent.putExtra("param_type", chooseCodeType);
            intent.putExtra("prefix", prefix);
            intent.putExtra("phone", phone);
            context.startActivity(intent);
        }
    }

    /**
     * Handed to the delegate so it can close this screen once its follow-up work is done. The two
     * implementations here both call finish().
     */
    public interface CloseCallback {
        void onClose();
    }

    /**
     * Carries an action type and an old code across the Intent as a Parcelable. onRequestCode is
     * called with the verified code once a request succeeds.
     */
    public static class VerifyActionVo implements Parcelable {
        /**
         * Rebuilds a VerifyActionVo from the two values that writeToParcel wrote, in the same
         * order.
         */
        public static final Parcelable.Creator<VerifyPhoneActivity.VerifyActionVo> CREATOR = new VerifyPhoneActivity.VerifyActionVo.VerifyActionVoCreator();
        private int type;
        private String oldCode;

        // Hook for subclasses; the base implementation does nothing.
        public void onRequestCode(String verifyPhoneOneCode, VerifyPhoneActivity.CloseCallback close) {
        }

        public final int getType() {
            return this.type;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are returned.
            return 0;
        }

        public final String getOldCode() {
            return this.oldCode;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // The order must match createFromParcel: the int type first, then oldCode.
            out.writeInt(this.type);
            out.writeString(this.oldCode);
        }

        public VerifyActionVo(int type, String bindPhoneOldCode) {
            // oldCode must not be null. The default-argument constructor uses an empty string when
            // no code is given.
            Intrinsics.checkNotNullParameter(bindPhoneOldCode, "bindPhoneOldCode");
            this.type = type;
            this.oldCode = bindPhoneOldCode;
        }

        public VerifyActionVo(int type, String bindPhoneOldCode, int mask, DefaultConstructorMarker marker) {
            // In the Kotlin default-argument form, bit 1 sets type to 0 and bit 2 sets the code to
            // an empty string.
            this((mask & 1) != 0 ? 0 : type, (mask & 2) != 0 ? "" : bindPhoneOldCode);
        }

        public VerifyActionVo() {
            // Mask 3 sets both bits, so this gives type 0 and an empty old code.
            this(0, (String)null, 3, (DefaultConstructorMarker)null);
        }

        public static final class VerifyActionVoCreator implements Parcelable.Creator<VerifyPhoneActivity.VerifyActionVo> {
            @Override
            public final VerifyActionVo createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Values are read in the order they were written. oldCode was written non-null, so
                // the constructor's null check passes.
                return new VerifyPhoneActivity.VerifyActionVo(parcel.readInt(), parcel.readString());
            }

            @Override
            public final VerifyActionVo[] newArray(int size) {
                return new VerifyPhoneActivity.VerifyActionVo[size];
            }
        }
    }

    public VerifyPhoneActivity() {
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(this);
        // Nothing is built here. ViewModelLazy waits until the first getViewModel call, when the
        // store, factory and extras lambdas run.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(VerifyPhoneViewModel.class), new ViewModelStoreProvider(this), factoryProducer, new CreationExtrasProvider(null, this));
        this.countDownMillis = 60000L;
        this.type = 1;
        this.prefix = "";
        this.phone = "";
    }

    /**
     * These static bridges let the listener and handler classes in this package reach the
     * activity's private fields and methods.
     */
    public static final ActivitySmsCodePageBinding getBinding(VerifyPhoneActivity activity) {
        return activity.binding;
    }

    public static final CountDownTimer getCountDownTimer(VerifyPhoneActivity activity) {
        return activity.countDownTimer;
    }

    public static final VerifyActionVo getDelegate(VerifyPhoneActivity activity) {
        return activity.delegate;
    }

    public static final VerifyPhoneViewModel accessViewModel(VerifyPhoneActivity activity) {
        return activity.getViewModel();
    }

    public static final String getPhone(VerifyPhoneActivity activity) {
        return activity.phone;
    }

    public static final String getPrefix(VerifyPhoneActivity activity) {
        return activity.prefix;
    }

    public static final void accessRefreshConfirmState(VerifyPhoneActivity activity) {
        activity.refreshConfirmState();
    }

    public static final void setSubmitting(VerifyPhoneActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static final void accessShowFailedState(VerifyPhoneActivity activity) {
        activity.showFailedState();
    }

    public static final void accessShowSuccessState(VerifyPhoneActivity activity) {
        activity.showSuccessState();
    }

    /**
     * VerifyPhoneNextClickListener uses this bridge to reach the private submit method.
     */
    public static final void onNextClick(VerifyPhoneActivity activity) {
        activity.submit();
    }

    /**
     * The first call creates the VerifyPhoneViewModel, and later calls return the same instance
     * from the store.
     */
    private final VerifyPhoneViewModel getViewModel() {
        return (VerifyPhoneViewModel)this.viewModel.getValue();
    }

    /**
     * Lets the keyboard's send key submit, but only while the confirm button reports itself
     * enabled. Returning true consumes the key event; returning false leaves it to default
     * handling.
     */
    private static final boolean onEditorAction(VerifyPhoneActivity this$0, TextView view, int actionId, KeyEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 4 is the IME "send" action.
        if (actionId == 4) {
            ActivitySmsCodePageBinding binding = this$0.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            if (binding.cvLoginNext.isEnabled()) {
                this$0.submit();
                return true;
            }
        }

        return false;
    }

    /**
     * Back navigation on the toolbar simply closes the screen.
     */
    private static final void onBackClick(VerifyPhoneActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finish();
    }

    private final void setConfirmEnabled(boolean enabled) {
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.cvLoginNext.setConfirmEnable(enabled);
    }

    /**
     * Enables confirm once the code view holds at least six characters. For example, "12345" has
     * length 5 and leaves confirm off, while "123456" turns it on. It runs on every change in the
     * edit text or code view.
     */
    private final void refreshConfirmState() {
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        this.setConfirmEnabled(String.valueOf(binding.verificationCodeView.getInputContent()).length() >= 6);
    }

    /**
     * Empties the button label and switches the button to its loading look; showFailedState later
     * puts the OK label back.
     */
    private final void showLoadingState() {
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.cvLoginNext.setText("");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.cvLoginNext.showLoading();
    }

    /**
     * Shows the failed look and restores the OK label that showLoadingState cleared.
     */
    private final void showFailedState() {
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.cvLoginNext.showFailed();
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        ConfirmView confirmView = binding.cvLoginNext;
        String okText = this.getString(com.im.bbc.R.string.ok);
        Intrinsics.checkNotNullExpressionValue(okText, "getString(com.im.bbchat.style.R.string.ok)");
        confirmView.setText(okText);
    }

    /**
     * Only the success look is set; the label stays empty, as showLoadingState left it.
     */
    private final void showSuccessState() {
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.cvLoginNext.showSuccess();
    }

    private final void submit() {
        // A second call while a request is pending does nothing, so a double tap or the send key
        // cannot start two requests.
        if (!this.submitting) {
            this.showLoadingState();
            // Set before any view is touched, so a reentrant call during the lock-down is ignored.
            this.submitting = true;
            ActivitySmsCodePageBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            // The password button, code input, close icon, resend button, toolbar and code view
            // are all disabled so nothing can change mid-request. The handler re-enables the same
            // set of views, and returns the resend button to the state it had before.
            binding.tvPasswordBtnView.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.codeEditText.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.ivPhoneCloseView.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            // The state is read before setEnabled(false); if the two lines were swapped, false
            // would always be saved.
            this.sendCodeEnabled = binding.tvSendCodeBtn.isEnabled();
            binding.tvSendCodeBtn.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.toolbar.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.verificationCodeView.setEnabled(false);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            // The code sent is the code view's content, the same source that refreshConfirmState
            // measures.
            String code = String.valueOf(binding.verificationCodeView.getInputContent());
            LiveData data;
            // Type 3 binds the phone using the delegate's old code. Every other type verifies the
            // captcha using the delegate's type.
            if (this.type == 3) {
                VerifyActionVo verifyAction = this.delegate;
                String oldCode;
                // A missing delegate or a null old code falls back to an empty old code.
                if (verifyAction == null || (oldCode = verifyAction.getOldCode()) == null) {
                    oldCode = "";
                }

                // Here the phone comes before the prefix, the reverse of the order that
                // sendCaptcha receives them in.
                data = this.getViewModel().bindUserPhone(this.phone, this.prefix, code, oldCode);
                // Runs for each value the bind LiveData emits. It unlocks every view first, so
                // both success and failure leave the screen usable.
                final class VerifyResultHandler extends Lambda implements Function1 {
                    VerifyResultHandler() {
                        super(1);
                    }

                    /**
                     * Hands control to the delegate with an empty code; its CloseCallback finishes
                     * this activity.
                     */
                    private static final void requestCodeRetry(VerifyPhoneActivity this$0) {
                        Intrinsics.checkNotNullParameter(this$0, "this$0");
                        VerifyPhoneActivity.VerifyActionVo delegate = this$0.delegate;
                        if (delegate != null) {
                            delegate.onRequestCode("", new VerifyResultCloseCallback(this$0));
                        }
                    }

                    public final void handleResult(Result2<? extends Object> result) {
                        // Cleared first, so another submit is allowed once this result is handled.
                        VerifyPhoneActivity.this.submitting = false;
                        ActivitySmsCodePageBinding binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.tvPasswordBtnView.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.codeEditText.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        // If the cooldown ended during the request, onFinish has already set
                        // sendCodeEnabled to true, so the button comes back enabled.
                        binding.tvSendCodeBtn.setEnabled(VerifyPhoneActivity.this.sendCodeEnabled);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.ivPhoneCloseView.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.toolbar.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.verificationCodeView.setEnabled(true);
                        // A network error code shows a network message and a common error code
                        // shows a server message. Anything else, including an exception with no
                        // code, shows the exception's own message, or nothing if it has none.
                        if (result instanceof Result2.Failure) {
                            ApiException exception = ((Result2.Failure)result).getThrowable();
                            Integer errorCode;
                            if (exception != null) {
                                errorCode = exception.getCode();
                            } else {
                                errorCode = null;
                            }

                            int networkCode = ErrorCode.ERROR_NETWORK.getCode();
                            if (errorCode != null && errorCode == networkCode) {
                                ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
                            } else {
                                int commonCode = ErrorCode.ERROR_COMMON.getCode();
                                if (errorCode != null && errorCode == commonCode) {
                                    ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
                                } else {
                                    Throwable throwable = ((Result2.Failure)result).getThrowable();
                                    if (throwable != null) {
                                        String message = throwable.getMessage();
                                        if (message != null) {
                                            ToastHelper.instance.showShortToast(message);
                                        }
                                    }
                                }
                            }

                            // Every failure branch ends here, which also resets the OK label.
                            VerifyPhoneActivity.this.showFailedState();
                        } else if (result instanceof Result2.Success) {
                            VerifyPhoneActivity.this.showSuccessState();
                            VerifyPhoneActivity activity = VerifyPhoneActivity.this;
                            // The delegate is called on the UI thread after 800 ms, and the
                            // success look stays on screen until then.
                            ThreadUtils.runOnUiThreadDelayed(() -> requestCodeRetry(activity), 800L);
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        this.handleResult((Result2)value);
                        return Unit.INSTANCE;
                    }
                }

                VerifyResultHandler handler = new VerifyResultHandler();
                // This activity is the lifecycle owner, so the observer is removed on destroy.
                // Each submit adds a new observer to the LiveData it returns.
                data.observe(this, new LiveDataObserverAdapter(handler));
            } else {
                VerifyActionVo verifyAction = this.delegate;
                // Sends the delegate's type, or null when there is no delegate.
                data = this.getViewModel().verifyCaptcha(code, verifyAction != null ? Integer.valueOf(verifyAction.getType()) : null);
                // Same unlock-and-report steps as the bind handler, but on success it forwards the
                // server's verified code to the delegate.
                final class CaptchaResultHandler extends Lambda implements Function1 {
                    CaptchaResultHandler() {
                        super(1);
                    }

                    /**
                     * Only scheduled from the Success branch, so the cast holds. A null response
                     * body passes a null code to the delegate.
                     */
                    private static final void onCaptchaVerified(VerifyPhoneActivity this$0, Result2 result) {
                        Intrinsics.checkNotNullParameter(this$0, "this$0");
                        VerifyPhoneActivity.VerifyActionVo delegate = this$0.delegate;
                        if (delegate != null) {
                            VerifyCaptchaResponse response = (VerifyCaptchaResponse)((Result2.Success)result).getValue();
                            delegate.onRequestCode(response != null ? response.getCode() : null, new CaptchaResultCloseCallback(this$0));
                        }
                    }

                    public final void handleResult(Result2<VerifyCaptchaResponse> result) {
                        VerifyPhoneActivity.this.submitting = false;
                        ActivitySmsCodePageBinding binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.tvPasswordBtnView.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.codeEditText.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        // This restores the resend button to its state from before submit, or true
                        // if the cooldown ended meanwhile.
                        binding.tvSendCodeBtn.setEnabled(VerifyPhoneActivity.this.sendCodeEnabled);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.ivPhoneCloseView.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.toolbar.setEnabled(true);
                        binding = VerifyPhoneActivity.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            binding = null;
                        }

                        binding.verificationCodeView.setEnabled(true);
                        // Toast selection works as in the bind handler: network code, then common
                        // code, then the exception's message if any.
                        if (result instanceof Result2.Failure) {
                            ApiException exception = ((Result2.Failure)result).getThrowable();
                            Integer errorCode;
                            if (exception != null) {
                                errorCode = exception.getCode();
                            } else {
                                errorCode = null;
                            }

                            int networkCode = ErrorCode.ERROR_NETWORK.getCode();
                            if (errorCode != null && errorCode == networkCode) {
                                ToastHelper.instance.showShortRes(com.im.bbc.R.string.net_something);
                            } else {
                                int commonCode = ErrorCode.ERROR_COMMON.getCode();
                                if (errorCode != null && errorCode == commonCode) {
                                    ToastHelper.instance.showShortRes(com.im.bbc.R.string.error_remind_500_server);
                                } else {
                                    Throwable throwable = ((Result2.Failure)result).getThrowable();
                                    if (throwable != null) {
                                        String message = throwable.getMessage();
                                        if (message != null) {
                                            ToastHelper.instance.showShortToast(message);
                                        }
                                    }
                                }
                            }

                            // Shows the failed look and the OK label again after any failure.
                            VerifyPhoneActivity.this.showFailedState();
                        } else if (result instanceof Result2.Success) {
                            VerifyPhoneActivity.this.showSuccessState();
                            VerifyPhoneActivity activity = VerifyPhoneActivity.this;
                            // The result is captured so the delayed call can read the response 800
                            // ms later, on the UI thread.
                            ThreadUtils.runOnUiThreadDelayed(() -> onCaptchaVerified(activity, result), 800L);
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        this.handleResult((Result2)value);
                        return Unit.INSTANCE;
                    }
                }

                CaptchaResultHandler handler = new CaptchaResultHandler();
                // Each submit adds its own observer, owned by this activity.
                data.observe(this, new LiveDataObserverAdapter(handler));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.showFailedState();
        // Cancelling stops any further onTick and onFinish calls once the screen is destroyed.
        if (this.countDownTimer != null) {
            CountDownTimer timer = this.countDownTimer;
            if (timer != null) {
                timer.cancel();
            }

            this.countDownTimer = null;
        }

    }

    /**
     * Inflates and binds the layout, then reads the launch extras. Missing strings become empty
     * and a missing type becomes 1.
     */
    @Override
    public void initViews() {
        ActivitySmsCodePageBinding inflated = ActivitySmsCodePageBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = (ActivitySmsCodePageBinding)ViewBindingHelper.bind(inflated, this);
        // Null if the Intent carries no such extra.
        this.delegate = (VerifyPhoneActivity.VerifyActionVo)this.getIntent().getParcelableExtra("extra_delegate");
        this.type = this.getIntent().getIntExtra("param_type", 1);
        String extra = this.getIntent().getStringExtra("prefix");
        if (extra == null) {
            extra = "";
        }

        this.prefix = extra;
        extra = this.getIntent().getStringExtra("phone");
        this.phone = extra == null ? "" : extra;
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        BBAppCompatTextView codeTypeChange = binding.tvCodeTypeChange;
        Intrinsics.checkNotNullExpressionValue(codeTypeChange, "binding.tvCodeTypeChange");
        // The code-type switch is always hidden and the country row always shown on this screen.
        ViewUtils.hide(codeTypeChange);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        ConstraintLayout countryLayout = binding.countryLayout;
        Intrinsics.checkNotNullExpressionValue(countryLayout, "binding.countryLayout");
        ViewUtils.show(countryLayout);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Counts down from 60 s in 1 s steps. Only the send-result handler starts it, after a
        // resend request that did not fail.
        this.countDownTimer = new CountDownTimer(this.countDownMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 9500 ms gives 9 and 42 000 ms gives 42.
                long seconds = millisUntilFinished / 1000L;
                Object secondsText = seconds;
                // Single digits get a leading zero, so 9 is shown as "09s" and 42 as "42s".
                if (seconds < 10L) {
                    secondsText = "0" + seconds;
                }

                ActivitySmsCodePageBinding binding = VerifyPhoneActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                SpanUtils.with(binding.tvSendCodeBtn).append("" + secondsText + "s").setForegroundColor(ColorHelper.getColor(com.im.bbc.R.color.color_8f9baf)).create();
            }

            @Override
            public void onFinish() {
                ActivitySmsCodePageBinding binding = VerifyPhoneActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.tvSendCodeBtn.setText(VerifyPhoneActivity.this.getString(com.im.bbc.R.string.resend_code));
                VerifyPhoneActivity.this.sendCodeEnabled = true;
                binding = VerifyPhoneActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.tvSendCodeBtn.setEnabled(true);
                binding = VerifyPhoneActivity.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    binding = null;
                }

                binding.tvSendCodeBtn.setTextColor(ColorUtils.getColor(com.im.bbc.R.color.color_4f80ff));
            }
        };
        this.accountManager = LoginManager.INSTANCE.getUserInfo();
        ActivitySmsCodePageBinding binding;
        // Type 1 uses the delete-account title, and types 2 and 3 use the phone-verification
        // title. All three hide the close icon; any other type keeps the layout's defaults.
        if (this.type == 1) {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.titleText.setText(ResourceUtils.getString(com.im.bbc.R.string.delete_account_title));
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.subtitleText.setText(ResourceUtils.getString(com.im.bbc.R.string.code_tip));
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            AppCompatImageView closeView = binding.ivPhoneCloseView;
            Intrinsics.checkNotNullExpressionValue(closeView, "binding.ivPhoneCloseView");
            ViewUtils.gone(closeView);
        }

        if (this.type == 2 || this.type == 3) {
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.titleText.setText(ResourceUtils.getString(com.im.bbc.R.string.phone_verification));
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            binding.subtitleText.setText(ResourceUtils.getString(com.im.bbc.R.string.code_tip));
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                binding = null;
            }

            AppCompatImageView closeView = binding.ivPhoneCloseView;
            Intrinsics.checkNotNullExpressionValue(closeView, "binding.ivPhoneCloseView");
            ViewUtils.gone(closeView);
        }

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        View boxPlane = binding.boxPlane;
        Intrinsics.checkNotNullExpressionValue(boxPlane, "binding.boxPlane");
        // Tapping the background hides the keyboard, with a 600 ms repeat filter.
        boxPlane.setOnClickListener(new BoxClickListener(600L, this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // The keyboard's action key is routed through onEditorAction, which submits only on the
        // send action.
        binding.codeEditText.setOnEditorActionListener((view, actionId, event) -> onEditorAction(this, view, actionId, event));
    }

    @Override
    public void initObservers() {
        // Sets the starting confirm state from whatever the code view already holds.
        this.refreshConfirmState();
        ActivitySmsCodePageBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // For prefix 86 the label reads "+86 " followed by the masked number.
        binding.phoneText.setText("+" + this.prefix + " " + PhoneMaskUtils.instance.maskPhone(this.phone));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        ConfirmView confirmView = binding.cvLoginNext;
        String okText = this.getString(com.im.bbc.R.string.ok);
        Intrinsics.checkNotNullExpressionValue(okText, "getString(com.im.bbchat.style.R.string.ok)");
        confirmView.setText(okText);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Typing in codeEditText re-checks confirm, but the length is read from the code view.
        binding.codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                VerifyPhoneActivity.this.refreshConfirmState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Confirm, close and resend all share a 600 ms repeat filter.
        binding.cvLoginNext.setOnClickListener(new VerifyPhoneNextClickListener(600L, this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.ivPhoneCloseView.setOnClickListener(new CloseClickListener(600L, this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        BBAppCompatTextView passwordButton = binding.tvPasswordBtnView;
        Intrinsics.checkNotNullExpressionValue(passwordButton, "binding.tvPasswordBtnView");
        // The password option is hidden here, though submit and the handlers still toggle its
        // enabled state.
        ViewUtils.gone(passwordButton);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        binding.tvSendCodeBtn.setOnClickListener(new VerifyPhoneSendCodeClickListener(600L, this));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        MaterialToolbar toolbar = binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
        // Back navigation on the toolbar calls onBackClick, which finishes the activity.
        ToolbarHelper.setupToolbarWithDefaults(toolbar, "", 0, 0, false, 0, 0, 0, 126, null).setNavigationOnClickListener(view -> onBackClick(this, view));
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            binding = null;
        }

        // Both completion and each change in the code view re-check the confirm state.
        binding.verificationCodeView.setInputCompleteListener(new CusVerificationCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                VerifyPhoneActivity.this.refreshConfirmState();
            }

            @Override
            public void onInputChanged() {
                VerifyPhoneActivity.this.refreshConfirmState();
            }
        });
    }
}
