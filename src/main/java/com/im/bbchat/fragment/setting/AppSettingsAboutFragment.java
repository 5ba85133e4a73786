/*
 * Shows the about screen in settings: a version label plus two buttons, each wired to a listener
 * in this package that ignores taps coming within 600 ms of the previous one. The privacy button
 * opens a web page. The update button calls back into openMarketPage, which sends the user to an
 * app store page for this app's package when some installed app can open that link.
 */
package com.im.bbchat.fragment.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.binding.AppSettingsAboutBinding;

import com.blankj.utilcode.util.AppUtils;
import com.im.bbc.R;
import com.im.bbchat.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsAboutFragment extends BaseFragment<AppSettingsAboutBinding> {
    /**
     * Static entry point so the listeners in this package can reach the private openAppStore; the
     * fragment must still be attached, because requireActivity throws otherwise.
     */
    public static final void openMarketPage(AppSettingsAboutFragment fragment) {
        fragment.openAppStore();
    }

    private final void openAppStore() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://market.android.com/details?id=" + AppUtils.getAppPackageName()));
        // resolveActivity returns null when no installed app handles the link, so the second store
        // link is tried; if that one also fails to resolve, the tap does nothing and no message is
        // shown.
        if(intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName()));
            if(intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initView() {
        ((AppSettingsAboutBinding)this.getBinding()).versionText.setText("".length() == 0?this.getString(R.string.version, "1.9.0"):this.getString(R.string.version, "1.9.0") + "-release-");
        View whatsFreshButton = ((AppSettingsAboutBinding)this.getBinding()).whatsFreshButton;
        Intrinsics.checkNotNullExpressionValue(whatsFreshButton, "binding.settingWhatsFreshEnterBtn");
        whatsFreshButton.setOnClickListener(new PrivacyClickListener(600L, this));
        View versionUpdateButton = ((AppSettingsAboutBinding)this.getBinding()).versionUpdateButton;
        Intrinsics.checkNotNullExpressionValue(versionUpdateButton, "binding.settingVersionUpdateEnterBtn");
        versionUpdateButton.setOnClickListener(new VersionUpdateClickListener(600L, this));
    }

    @Override
    protected AppSettingsAboutBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToParent false, so the root view is returned unattached and the
        // caller decides where it goes.
        AppSettingsAboutBinding binding = AppSettingsAboutBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        return binding;
    }
}
