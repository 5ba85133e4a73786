/*
 * Shows a bottom sheet grid of actions for one file message and runs the action that is tapped:
 * forward the message to chats, share a copy through the system chooser, or save the file.
 * newInstance packs the message id, path and display name into arguments, and onViewCreated reads
 * them back before it builds the grid. Which items appear depends on whether the file exists on
 * disk and on actionVo in the activity-scoped MediaMoreViewModel. Share and save close the sheet
 * once they finish or fail, while a refusal for a deleted message leaves it open, and so does
 * opening the forward picker.
 */
package com.im.bbchat.dialog

import app.chat.res.forwardMessages
import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.im.bbc.R
import com.im.bbchat.manager.IMManager
import com.im.bbchat.utils.selectchats.FinishSelectStrategy
import com.im.bbchat.utils.selectchats.SelectChatsUtils
import com.im.sdk.view.vo.IMMediaMoreActionVo
import app.chat.AmidPair
import hash.HashUtils
import common.requestPermissions
import app.common.showEmptyState
import app.permission.PermissionDeniedListener
import app.audio.NameGenerator
import app.util.MediaSaver
import app.viewmodel.MediaMoreViewModel
import ui.binding.FileOperateDialogBinding
import ui.binding.FileOperateItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.lang.ref.WeakReference

/**
 * 文件操作弹窗
 */
class DialogFileOperate : BottomSheetDialogFragment() {

    /**
     * Filled from arguments in onViewCreated and null until then; each stays null if its key was
     * never set.
     */
    private var filePath: String? = null
    private var messageId: String? = null
    private var fileName: String? = null

    /**
     * 转发回调
     */
    private var forwardCallback: PermissionDeniedListener? = null
    /**
     * Weak handle to forwardCallback. The strong field above keeps the listener alive while the
     * dialog holds it, so get() returns it until dismiss clears both.
     */
    private var forwardCallbackRef: WeakReference<PermissionDeniedListener>? = null

    /**
     * Created with the fragment. initView must register the item binder and attach the adapter
     * before buildOperateList fills it.
     */
    private val operateAdapter = BaseBinderAdapter()

    /**
     * Shared with the host activity, so actionVo is whatever the activity stored there. When it is
     * null, no status comparison below matches.
     */
    private val viewModel: MediaMoreViewModel by activityViewModels()

    private lateinit var binding: FileOperateDialogBinding

