/*
 * Shows a country or region code list and returns the chosen entry to the page that opened it.
 * initObservers sets up the toolbar, the list adapter, a header decoration and the index bar, then
 * observes the view model's country list. Each list emission is sorted by the pinyin of userId;
 * the index letters are built and the items set in that order. The decoration and the index bar
 * both key groups on the uppercased first pinyin letter, so the index bar can scroll to a group. A
 * row tap, or a result forwarded from the search page, ends this page with RESULT_OK.
 */
package com.im.bbchat.activity.login

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.adapter.ViewBindingAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.widget.GroupHeaderDecoration
import app.common.ViewUtils
import app.common.ToolbarHelper
import app.common.ViewBindingHelper
import ui.binding.CountryCodeSearchPhoneBinding
import ui.binding.CountryCodeViewBinding
import app.entity.PhoneNumber
import pinyin.PinyinLoader
import adapter.MessageAdapter
import adapter.MultiTypeAdapter
import app.util.PinyinHelper
import app.viewmodel.CountryViewModel

/**
 * 国家/地区代码选择页面。
 */
class CountryCodeActivity : BaseActivity() {

    /**
     * start opens this page with startActivityForResult using code 1400, so the caller gets the
     * chosen country in its own onActivityResult under REQUEST_COUNTRY_CODE_SELECT.
     */
    companion object Launcher {
        /**
         * 启动国家/地区代码选择页并等待结果回调。
         *
         * @param context 启动页面
         */
        fun start(context: Activity) {
            context.startActivityForResult(
                Intent(context, CountryCodeActivity::class.java),
                REQUEST_COUNTRY_CODE_SELECT
            )
        }

        /** 请求码：选择国家/地区代码。 */
        const val REQUEST_COUNTRY_CODE_SELECT = 1400
    }

