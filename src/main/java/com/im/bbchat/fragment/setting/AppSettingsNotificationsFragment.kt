package com.im.bbchat.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.im.bbchat.base.BaseFragment
import ui.binding.AppSettingsNotificationsBinding

/**
 * The settings graph's notifications page (appSettingsNotificationsFragment), reached from
 * AppSettingsEnterFragment's notifications entry. It shows its binding; no file says what its
 * switches change, so they carry no handlers.
 */
class AppSettingsNotificationsFragment : BaseFragment<AppSettingsNotificationsBinding>() {

    override fun onBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AppSettingsNotificationsBinding {
        return AppSettingsNotificationsBinding.inflateWithParent(inflater, container, false)
    }

    override fun initView() {
    }
}
