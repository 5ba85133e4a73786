/*
 * Shows a download view, built by the IM client for one message, and sends that view's actions on
 * to other screens. start packs the amid and StrategyVo extras, and initData reads them back, sets
 * up the toolbar, inserts the view and registers a delegate on it. Each delegate callback and the
 * toolbar "add" item read the view's action data on the IO dispatcher. They stop when it is null
 * (the delegate callbacks also stop when it is marked deleted), then switch to the main dispatcher
 * to start an activity or show the shared dialog.
 */
package com.im.bbchat.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.im.bbc.R
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.dialog.DialogFileOperate
import com.im.bbchat.manager.IMManager
import com.im.sdk.view.mediapreview.view.DownloadFileView
import com.im.sdk.view.vo.IMMediaMoreActionVo
import com.im.sdk.view.vo.StrategyVo
import app.common.ViewBindingHelper
import app.common.ColorHelper
import app.common.ToolbarHelper
import ui.binding.DownloadFileLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.createFileIntent
import app.viewmodel.MediaMoreViewModel
import app.im.mediapreview.createDownloadView

class DownloadFileActivity : BaseActivity() {
    companion object{
         /**
          * The keys "amid" and "param_object" must match the ones initData reads; a null amid
          * becomes an empty string there.
          */
         fun start(c: Context, amid:String?,strategyVo: StrategyVo){
             val i = Intent(c,DownloadFileActivity::class.java)
             i.putExtra("amid",amid)
             i.putExtra("param_object",strategyVo)
             ContextCompat.startActivity(c, i, null)
         }

    }
    private lateinit var binding: DownloadFileLayoutBinding
    private val viewModel: MediaMoreViewModel by viewModels()

    /**
     * Stays empty when the extra is missing, and that empty value is still passed to
     * createDownloadView and the dialog.
     */
    private var amid = ""
    /**
     * Null when the extra is absent; openDocument then opens nothing.
     */
    private var strategy:StrategyVo?=null
    /**
     * Created on the first tap of the add item and reused after that, so it keeps the file path
     * and name from that first tap.
     */
    private var dialog: DialogFileOperate? = null

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        dialog = null
    }
    override fun initViews() {
        // binding is lateinit, so initData fails if this has not run first.
        binding = ViewBindingHelper.bind(DownloadFileLayoutBinding.inflate(layoutInflater), this)
    }

    override fun initListeners() {
    }

    override fun initData() {
        amid = intent.getStringExtra("amid").orEmpty()
        strategy = intent.getParcelableExtra("param_object")
        ToolbarHelper.setupToolbarWithDefaults(binding.toolbar, "", R.menu.menu_tool_bar_more, 0, false, 0, 0, 0, 124, null)
            .setTitleTextColor(ColorHelper.getColor(R.color.text_title_color))
        // Clears earlier children so only the view created below is shown.
        binding.downFileView.removeAllViews()
        // If imClient or the created view is null, nothing is added and no delegate is set, and
        // the add menu item then returns without acting.
        val view = IMManager.instance.imClient?.createDownloadView(this, amid, this,strategy)
        view?.let { binding.downFileView.addView(it) }
        view?.setMediaDelegate(object :DownloadFileView.MediaActionDelegate{
            override fun openMediaPreview(strategyVo: StrategyVo) {
                // The action data is read off the main thread; the ?: return ends the coroutine
                // silently when there is none.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Deleted messages can no longer be opened
                    val actionVO = view.getActionData() ?: return@launch
                    if (actionVO.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        MediaPreviewActivity.start(this@DownloadFileActivity, strategyVo)
                    }
                }
            }

            override fun openFileExternally(filePath: String) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val actionVO = view.getActionData() ?: return@launch
                    if (actionVO.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        // A null intent from createFileIntent starts nothing; any exception while
                        // starting it shows the unsupported-file toast.
                        try {
                            createFileIntent(filePath)?.let { intent ->
                                ContextCompat.startActivity(this@DownloadFileActivity, intent, null)
                            }
                        }catch (e:Exception){
                            ToastUtils.showShort(R.string.file_not_supported)
                        }
                    }
                }
            }

            override fun openDocument(filePath: String, fileName: String, amid: String) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val actionVO = view.getActionData() ?: return@launch
                    if (actionVO.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        viewModel.setActionVo(actionVO)
                        // Without a strategy no document opens, though the action data was already
                        // stored in the view model.
                        strategy?.let {
                            PDFActivity.start(this@DownloadFileActivity,filePath,fileName,amid,it)
                        }
                    }
                }
            }

        })
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.add -> {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // Unlike the delegate callbacks, this path does not skip deleted messages.
                        val actionVO = view?.getActionData() ?: return@launch
                        withContext(Dispatchers.Main) {
                            viewModel.setActionVo(actionVO)
                            if (dialog == null) {
                                dialog = DialogFileOperate.newInstance(amid, view.filePath, view.fileName)
                            }
                            // The dialog instance is reused across menu taps, so showing it again
                            // while added would add a second fragment with the same tag; this
                            // check skips that.
                            if (dialog?.isAdded != true) {
                                dialog?.showNow(supportFragmentManager, DialogFileOperate::class.java.name)
                            }
                        }
                    }
                }
            }
            // Returning true marks every menu item as handled, including ids other than add.
            true
        }
    }

    override fun initObservers() {
    }

}
