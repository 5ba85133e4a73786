/*
 * Shows a PDF that the IM client renders into viewPdfPreview. start() packs the path, name, mid
 * and StrategyVo into intent extras, and initData reads them back under the same keys. initViews
 * builds the preview from those fields, so initData has to run before it. The toolbar's add item
 * gets the preview's action data off the main thread, then shows one reused DialogFileOperate,
 * which onDestroy dismisses.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogFileOperate
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.vo.StrategyVo
import app.common.ViewBindingHelper
import app.common.ColorHelper
import app.common.ToolbarHelper
import app.viewmodel.MediaMoreViewModel
import app.im.mediapreview.createPdfPreview
import ui.binding.PdfBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PDFActivity : BaseActivity() {
    /**
     * This holds one dialog per activity: it is created on the first successful add tap and reused
     * after that.
     */
    private var fileOperateDialog: DialogFileOperate? = null
    private val viewModel: MediaMoreViewModel by viewModels()
    private var filePath: String = ""
    private var fileName: String = ""
    private var strategy: StrategyVo? = null
    private var mid: String = ""
    private lateinit var mBinding: PdfBinding


    /**
     * These keys, including "amid" for mid, must match the ones initData reads.
     */
    companion object PDFActivityLauncher {
        fun start(
            context: Context, filePath: String, fileName: String, mid: String, strategyVo: StrategyVo
        ) {
            val intent = Intent(context, PDFActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("fileName", fileName)
            intent.putExtra("amid", mid)
            // StrategyVo travels as a Parcelable, which initData reads back with
            // getParcelableExtra.
            intent.putExtra("param_object", strategyVo)
            ContextCompat.startActivity(context, intent, null)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        fileOperateDialog?.dismiss()
        // The reference is cleared so the destroyed activity keeps no dialog.
        fileOperateDialog = null
    }


    override fun initBinding() {
        mBinding = ViewBindingHelper.bind(PdfBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {}
    override fun initData() {
        // Missing string extras become empty strings, and strategy stays null when it is absent.
        filePath = intent.getStringExtra("filePath") ?: ""
        fileName = intent.getStringExtra("fileName") ?: ""
        mid = intent.getStringExtra("amid") ?: ""
        strategy = intent.getParcelableExtra("param_object")
    }

    override fun initViews() {
        mBinding.toolbar.apply {
            ToolbarHelper.setupToolbarWithDefaults(
                this, "", R.menu.menu_tool_bar_more, 0, false, 0, 0, 0, 124, null
            ).setTitleTextColor(ColorHelper.getColor(R.color.text_title_color))
        }
        mBinding.viewPdfPreview.apply {
            // The container is emptied first so it only ever holds the one preview added below.
            removeAllViews()
            val imClient = IMManager.instance.imClient
            // If imClient or the preview is null, nothing is added, and later add taps get null
            // action data.
            val pdfPreview = imClient?.createPdfPreview(this@PDFActivity, mid, filePath, this@PDFActivity, strategy)
            if (pdfPreview != null) addView(pdfPreview)

            mBinding.toolbar.setNavigationOnClickListener {
                finish()
            }
            mBinding.toolbar.setOnMenuItemClickListener { menuItem ->
                if(menuItem.itemId == R.id.add){
                    // getActionData is called on the IO dispatcher, and the dialog work below
                    // moves back to Main.
                    lifecycleScope.launch(Dispatchers.IO) {
                        val data = pdfPreview?.getActionData()
                        withContext(Dispatchers.Main){
                            // The action data reaches the view model only when the dialog is first
                            // built. If data is null, the dialog stays null and the next tap tries
                            // again.
                            if (fileOperateDialog == null) {
                                viewModel.setActionVo(data)
                                fileOperateDialog =
                                    data?.let { v -> DialogFileOperate.newInstance(mid, filePath, fileName) }
                            }
                            // This skips show() while the fragment is already on screen, so it is
                            // not added twice.
                            if (fileOperateDialog?.isVisible == true) {
                                return@withContext
                            }
                            fileOperateDialog?.show(
                                supportFragmentManager, DialogFileOperate::class.java.name
                            )
                        }
                    }

                }
                // Every menu item, not just add, reports the click as handled.
                true
            }
        }
    }
}