    private lateinit var mBinding: CountryCodeViewBinding
    /**
     * The header decoration reads this adapter's items by position, so group headers always follow
     * whatever list was last set here.
     */
    private val adapter = MultiTypeAdapter()
    private lateinit var headerView: View
    private lateinit var footerView: View
    /**
     * A LinkedHashSet drops repeated letters but keeps first-seen order, so the index bar follows
     * the sorted list order.
     */
    private val indexLetters = LinkedHashSet<String>()
    private val viewModel: CountryViewModel by viewModels()


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return
        // A result that arrives under request code 1400 with non-null data is passed on unchanged
        // to this page's caller, and the page closes. Non-OK results and null data are ignored and
        // the page stays open.
        if (requestCode == REQUEST_COUNTRY_CODE_SELECT && data != null) {
            setResult(
                RESULT_OK,
                data
            )
            finish()
        }
    }

    /**
     * 初始化视图绑定。
     */
    override fun initViews() {
        mBinding = ViewBindingHelper.bind(CountryCodeViewBinding.inflate(layoutInflater), this)
    }

    /**
     * 初始化监听器。
     */
    override fun initListeners() {
    }

    /**
     * 初始化数据。
     */
    override fun initData() {
    }

    /**
     * 初始化视图观察者，绑定列表与索引条。
     */
    override fun initObservers() {
        mBinding.root.findViewById<MaterialToolbar>(R.id.toolbar)?.let {
            ToolbarHelper.setupToolbarWithDefaults(
                it, getString(
                    R.string.country_code
                ), 0, 0, false, 0, 0, 0, 126, null
            )
        }
        mBinding.root.findViewById<MaterialToolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener { onNavigationClick(it) }
        // The loading dialog stays up until the first list emission reaches observeCountries.
        showLoadingDialog()
        adapter.register(PhoneNumber::class.java, CountryAdapter(), null)
        headerView = View.inflate(this, R.layout.item_im_contact_bottom_empty_view_1, null)
        footerView = View.inflate(this, R.layout.item_im_contact_bottom_empty_view_1, null)
        val headerColor: Int = ContextCompat.getColor(this, R.color.white)
        val headerTextColor: Int = ContextCompat.getColor(this, R.color.text_A2A8C3)
        val dividerColor: Int = ContextCompat.getColor(this, R.color.white)
        val headerBackgroundColor: Int = headerColor
        // Loaded before the decoration or the sort in observeCountries converts any name to
        // pinyin.
        PinyinLoader.load()
        val normalDecoration = IndexHeaderDecoration(
            headerTextColor,
            headerColor,
            dividerColor,
            this,
            resources.getDimensionPixelSize(R.dimen.dp_30),
            resources.getDimensionPixelSize(R.dimen.dp_16),
            resources.getDimensionPixelSize(R.dimen.sp_16)
        )
        normalDecoration.setBackgroundColor(headerBackgroundColor)

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.setHasFixedSize(true)
        mBinding.recyclerView.addItemDecoration(normalDecoration)
        mBinding.indexBar.setOnIndexChangedListener { index, position ->
            scrollToLetter(
                normalDecoration,
                index,
                position
            )
        }
        adapter.setOnItemClickListener { clickedAdapter, _, position ->
            onItemClick(
                clickedAdapter,
                position
            )
        }
        mBinding.searchLayout.setOnClickListener(object : View.OnClickListener {
            // 忽略间隔内的重复点击
            private val clickInterval = 600L
            // This is updated on every click, ignored ones too, so steady tapping keeps the search
            // page blocked. With clicks at t=1000 (opens), 1400 (400 ms, ignored) and 1900 (500 ms
            // since 1400, ignored), only the first opens it.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                if (clickInterval == 0L) {
                    PhoneSearchActivity.Companion.start(
                        this@CountryCodeActivity
                    )
                    return
                }
                if (SystemClock.elapsedRealtime() - lastClickTime > clickInterval) {
                    PhoneSearchActivity.Companion.start(
                        this@CountryCodeActivity
                    )
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }

        })
        observeCountries()
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    /**
     * 根据索引字母滚动到对应位置。
     *
     * @param normalDecoration 头部装饰
     * @param index 索引字母
     */
    private fun scrollToLetter(
        normalDecoration: IndexHeaderDecoration, index: String?, position: Int
    ) {

        // Linear scan for the first item whose group name equals the tapped letter. That item is
        // put at the top of the list. If no item matches, the list does not move.
        val size = adapter.getItems().size
        for (i in 0 until size) {
            if (index == normalDecoration.getGroupName(i)) {
                val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(i, 0)
                break
            }
        }
    }

    private fun onItemClick(messageAdapter: MessageAdapter, position: Int) {
        // getItem can return something that is not a PhoneNumber, and such a tap is ignored.
        val bean = adapter.getItem(position)
        if (bean !is PhoneNumber) return
        val data = Intent()
        data.putExtra(
            "RESPONSE_COUNTRY_CODE", bean.countryCode?.toIntOrNull() ?: 0
        )
        data.putExtra("RESPONSE_COUNTRY_CODE_STRING", bean.dialCode)
        data.putExtra("RESPONSE_COUNTRY_NAME", bean.userId)
        data.putExtra(
            "RESPONSE_COUNTRY_NATIONAL", bean.fullNumber
        )
        setResult(
            RESULT_OK,
            data
        )
        finish()
    }

    /**
     * Computes each row's group from the activity's adapter at draw time. It does not keep a copy
     * of the list.
     */
    private class IndexHeaderDecoration(
        textColor: Int, backgroundColor: Int, dividerColor: Int,
        private val activity: CountryCodeActivity,
        headerHeight: Int, textPaddingLeft: Int, textSize: Int
    ) : GroupHeaderDecoration(
        headerHeight, textPaddingLeft, textSize, textColor, backgroundColor, dividerColor
    ) {
        override fun getGroupName(position: Int): String? {
            // Positions outside the item range, including any position when the list is empty, get
            // no group name.
            if (activity.adapter.getItems().isEmpty() || position < 0 || position >= activity.adapter.getItems().size) {
                return null
            }
            val countryEntity = activity.adapter.getItem(position)
            if (countryEntity !is PhoneNumber) return null
            val firstLetterKey = PinyinHelper.ccs2Pinyin(countryEntity.userId)
            // The group name is the uppercased first character of the name's pinyin, and it must
            // match the letters built in applyIndexLetters or the index bar will not scroll. An
            // empty pinyin string is grouped under "#".
            return firstLetterKey.firstOrNull()?.uppercaseChar()?.toString() ?: "#"
        }
    }

    private fun applyIndexLetters(data: List<PhoneNumber>?) {
        if (data.isNullOrEmpty()) {
            // An empty or null list clears the index bar. indexLetters is left as it was.
            mBinding.indexBar.setIndexListOutOfOrder(null)
            return
        }
        indexLetters.clear()
        PinyinLoader.load()
        for (value in data) {
            val key = PinyinHelper.ccs2Pinyin(value.userId)
            // The same rule as getGroupName: pinyin "aodaliya" gives "A", and an empty pinyin
            // string is indexed as "#".
            val letter = key.firstOrNull()?.let { Character.toUpperCase(it).toString() } ?: ""
            indexLetters.add(if (letter.isEmpty()) "#" else letter)
        }
        mBinding.indexBar.setIndexListOutOfOrder(indexLetters.toList())
    }

    private fun observeCountries() {
        viewModel.loadCountryCodes().observe(
            this
        ) { list ->
            var dataList: List<PhoneNumber>? = list
            if (!dataList.isNullOrEmpty()) {
                // Null userId sorts as an empty pinyin string, so such entries come first. The
                // index letters and the decoration groups depend on this sorted order.
                dataList = dataList.sortedBy { PinyinHelper.ccs2Pinyin(it.userId ?: "") }
            }
            hideLoadingDialog()
            if (dataList.isNullOrEmpty()) {
                // Called in both branches, so the empty-state animation is paused whether or not
                // the list has data.
                ViewUtils.pauseEmptyLottie(
                    mBinding.recyclerView
                )
                adapter.setStateLayout(R.layout.layout_list_search_empty)
            } else {
                ViewUtils.pauseEmptyLottie(
                    mBinding.recyclerView
                )
                // The letters are built from the same sorted list that is then set on the adapter,
                // so index order matches list order. The footer is added after the last item, at
                // position dataList.size.
                applyIndexLetters(dataList)
                adapter.setItems(dataList)
                adapter.addFooterView(
                    footerView, dataList.size
                )
            }
        }
    }

    /**
     * Each row shows userId as the country name and dialCode as the code. These are the same
     * fields used for grouping and returned on a tap.
     */
    private class CountryAdapter : ViewBindingAdapter<PhoneNumber, CountryCodeSearchPhoneBinding>() {
        override fun createViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): CountryCodeSearchPhoneBinding {
            return CountryCodeSearchPhoneBinding.inflate(
                layoutInflater, parent, false
            )
        }

        override fun bind(
            holder: ViewBindingAdapter.ViewBindingHolder<CountryCodeSearchPhoneBinding>, data: PhoneNumber
        ) {
            holder.viewBinding.tvCountryName.text = data.userId
            holder.viewBinding.tvCountryCode.text = data.dialCode
        }
    }
}