    companion object {

        /**
         * These argument keys must match the ones read in onViewCreated. fileName may be null, and
         * sharing then falls back to the file's own name.
         */
        fun newInstance(amid: String, filePath: String, fileName: String?): DialogFileOperate {
            val args = Bundle()
            val fragment = DialogFileOperate()
            args.putString("currentMessageId", amid)
            args.putString("filePath", filePath)
            args.putString("fileName", fileName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun dismiss() {
        super.dismiss()
        // Drops both listener references after dismissal, so a later forwardToChat builds a fresh
        // listener.
        forwardCallbackRef?.clear()
        forwardCallback = null
        forwardCallbackRef = null
    }

    /**
     * 检查文件路径是否有效
     */
    private fun isFilePathValid(): Boolean {
        // False for a null or empty path, or for a path with no file behind it. The result picks
        // the menu and also guards sharing.
        return this.filePath?.isNotEmpty() == true && FileUtils.isFileExists(this.filePath)
    }

    private fun buildOperateList() {
        val actionVo = viewModel.actionVo
        val operateList = mutableListOf<EditTagState>()
        if (actionVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.NORMAL &&
            actionVo.isCanSendFriend == true
        ) {
            operateList.add(EditTagState().apply {
                tagIndex = R.drawable.ic_more_send_friend
                tagText = Utils.getApp().getString(R.string.send_to_chat)
            })
        }
        // With no local file only forwarding can work, so share and save are left out. The early
        // return keeps the filler and save items from being added.
        if (!isFilePathValid()) {
            if (operateList.isNotEmpty()) {
                operateAdapter.setList(operateList)
            } else {
                // Reached only when forwarding isn't offered and there is no file. The grid shows
                // an empty-state view with the unsupported-operation text instead of items.
                val recyclerView = binding.rvOperate
                val tips = getString(R.string.Operation_unsupported)
                val view = R.layout.dialog_im_list_empty
                val icon = R.drawable.ic_dialog_empty
                val adapter = recyclerView.adapter
                // rvOperate's adapter is operateAdapter, attached in initView, which is why
                // initView runs first. Setting the empty list clears any earlier items behind the
                // empty state.
                if (adapter is BaseQuickAdapter<*, *>) {
                    if (CollectionUtils.isEmpty(operateList)) {
                        recyclerView.showEmptyState(
                            imageRes = icon,
                            layoutRes = view,
                            text = tips,
                        )
                    }
                    @Suppress("UNCHECKED_CAST")
                    (adapter as BaseQuickAdapter<EditTagState, *>).setList(operateList)
                }
            }
            return
        }
        operateList.add(EditTagState().apply {
            tagIndex = R.drawable.ic_more_share
            tagText = Utils.getApp().getString(R.string.share)
        })
        // These fillers get no icon or text here. With 5 columns and forwarding offered, the list
        // is send, share, three fillers, save, which fills row one and puts save first on row two.
        operateList.add(EditTagState())
        operateList.add(EditTagState())
        operateList.add(EditTagState())

        // Adds one more filler when the status is DELETE or sending to friends is disallowed, the
        // usual cases in which send was left out above. Save then still lands first on row two.
        if (actionVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE ||
            actionVo?.isCanSendFriend == false
        ) {
            operateList.add(EditTagState())
        }

        // 保存
        operateList.add(EditTagState().apply {
            tagIndex = R.drawable.ic_more_download
            tagText = Utils.getApp().getString(R.string.save_file)
        })
        operateAdapter.setList(operateList)
    }

    private fun forwardToChat() {
        // Without a message id there is nothing to forward, so the sheet closes with a failure
        // toast.
        if (this.messageId == null) {
            ToastUtils.showShort(R.string.operation_failed)
            dismiss()
            return
        }
        // Deleted messages can't be forwarded, and the sheet stays open after the reminder.
        if (viewModel.actionVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
            ToastUtils.showShort(com.im.bbc.R.string.ass_miss_remind)
            return
        }
        // The listener is created only once per dialog; each forward it handles generates its own
        // suffix.
        if (forwardCallback == null) {
            forwardCallback = object : PermissionDeniedListener {
                override fun onPermissionsDenied(ids: List<String>) { // 这个回调返回的是转发的多个人了
                    // Work runs on the IO dispatcher inside this fragment's lifecycleScope, so it
                    // is cancelled if the fragment is destroyed first.
                    lifecycleScope.launch(Dispatchers.IO) {
                        // One 6-character value is made per batch and mixed with the message and
                        // target ids. Forwarding message M to chats A and B with value P gives
                        // md5(M+A+P) and md5(M+B+P), and a later forward of the same message
                        // yields new ids.
                        val prefix = NameGenerator.generate(6)
                        ToastUtils.showShort(R.string.forward_succ)
                        ids.forEach { amid ->
                            messageId?.let { msgId ->
                                val pairs =
                                    AmidPair(HashUtils.md5(msgId + amid + prefix), msgId)
                                // When imClient is null, the forward to that chat is skipped
                                // without notice. Each call forwards a single pair.
                                IMManager.getInstance().imClient?.forwardMessages(
                                    amid,
                                    mutableListOf(pairs)
                                )
                            }
                        }
                    }
                }
            }
        }
        if (forwardCallbackRef == null) {
            forwardCallbackRef = WeakReference(forwardCallback)
        }
        // Opens the chat picker in forward mode, bound to this fragment's lifecycle, with the
        // listener built above.
        SelectChatsUtils.getInstance().bindLifecycle(this)
            .configure("type_forward_message", ArrayList(), "", ArrayList(), null)
            .setStrategy(FinishSelectStrategy())
            .setListener(forwardCallbackRef?.get())
            .launchActivity()
    }

    /**
     * 保存文件
     */
    private fun saveFile() {
        // From API 33 the storage permissions are replaced by per-media-type read permissions, so
        // the requested set depends on the running SDK.
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
            )
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
        requestPermissions(*permissions, onGranted = {
            if (viewModel.actionVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
                ToastUtils.showShort(R.string.ass_miss_remind)
                return@requestPermissions
            }
            if (filePath == null || !FileUtils.isFileExists(filePath)) {
                // 文件不存在
                ToastUtils.showShort(R.string.file_download_tip)
                // When the file is missing, the sheet closes with the download hint instead of
                // attempting a save.
                dismiss()
                return@requestPermissions
            }
            dismiss()
            MediaSaver.saveFile(filePath, fileName)
        }, onDenied = {
            dismiss()
            ToastUtils.showShort(R.string.save_fail)
        }, onForeverDenied = {
            dismiss()
            ToastUtils.showShort(R.string.save_fail)
        })
    }

    /**
     * 其他应用打开
     */
    private fun shareFile() {
        if (!isFilePathValid()) {
            ToastUtils.showShort(R.string.file_download_tip)
            dismiss()
            return
        }
        if (viewModel.actionVo?.messageStatus == IMMediaMoreActionVo.MessageStatus.DELETE) {
            ToastUtils.showShort(com.im.bbc.R.string.ass_miss_remind)
            return
        }
        try {
            // Worked example: filePath "/data/files/abc.tmp" with fileName "report.pdf" gives
            // toPath "/data/files/report.pdf".
            val dirPath = FileUtils.getDirName(filePath)
            // getDirName returns the directory with its trailing separator, so plain concatenation
            // yields "/dir/" + "name". A null fileName falls back to the source file's own name.
            val toPath = "${dirPath}${fileName ?: FileUtils.getFileName(filePath)}"
            val outFile = File(toPath)
            // Rejects names that leave the directory. The fileName "../x/report.pdf" resolves to
            // parent "/data/x", which is not "/data/files", so the exception is thrown and caught
            // below as a failure toast.
            if (outFile.canonicalFile.parentFile != File(dirPath).canonicalFile) {
                throw IllegalArgumentException("Invalid file name")
            }
            // Overwrites any existing file of the same name, so sharing the same file twice reuses
            // one copy. If filePath already equals toPath, the copy is skipped.
            this.filePath?.let {
                if (File(it).canonicalFile != outFile.canonicalFile) File(it).copyTo(outFile, true)
            }
            val share = Intent(Intent.ACTION_SEND)
            // The copied file, not the source, is what the receiving app gets. The MIME type stays
            // generic because the file kind is never checked.
            share.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(outFile))
            share.type = "*/*"
            val intent = Intent.createChooser(share, "")
            // The chooser is started from the application context, which needs the new-task flag.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            Utils.getApp().startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(R.string.save_fail)
            e.printStackTrace()
        } finally {
            // Runs after both success and failure, so the sheet always closes once a share attempt
            // gets past the guards.
            dismiss()
        }
    }

    private fun initView() {
        // Every item is an EditTagState, so one binder serves the whole list in a five-column
        // grid.
        operateAdapter.addItemBinder(EditTagState::class.java, OperateItemBinder(), null)
        binding.rvOperate.layoutManager = GridLayoutManager(requireContext(), 5)
        binding.rvOperate.adapter = operateAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why this sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FileOperateDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Keeps the window's attribute object from before the changes below. Assigning it back at
        // the end hands the edited gravity and size to the window.
        val window = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }
        dialog?.window?.attributes = window
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read here, and initView runs before buildOperateList because the latter
        // may read the attached adapter.
        this.filePath = arguments?.getString("filePath")
        this.fileName = arguments?.getString("fileName")
        this.messageId = arguments?.getString("currentMessageId")
        initView()
        buildOperateList()
        operateAdapter.setOnItemClickListener { adapter, _, position ->
            val data = (adapter.data[position] as? EditTagState) ?: return@setOnItemClickListener
            // Dispatch goes by localized label, so an item's tagText must equal one of these
            // strings exactly. Any other text falls through to the ignore branch.
            when (data.tagText) {
                Utils.getApp().getString(R.string.send_to_chat) -> {
                    forwardToChat()
                }

                Utils.getApp().getString(R.string.share) -> {
                    shareFile()
                }

                Utils.getApp().getString(R.string.save_file) -> {
                    saveFile()
                }

                else -> {
                    // ignore
                }
            }
        }
    }

    /**
     * 菜单子项Item适配器
     */
    inner class OperateItemBinder :
        QuickViewBindingItemBinder<EditTagState, FileOperateItemBinding>() {
        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int,
        ): FileOperateItemBinding {
            return FileOperateItemBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(
            holder: BinderVBHolder<FileOperateItemBinding>,
            data: EditTagState,
        ) {
            // tagIndex holds a drawable resource id, not a position. Filler items show whatever
            // their defaults carry.
            holder.viewBinding.moreOperate.setImageResource(data.tagIndex)
            holder.viewBinding.moreOperateText.text = data.tagText
        }

    }
}
