/*
 * Binds five switches to NotificationSettings keys: message alerts, sound, vibrate, call alerts
 * and preview text. Each switch starts from its stored value, and each change is written straight
 * back under the same key. This page keeps no other state.
 */
package com.im.bbchat.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.notification.NotificationSettings
import com.im.bbchat.base.BaseFragment
import ui.binding.AppSettingsNotificationsBinding

/**
 * The settings graph's notifications page (appSettingsNotificationsFragment), reached from
 * AppSettingsEnterFragment's notifications entry. Each switch shows and keeps its setting
 * (NotificationSettings), which the app's notification code reads.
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
        // Maps each switch to the key it shows and writes, so the four are handled by one loop.
        val switches = mapOf(
            binding.messageNotificationSwitch to NotificationSettings.MESSAGE_ALERTS,
            binding.soundSwitch to NotificationSettings.SOUND,
            binding.vibrateSwitch to NotificationSettings.VIBRATE,
            binding.voiceOrVideoSwitch to NotificationSettings.CALL_ALERTS
        )
        // The stored value is set before the listener is attached, so showing the saved state does
        // not write it back.
        switches.forEach { (button, key) ->
            button.setChecked(NotificationSettings.isOn(key))
            button.setOnCheckedChangeListener { _, on -> NotificationSettings.set(key, on) }
        }
        // Set apart from the map through the two-argument setChecked, again before its listener is
        // attached.
        binding.previewTextSwitch.setChecked(NotificationSettings.isOn(NotificationSettings.PREVIEW_TEXT), false)
        binding.previewTextSwitch.setOnCheckedChangeListener { _, on -> NotificationSettings.set(NotificationSettings.PREVIEW_TEXT, on) }
    }
}
