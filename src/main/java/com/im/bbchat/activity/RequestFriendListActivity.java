/*
 * Screen for incoming contact requests whose toolbar carries the only wiring. initViews inflates
 * the binding, titles the toolbar, turns the right toolbar button into an "add" button that opens
 * ContactsAddActivity through AddContactClickListener, and routes the navigation icon to
 * onBackPressed. Launcher starts the screen from a fragment for a result with request code 2001.
 */
package com.im.bbchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.material.appbar.MaterialToolbar;
import com.im.bbc.R;
import com.im.bbchat.base.BaseActivity;

import ui.binding.ContactsNewBinding2;

import app.common.ToolbarHelper;
import app.common.ViewBindingHelper;
import app.common.ViewUtils;

public final class RequestFriendListActivity extends BaseActivity {

    public static final Launcher Companion = new Launcher(null);

    private ContactsNewBinding2 mBinding;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initViews() {
        mBinding = ViewBindingHelper.bind(ContactsNewBinding2.inflate(getLayoutInflater()), this);

        // Each view is found by id under the binding root and null-checked, so a layout without
        // that view just skips its step.
        MaterialToolbar toolbar = mBinding.getRoot().findViewById(R.id.toolbar);
        if (toolbar != null) {
            // The trailing 126 and null are passed through to ToolbarHelper.setupToolbarWithDefaults as they stand.
            ToolbarHelper.setupToolbarWithDefaults(toolbar, getString(R.string.contacts_new), 0, 0, false,
                    0, 0, 0, 126, null);
        }

        // The same toolbarRightBtn view is looked up twice: first to set its text, then to show it
        // and attach the click handler.
        TextView rightBtn = mBinding.getRoot().findViewById(R.id.toolbarRightBtn);
        if (rightBtn != null) rightBtn.setText(getString(R.string.contacts_add));

        View addBtn = mBinding.getRoot().findViewById(R.id.toolbarRightBtn);
        if (addBtn != null) {
            ViewUtils.show(addBtn);
            // 600 ms throttle: a second tap within 600 ms of the previous tap does not open the
            // add screen again.
            addBtn.setOnClickListener(new AddContactClickListener(600L, this));
        }

        // The navigation icon goes through onBackPressed, which here only delegates to the
        // superclass.
        Toolbar navigationToolbar = (MaterialToolbar) mBinding.getRoot().findViewById(R.id.toolbar);
        if (navigationToolbar != null) {
            navigationToolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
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

        public final void launch(Fragment fragment) {
            // The fragment's host activity is the Intent's context, but the fragment starts it, so
            // the result with code 2001 comes back to that fragment.
            Intent intent = new Intent(fragment.getActivity(), RequestFriendListActivity.class);
            fragment.startActivityForResult(intent, 2001);
        }
    }
}
