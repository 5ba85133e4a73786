/*
 * Activity that asks the user to confirm a login carried by an int-array "AUTHORIZATION_CODE"
 * extra. initObservers stores that code, runs LoginViewModel.loginScanCode on it, starts the
 * looping logo animation and attaches three throttled click handlers. The authorize button sends
 * the code with the selected TitledTimestamp's timestamp through loginByQrCode and finishes on
 * Result2.Success. The login-time row opens a DeviceLogoutTimeDialog whose choice replaces
 * selectedAuthorizedVo and its label. The listeners reach the private state through the static
 * accessors at the bottom, and initListeners and initObservers rely on initViews having set
 * mBinding and the default selection first.
 */
package com.im.bbchat.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;
import com.im.bbchat.dialog.DeviceLogoutTimeDialog;

import dq.f_2;

import ui.binding.LoginAuthorizationBinding;

import app.common.ResourceUtils;
import app.common.ViewBindingHelper;
import app.contact.TitledTimestamp;
import app.result.Result2;
import app.viewmodel.LoginViewModel;

import kotlin.Lazy;
import kotlin.Unit;

public final class LoginAuthorizationActivity extends BaseActivity {

    private LoginAuthorizationBinding mBinding;

    /**
     * The view model is created lazily on the first getValue, using this activity's store, its
     * default factory and its default creation extras.
     */
    private final Lazy viewModel = new ViewModelLazy<LoginViewModel>(
            Reflection.getOrCreateKotlinClass(LoginViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelFactoryProvider(this),
            new CreationExtrasProvider(null, this)
    );

    /**
     * Empty until initObservers copies the intent extra into it.
     */
    private int[] authorizationCode = new int[0];
    private TitledTimestamp selectedAuthorizedVo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the logo animation, which initObservers set to repeat without end.
        mBinding.ivAuthorizationLogo.cancelAnimation();
    }

    private LoginViewModel getViewModel() {
        return (LoginViewModel) this.viewModel.getValue();
    }

    @Override
    public void initViews() {
        mBinding = ViewBindingHelper.bind(LoginAuthorizationBinding.inflate(getLayoutInflater()), this);
        // Default selection is the "unlimited" title with timestamp 0, sent unless the user picks
        // another duration.
        selectedAuthorizedVo = new TitledTimestamp(ResourceUtils.getString(R.string.unlimited), 0L);
    }

    @Override
    public void initListeners() {
        // Shows the default title in tvLongTime before any dialog choice.
        updateSelectedText();

    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
        int[] intArrayExtra = getIntent().getIntArrayExtra("AUTHORIZATION_CODE");
        // A missing extra becomes an empty array, so the code and the accessor never return null.
        if (intArrayExtra == null) {
            intArrayExtra = new int[0];
        }
        authorizationCode = intArrayExtra;
        // The check starts as soon as observers are set up, before any button is pressed.
        checkAuthorization(intArrayExtra);
        View tvClose = mBinding.tvClose;
        tvClose.setOnClickListener(new CloseClickListener(600L, this));
        // A repeat count of -1 keeps the logo looping until onDestroy cancels it.
        mBinding.ivAuthorizationLogo.setRepeatCount(-1);
        mBinding.ivAuthorizationLogo.playAnimation();
        View btnAuthorization = mBinding.btnAuthorization;
        // Each of the three handlers ignores a tap that comes within 600 ms of the previous tap on
        // it.
        btnAuthorization.setOnClickListener(new AuthorizeClickListener(600L, this));
        View clLoginTimeLayout = mBinding.clLoginTimeLayout;
        clLoginTimeLayout.setOnClickListener(new LoginTimeClickListener(600L, this));

    }

    private void requestAuthorization(int[] code, long timestamp) {
        // The loading dialog stays up until the LiveData emits and the callback hides it.
        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);
        LoginViewModel viewModel = getViewModel();

        // Each accepted click gets a new LiveData and adds another observer tied to this
        // activity's lifecycle, so observation ends when the activity is destroyed.
        LiveData live = viewModel.loginByQrCode(code, timestamp);
        Function1<Result2<?>, Unit> callback =
                new Function1<Result2<?>, Unit>() {
                    @Override
                    public Unit invoke(Result2<?> result) {
                        // The dialog is hidden on every result; only Result2.Success closes the
                        // screen, so other results leave it open for another try.
                        hideLoadingDialog();
                        if (result instanceof Result2.Success) {
                            finish();
                        }
                        return Unit.INSTANCE;
                    }
                };

        live.observe(this, new LiveDataObserver(callback));
    }

    private void checkAuthorization(int[] code) {
        BaseActivity.showLoadingDialog$default(this, false, null, false, null, 15, null);

        LoginViewModel viewModel = getViewModel();

        LiveData live = viewModel.loginScanCode(code);
        Function1<Result2<?>, Unit> callback =
                new Function1<Result2<?>, Unit>() {
                    @Override
                    public Unit invoke(Result2<?> result) {
                        // Whatever the result, the only effect here is hiding the loading dialog;
                        // the screen stays open.
                        hideLoadingDialog();
                        boolean isSuccess = result instanceof Result2.Success;
                        return Unit.INSTANCE;
                    }
                };

        live.observe(this, new LiveDataObserver(callback));

    }

    private void updateSelectedText() {
        TextView textView = mBinding.tvLongTime;
        textView.setText(selectedAuthorizedVo.getTitle());
    }

    // ── Companion ────────────────────────────────────────────────────────────────

    public static final Launcher Companion = new Launcher(null);

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Takes any Context; the code array travels as the "AUTHORIZATION_CODE" extra that
         * initObservers reads.
         */
        public final void start(Context context, int[] code) {
            Intent intent = new Intent(context, LoginAuthorizationActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("AUTHORIZATION_CODE", code);
            context.startActivity(intent);
        }
    }

    private void showLogoutTimeDialog() {
        f_2.a_2 builder = new f_2.a_2(this)
                .g(Boolean.TRUE)
                .k(Boolean.FALSE)
                .j(true)
                .h(true);
        // The dialog gets the current title, and its callback replaces selectedAuthorizedVo and
        // refreshes tvLongTime, so the next authorize click sends the new timestamp.
        String title = selectedAuthorizedVo.getTitle();
        Function1<TitledTimestamp, Unit> callback = new Function1<TitledTimestamp, Unit>() {
            @Override
            public Unit invoke(TitledTimestamp it) {
                selectedAuthorizedVo = it;
                updateSelectedText();
                return Unit.INSTANCE;
            }
        };
        DeviceLogoutTimeDialog dialog = new DeviceLogoutTimeDialog(this, title, callback);
        builder.c(dialog).show();
    }

    /**
     * The static accessors from here down let the separate listener classes read and change this
     * activity's private state and call its private methods.
     */
    public static final int[] getAuthorizationCode(LoginAuthorizationActivity activity) {
        return activity.authorizationCode;
    }

    public static final TitledTimestamp getSelectedAuthorizedVo(LoginAuthorizationActivity activity) {
        return activity.selectedAuthorizedVo;
    }

    public static final void startAuthorization(LoginAuthorizationActivity activity, int[] code, long timestamp) {
        activity.requestAuthorization(code, timestamp);
    }

    public static final void refreshSelectedText(LoginAuthorizationActivity activity) {
        activity.updateSelectedText();
    }

    public static final void setSelectedAuthorizedVo(LoginAuthorizationActivity activity, TitledTimestamp timestamp) {
        activity.selectedAuthorizedVo = timestamp;
    }

    public static final void showLogoutTimeDialog(LoginAuthorizationActivity activity) {
        activity.showLogoutTimeDialog();
    }
}
