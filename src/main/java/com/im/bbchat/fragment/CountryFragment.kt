/*
 * Shows area records from the activity-scoped AreaViewModel as a RecyclerView list with letter
 * group headers and a side index bar for jumping. Each row's letter comes from PinyinHelper: the
 * Korean initial when the app language is "ko", otherwise the upper-cased first character of the
 * name's pinyin. The index bar, the header decoration and the jump listener each compute that
 * letter on their own, and all of them read the same adapter data that loadAreas fills. Tapping a
 * row either opens provinceFragment for that country or hands the area back to the host activity
 * as its result.
 */
package com.im.bbchat.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.base.BaseFragment
import com.im.bbchat.widget.GroupHeaderDecoration
import com.im.bbchat.widget.SectionItemDecoration
import ui.binding.AreaCountryBinding
import ui.binding.AreaItemBinding
import app.viewmodel.AreaViewModel
import app.items.ItemRecord
import app.util.LanguageHelper
import app.util.PinyinHelper
import app.common.ColorHelper
import app.common.ToolbarHelper

/**
 * 국가 선택 프래그먼트
 */
class CountryFragment : BaseFragment<AreaCountryBinding>() {
    /**
     * Scoped to the host activity, so other fragments of that activity get the same instance.
     */
    private val viewModel by activityViewModels<AreaViewModel>()
    /**
     * Reused buffer that is cleared and refilled on each update, with one entry per area in list
     * order, so repeated letters are kept.
     */
    private val indexList = mutableListOf<String>()
    /**
     * Read once when the fragment is constructed, so a later language change does not reach this
     * instance.
     */
    private val language = LanguageHelper.getAppLanguage()
    private val adapter = BaseBinderAdapter()

    /**
     * Sends the chosen area back to the launching activity as RESULT_OK with AREA_RESULT_ID and
     * AREA_RESULT_NAME, then leaves through a back press; it does nothing while detached.
     */
    private fun returnSelectedArea(item: ItemRecord) {
        activity?.let {
            val intent = Intent().apply {
                putExtra("AREA_RESULT_ID", item.id)
                putExtra("AREA_RESULT_NAME", item.name)
            }
            it.setResult(Activity.RESULT_OK, intent)
            it.onBackPressed()
        }
    }

    /**
     * A null or empty list clears the bar with null; otherwise each area adds one letter, for
     * example a pinyin of "zhong" gives "Z".
     */
    private fun updateIndexBar(areaList: List<ItemRecord>?) {
        if (areaList == null || areaList.size < 1) {
            binding.countryIndex.setIndexListOutOfOrder(null)
            return
        }
        indexList.clear()
        areaList.forEach {
            val index = if (language == "ko") {
                PinyinHelper.getKoreanInitial(it.name)
            } else {
                val pinyin = PinyinHelper.ccs2Pinyin(it.name)
                pinyin.firstOrNull()?.uppercaseChar()?.toString() ?: ""
            }
            // An empty letter, such as from a name whose pinyin is empty, is stored as "#" so the
            // bar never shows a blank entry.
            if (index.isEmpty()) indexList.add("#") else indexList.add(index)
        }
        binding.countryIndex.setIndexListOutOfOrder(indexList)
    }

    private fun loadAreas() {
        showLoading()
        // Observing with the view's lifecycle as owner removes this observer when the fragment's
        // view is destroyed.
        viewModel.getCountryList().observe(viewLifecycleOwner) { areaList ->
            areaList?.let {
                // A null emission leaves the current list and index bar untouched.
                adapter.setList(areaList)
                updateIndexBar(areaList)
            }
            // Runs on every emission, including null, so loading is hidden even when no list
            // arrives.
            hideLoading()
        }
    }

