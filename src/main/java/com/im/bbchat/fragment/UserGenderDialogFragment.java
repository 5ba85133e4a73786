/*
 * Dialog that lets the user pick a gender, using the UserViewModel shared with the host activity.
 * On setup it preselects the option matching the cached profile. Each accepted tap sends the new
 * value to the view model and observes the request's LiveData on this fragment. On success the
 * dialog closes; on failure the error message appears as a short toast. Gender 1 maps to the male
 * check and 2 to the female check.
 */
package com.im.bbchat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Reflection;

import com.im.bbchat.base.BaseDialogFragment;

import ui.binding.UserGenderBinding;

import app.viewmodel.UserViewModel;

import app.contact.UserProfile;

import app.result.Result2;

import app.network.ApiException;

import app.common.ColorHelper;

import kotlin.Lazy;
import kotlin.Unit;

public final class UserGenderDialogFragment extends BaseDialogFragment<UserGenderBinding> {
    /**
     * Resolved on the first getValue. The suppliers call requireActivity, so the view model must
     * not be read before the fragment is attached.
     */
    private final Lazy viewModel$delegate;

    public UserGenderDialogFragment() {
        // The view model store and factory come from the host activity (the served fragment
        // library's createViewModelLazy takes no extras producer), so
        // this dialog shares the activity's UserViewModel instance instead of owning a separate
        // one.
        viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(UserViewModel.class),
                new ViewModelStoreSupplier(this),
                new ViewModelFactorySupplier(this)
        );
    }

    // Accessor used by the click listeners.
    public static final void access$updateGender(UserGenderDialogFragment fragment, int gender) {
        fragment.updateGender(gender);
    }

    private final UserViewModel getViewModel() {
        return (UserViewModel) viewModel$delegate.getValue();
    }

    private final void updateGender(int gender) {
        // Each call adds a fresh observer to the LiveData returned for that request. The observer
        // is bound to this fragment's lifecycle and is removed once the fragment is destroyed.
        getViewModel().updateUserGender(gender).observe(this, new GenderLambdaObserver(res -> {
            Result2 successResult = (Result2) res;
            if (successResult instanceof Result2.Success) {
                ((Result2.Success) successResult).getValue();
                dismiss();
            }
            Result2 failureResult = (Result2) res;
            if (failureResult instanceof Result2.Failure) {
                ApiException apiException = ((Result2.Failure) failureResult).getThrowable();
                if (apiException != null) {
                    Integer code = apiException.getCode();
                    if (code != null) {
                        code.intValue();
                    }
                }
                Throwable exception = ((Result2.Failure) failureResult).getThrowable();
                String msg;
                // A failure with no throwable, or a throwable with no message, still shows a
                // toast, using an empty string.
                if (exception == null || (msg = exception.getMessage()) == null) {
                    msg = "";
                }
                ColorHelper.showShortToast(msg);
            }
            return Unit.INSTANCE;
        }));
    }

    @Override
    protected int getGravity() {
        return 17;
    }

    @Override
    protected UserGenderBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserGenderBinding inflate = UserGenderBinding.inflate(inflater, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        Integer num;
        // Uses only the value already held. If no profile has loaded yet, or the gender is neither
        // 1 nor 2, neither check starts selected.
        LiveData userInfo = this.getViewModel().getUserInfo();
        UserProfile it = (UserProfile) userInfo.getValue();
        if (it == null) {
            num = null;
        } else {
            num = it.getGender();
        }
        Integer gender = num;
        if (gender != null && gender.intValue() == 1) {
            ((UserGenderBinding) this.getBinding()).genderMaleCheck.setSelected(true);
        } else if (gender != null && gender.intValue() == 2) {
            ((UserGenderBinding) this.getBinding()).genderFemaleCheck.setSelected(true);
        }
        View view = ((UserGenderBinding) this.getBinding()).genderFemale;
        // Both options use a 600 ms throttle, so a tap within that window after the previous tap
        // is dropped.
        view.setOnClickListener(new FemaleClickListener(600, this));
        View view2 = ((UserGenderBinding) this.getBinding()).genderMale;
        view2.setOnClickListener(new MaleClickListener(600, this));
    }
}
