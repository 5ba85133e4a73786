/*
 * Shows a centered popup with the tip for one official type in the app's language. onCreate binds
 * the layout and fills it at once from the tips held in OfficialTipRepository. It then runs
 * OfficialCertTipsApi on the IO dispatcher and, on a Result2.Success, runs getData again on the
 * main thread. getData reads mBinding, so the binding must happen before the first getData call.
 */
package com.im.bbchat.dialog

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ClickUtils
import com.im.bbc.R
import com.lxj.xpopup.core.CenterPopupView
import app.common.ViewUtils
import ui.binding.OfficialDetailInfoBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.api.OfficialCertTipsApi
import com.lxj.xpopup.XPopup
import app.official.tip.OfficialTipRepository
import app.result.Result2
import app.util.LanguageHelper

class OfficialDetailInfoDialog(
    context: Context,
    val type: Int
) :
    CenterPopupView(context) {
    /**
     * Set in onCreate; calling getData before then throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: OfficialDetailInfoBinding

    companion object {
        fun show(context: Context, type: Int) {
            val dialog = OfficialDetailInfoDialog(context, type)
            // Touches outside do not dismiss the popup, and it is destroyed once dismissed.
            XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(dialog)
                .show()
        }
    }

    fun getData() {
        val list = OfficialTipRepository.INSTANCE.officialTips
        // Only a null list switches to the empty icon; a non-null list with no matching type or
        // language leaves the views unchanged.
        if (list != null){
            list.forEach {
                if (it.type == type){
                    val tipList = it.tips
                    if (tipList != null){
                        // Show the first tip written in the current app language
                        for (tips in tipList) {
                            if (tips.lang == LanguageHelper.getAppLanguage()){
                                ViewUtils.gone(mBinding.emptyIcon)
                                ViewUtils.visible(mBinding.detailGroup)
                                mBinding.titleText.text = tips.title
                                mBinding.contentText.text = tips.desc
                                break
                            }
                        }
                    }
                }
            }
        }else{
            ViewUtils.gone(mBinding.detailGroup)
            ViewUtils.visible(mBinding.emptyIcon)
        }

    }

    override fun getImplLayoutId(): Int = R.layout.pop_official_detail_info

    override fun onCreate() {
        super.onCreate()
        mBinding = OfficialDetailInfoBinding.bind(popupImplView)
        getData()
        // Taps within 600 ms of the last accepted tap are ignored.
        ClickUtils.applySingleDebouncing(mBinding.confirmText, 600L) { dismiss() }
        // Views are touched only inside withContext(Dispatchers.Main); a non-Success result keeps
        // what the first getData showed.
        lifecycleScope.launch(Dispatchers.IO) {
            val retrun = OfficialCertTipsApi.execute()
            withContext(Dispatchers.Main) {
                if (retrun is Result2.Success<*>) {
                    getData()
                }
            }
        }

    }
}
