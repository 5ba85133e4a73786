/*
 * Lists the app's languages in a MultiTypeAdapter, built from the language that LanguageConfig has
 * saved so that one is marked. Choosing a different language first asks the server through
 * AppSettingViewModel. Only on success does it save the language in LanguageConfig, apply the
 * resolved locale to the application and rebuild the list with the new choice marked.
 */
package com.im.bbchat.fragment.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.contact.Country
import app.language.LocaleManager
import app.result.Result2
import app.util.LanguageConfig
import app.viewmodel.AppSettingViewModel
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.widget.LanguageViewHolder
import multitype.ItemBinder
import multitype.ItemMatcher
import multitype.MultiTypeAdapter
import multitype.OnItemEventListener
import ui.binding.AppSettingsLanguageBinding

/**
 * The language page's list (in AppSettingsLanguageActivity): the app's languages with the chosen one
 * marked. A tap sends the language to the server, then keeps it and applies its locale.
 */
class AppSettingsLanguageFragment : BaseFragment<AppSettingsLanguageBinding>() {
    /**
     * Scoped to this fragment, so the language request is not shared with other screens.
     */
    private val viewModel: AppSettingViewModel by viewModels()
    private val adapter = MultiTypeAdapter.Builder()
        .registerWithListener(LanguageBinder(), OnItemEventListener { _, _, language, _ -> choose(language) })
        .build()

    override fun onBindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AppSettingsLanguageBinding =
        AppSettingsLanguageBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // The saved language id decides which row getLanguages marks as selected.
        adapter.submitList(LocaleManager.INSTANCE.getLanguages((LanguageConfig.getInstanceLazy().value as LanguageConfig).savedLanguage))
    }

    private fun choose(language: Country) {
        // Tapping the already selected language sends nothing.
        if (language.isSelected) return
        showLoading()
        // The server is asked first; nothing is saved locally until it answers with success.
        viewModel.setLanguage(language.id).observe(viewLifecycleOwner) { result ->
            hideLoading()
            if (result is Result2.Success) {
                val config = LanguageConfig.getInstanceLazy().value as LanguageConfig
                // Saved before applying, because the locale is read back from the config through
                // resolveLanguage.
                config.setLanguage(language.id)
                // Applied to the application, so the locale is set for the whole app and not only
                // this activity.
                LocaleManager.INSTANCE.applyLocale(requireActivity().application, LocaleManager.INSTANCE.getLocale(config.resolveLanguage()))
                // The list is rebuilt with the new id, so the mark moves to the tapped row.
                adapter.submitList(LocaleManager.INSTANCE.getLanguages(language.id))
            } else {
                // On failure the saved language and the marked row stay as they were.
                ToastUtils.showShort(R.string.set_fail)
            }
        }
    }

    /** A language row (item_setting_language), bound by LanguageViewHolder. */
    private class LanguageBinder : ItemBinder<Country, LanguageViewHolder>() {
        override fun createViewHolder(itemView: View): LanguageViewHolder = LanguageViewHolder(itemView)

        override fun getLayoutRes(): Int = R.layout.item_setting_language

        /**
         * Accepts every Country, so this binder draws all rows.
         */
        override fun getMatcher(): ItemMatcher<Country> = ItemMatcher { _, _ -> true }
    }
}