    override fun onBindView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): AreaCountryBinding = AreaCountryBinding.inflate(inflater, parent, false)
    override fun initView() {
        binding?.root?.findViewById<MaterialToolbar>(R.id.toolbar)?.let {
            ToolbarHelper.setupToolbarWithDefaults(it, getString(R.string.country), 0, 0, false, 0, 0, 0, 126, null)
        }
        binding?.root?.findViewById<MaterialToolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Only ItemRecord rows have a binder registered, so the adapter is expected to hold only
        // that type.
        adapter.addItemBinder(ItemRecord::class.java, AreaBinder(), null)
        adapter.setOnItemClickListener { _, _, position->
            val item = adapter.getItem(position)
            if(item is ItemRecord){
                // Rows for which isCountZeroOrMore returns false ignore taps entirely.
                if(!item.isCountZeroOrMore()){
                    return@setOnItemClickListener
                }
                // When hasCount is true the user drills down to provinces with the country id and
                // name in the bundle; otherwise this area is the final choice and is returned at
                // once.
                if (item.hasCount()) {
                    val bundle = Bundle().apply {
                        putString("COUNTRY_ID", item.id)
                        putString("AREA_RESULT_NAME", item.name)
                    }
                    findNavController().navigate(R.id.provinceFragment, bundle)
                } else {
                    returnSelectedArea(item)
                }
            }
        }
        binding.countryList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.countryList.adapter = adapter
        // Tells RecyclerView that content changes do not alter the list's own size, which lets it
        // skip relayout of the list view itself.
        binding.countryList.setHasFixedSize(true)

        // GroupHeaderDecoration 설정
        val bg = ContextCompat.getColor(requireActivity(), R.color.color_F3F5F9)
        val textColor = ContextCompat.getColor(requireActivity(), R.color.text_A2A8C3)
        val lineColor = ContextCompat.getColor(requireActivity(), R.color.transparent)
        val groupHeaderHeight = resources.getDimensionPixelSize(R.dimen.dp_30)
        val lay_group_header_height = resources.getDimensionPixelSize(R.dimen.dp_16)
        val groupHeaderFontSize = resources.getDimensionPixelSize(R.dimen.sp_16)
        val lineHeight = resources.getDimensionPixelSize(R.dimen.dp_0_5)
        // Supplies the header text per position and returns null for empty data, out-of-range
        // positions and rows that are not ItemRecord.
        val groupDecoration = object : GroupHeaderDecoration(groupHeaderHeight, lay_group_header_height, groupHeaderFontSize, textColor, bg, lineColor, lineHeight) {
            override fun getGroupName(position: Int): String? {
                if (adapter.data.isEmpty()) return null
                if (position < 0 || position >= adapter.itemCount) {
                    return null
                }
                val item = adapter.getItem(position)
                if (item !is ItemRecord) {
                    return null
                }
                return if (language == "ko") {
                    PinyinHelper.getKoreanInitial(item.name)
                } else {
                    val pinyin = PinyinHelper.ccs2Pinyin(item.name)
                    // An empty pinyin string is grouped under "#", as in the index bar.
                    pinyin.firstOrNull()?.uppercaseChar()?.toString() ?: "#"
                }
            }
        }
        groupDecoration.setBackgroundColor(bg)
        binding.countryList.addItemDecoration(groupDecoration)
        // A second decoration draws thin dividers under rows, configured to include the last row.
        val itemDecoration = SectionItemDecoration.create(requireContext()).setDividerHeight(ColorHelper.getDimensionPx(R.dimen.dp_0_5)).setDividerDrawableRes(R.drawable.decoration_start_16_bg).setDrawLastItem(true).build()
        binding.countryList.addItemDecoration(itemDecoration)
        // The jump lookup derives the letter with the same rule as the index bar. The first
        // matching row in adapter order wins.
        binding.countryIndex.setOnIndexChangedListener { index: String, index2: Int ->
            for (i in adapter.data.indices) {
                // The scan runs top to bottom over the adapter data and skips rows with empty
                // names.
                val item = adapter.data.get(i)
                if (item is ItemRecord) {
                    val name = item.name
                    if (!TextUtils.isEmpty(name)) {
                        val name2 = item.name
                        val group = if (language == "ko") {
                            PinyinHelper.getKoreanInitial(name2)
                        } else {
                            val pinyin = PinyinHelper.ccs2Pinyin(name2)
                            pinyin.first().uppercaseChar().toString()
                        }
                        if (index == group) {
                            (binding.countryList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(i, 0)
                            return@setOnIndexChangedListener
                        }
                    }
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading waits until the activity exists because the shared view model is scoped to it.
        loadAreas()
    }
    /**
     * Binds each ItemRecord row by setting only its name text; other fields of the record are not
     * shown.
     */
    private inner class AreaBinder : QuickViewBindingItemBinder<ItemRecord, AreaItemBinding>() {
        override fun onCreateViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int): AreaItemBinding =
            AreaItemBinding.inflate(layoutInflater, parent, false)

        override fun convert(holder: QuickViewBindingItemBinder.BinderVBHolder<AreaItemBinding>, data: ItemRecord) {
            holder.viewBinding.areaName.text = data.name
        }
    }
}
