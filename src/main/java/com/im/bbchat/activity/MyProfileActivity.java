/*
 * Activity that hosts a navigation graph of profile screens, opened by a chosen destination.
 * initViews inflates the binding and installs a nav host for nav_my_profile. onStart then reads
 * the "navigationId" extra and hands it to NavigationKt.setNavGraph, so it needs mBinding to have
 * been set by initViews first. Launcher starts the activity from a fragment for a result, putting
 * the destination id in that extra.
 */
package com.im.bbchat.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import app.common.NavigationKt;
import app.common.ViewBindingHelper;

import ui.binding.ActivityMyProfileBinding;

public final class MyProfileActivity extends BaseActivity {

    public static final Launcher Companion = new Launcher(null);

    private ActivityMyProfileBinding mBinding;

    @Override
    protected void onStart() {
        super.onStart();
        // When no "navigationId" extra was supplied, myProfileFragment is used.
        final int navigationId = getIntent().getIntExtra("navigationId", R.id.myProfileFragment);
        NavigationKt.setNavGraph(mBinding.fragmentContainer, navigationId);
    }

    @Override
    public void onBackPressed() {
        // popBackStack returns false when the graph has nothing left to pop; only then does the
        // default back handling of the activity run.
        if (!androidx.navigation.Navigation.findNavController(this, R.id.fragmentContainer).popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initViews() {
        mBinding = ViewBindingHelper.bind(ActivityMyProfileBinding.inflate(getLayoutInflater()), this);
        NavigationKt.setNavHostFragment(mBinding.fragmentContainer, this,
                R.navigation.nav_my_profile);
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

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        // Falls back to the profile screen when bit 2 of the mask is set.
        public static void launchDefault(Launcher launcher, Fragment fragment,
                int navigationId, int mask, Object unused) {
            launcher.launch(fragment, (mask & 2) != 0 ? R.id.myProfileFragment : navigationId);
        }

        public final void launch(Fragment fragment, int navigationId) {
            Intent intent = new Intent(fragment.getContext(), MyProfileActivity.class);
            intent.putExtra("navigationId", navigationId);
            // Request code 500 lets the calling fragment tell this result apart in its result
            // callback.
            fragment.startActivityForResult(intent, 500);
        }

    }
}
