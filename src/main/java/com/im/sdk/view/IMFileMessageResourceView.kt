/*
 * Shows a chat's file attachments as a vertical list with month-and-year sticky headers, and
 * covers the list with a status view whenever the IM SDK reports a state other than success. When
 * the view is built, initView sets up the adapter, the header decoration and the SDK status
 * listener, then fetchData loads the attachments on the IO dispatcher and hands them to the
 * adapter on the main thread. Status events reach the ChatListListener callbacks through
 * SdkInitHandler, and those callbacks share `me` to spot a switch of user. Tapping a row checks on
 * IO whether its message was deleted before passing the file to the FileDelegate.
 */
package com.im.sdk.view

import app.conversation.ShareMeModel
import adapter.MessageAdapter
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import chat.adapter.ViewBindingAdapter
import com.blankj.utilcode.util.ToastUtils
import com.im.common.db.event.EventCenter
import com.im.sdk.view.vo.StrategyVo
import app.chat.binding.RecyclerListBinding2
import app.chat.binding.TripleTextBinding
import chat2.StatusEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.chat.DownloadInfo
import app.chat.MediaFileType
import im.message.EventCenterRegistry
import im.message.IMMessageManager
import im.message.MessageResourceManager
import app.chat.res.ColorRes
import app.chat.res.Dimens
import app.chat.res.IMSdk
import app.chat.res.LayoutIds
import app.chat.res.ResourceIds
import app.chat.res.StringIds
import listener.ChatListListener
import listener.SdkInitHandler
import theme.FileIconLoader
import app.drawable2.ThemeManager
import app.chat.core.OSS
import app.media4.TextEllipsizer
import app.time.TimeFormatter
import app.res2.LazyViewStub
import app.res2.dpToPx
import app.res2.getColor
import common.hide
import common.show

/**
 * The constructor is private, so instances come only from create. Data loading and clicks need the
 * context to be a LifecycleOwner, and both return early without doing anything when it is not.
 */
class IMFileMessageResourceView private constructor(
    context: Context,
    private val chatId: String,
    private val imContext: IMSdk.ImContext,
    private val oss: OSS?,
    private val mDelegate: IMSdk.ImDelegate? = null
) : ConstraintLayout(context), ChatListListener {

    /**
     * The adapter's item list is the one data source: rows, header text in FileItemDecoration, and
     * getMediaMessageTotal all read it.
     */
    private val mAdapter : MessageAdapter = MessageAdapter()
    private var delegate : FileDelegate? = null

    /**
     * The colours are filled once in init and then applied again on every cover call, so each
     * cover state uses the same palette.
     */
    private val imSdkInitViewUISetting: IMCoverView.IMCoverUISetting = IMCoverView.IMCoverUISetting()
    private var mIMCoverViewStub : LazyViewStub<IMCoverView>? = null

    /**
     * This inflates into this view and attaches to it. It runs before the init block because
     * Kotlin runs property initializers and init blocks in declaration order, and the coverStub
     * lookup in init relies on that.
     */
    private val mBinding : RecyclerListBinding2 = RecyclerListBinding2.inflate(LayoutInflater.from(context),this,true)
    private var me: ShareMeModel? = null
    /**
     * This holds the registration from setupInitSdk so that release can drop it.
     */
    private var initSdkEvent : EventCenter<StatusEvent>? = null

    init {
        mIMCoverViewStub = LazyViewStub(findViewById<ViewStub>(ResourceIds.coverStub))
        imSdkInitViewUISetting.backgroundColor = com.blankj.utilcode.util.ColorUtils.getColor(ColorRes.coverBackground)
        imSdkInitViewUISetting.buttonTextColor = com.blankj.utilcode.util.ColorUtils.getColor(ColorRes.coverButton)
        imSdkInitViewUISetting.buttonBorderColor = com.blankj.utilcode.util.ColorUtils.getColor(ColorRes.coverButton)
        imSdkInitViewUISetting.textColor = com.blankj.utilcode.util.ColorUtils.getColor(ColorRes.coverText)
        imSdkInitViewUISetting.logoColor = com.blankj.utilcode.util.ColorUtils.getColor(ColorRes.coverLogo)

        initView()
    }

    /**
     * If no uid is recorded, or it matches the current user, the new user is adopted and the cover
     * is hidden. Otherwise the list is emptied and the forbid cover is shown. For example, if
     * me.uid is "a" and the current uid is "b", the list is cleared and me becomes null. The next
     * showSuccess then takes the first branch for any user.
     */
    override fun showSuccess() {
        val uid = (imContext.currentUser as? ShareMeModel)?.uid
        if (me?.uid.isNullOrEmpty() || me?.uid == uid) {
            me = imContext.currentUser as? ShareMeModel
            mIMCoverViewStub?.view?.hide()
        } else {
            // 刷新数据
            mAdapter.items.clear()
            mAdapter.notifyDataSetChanged()
            me = null
            mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.showForbid()
            mIMCoverViewStub?.view?.show()
        }
    }

    override fun showFailed() {
        // The ImDelegate and the context are given to the cover only in the failed state.
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)
            ?.setDelegate(mDelegate)
            ?.setIMContext(imContext)
            ?.showFailed()
        mIMCoverViewStub?.view?.show()
    }

    override fun showLogging(tips: String) {
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.showLogging(tips)
        mIMCoverViewStub?.view?.show()
    }

    override fun showTokenError() {
        // A token error reuses the logging screen, called without tips.
        mIMCoverViewStub?.view?.setUISetting(imSdkInitViewUISetting)?.showLogging()
        mIMCoverViewStub?.view?.show()
    }

    private fun initView(){
        me = imContext.currentUser as? ShareMeModel
        setupInitSdk()
        // Only DownloadInfo has a binder, which matches the type checks in the click handler and
        // in getHeaderText.
        mAdapter.register(DownloadInfo::class.java, FileItemBinder(), null)
        val llm = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        mBinding.recyclerView.layoutManager = llm
        mBinding.recyclerView.adapter = mAdapter

        // These locals do not hold what their names say. Each value still reaches the decoration
        // parameter for its resource: the theme header text colour goes to headerTextColor, the
        // theme header background colour goes to headerBgColor, fileDivider goes to dividerColor,
        // and so on through the dimensions.
        val headerHeight = ThemeManager.getInstance().theme.headerBackgroundColor
        val headerBg = ThemeManager.getInstance().theme.headerTextColor
        val headerText = getColor(ColorRes.fileDivider)
        val headerLeft = resources.getDimensionPixelSize(Dimens.fileHeaderTextSize)
        val headerTextSize = resources.getDimensionPixelSize(Dimens.fileHeaderPadding)
        val dividerColor = resources.getDimensionPixelSize(Dimens.fileDividerHeight)
        val dividerHeight = resources.getDimensionPixelSize(Dimens.fileDividerPadding)
        val headerTypeface = Typeface.DEFAULT_BOLD

        val heder: StickyHeaderDecoration = FileItemDecoration(headerBg,headerHeight,headerText,this,headerLeft,headerTextSize,dividerColor,dividerHeight,headerTypeface)
        // The header height is not a constructor argument, so it is set here after the decoration
        // is built.
        heder.headerHeight = resources.getDimensionPixelSize(Dimens.HEADER_HEIGHT)
        mBinding.recyclerView.addItemDecoration(heder)

        mAdapter.setOnItemClickListener { adapter, _, position ->
            onFileItemClick(adapter.items[position])
        }
        // The loading layout stays until fetchData swaps it for the empty layout after the items
        // arrive.
        mAdapter.setStateLayout(LayoutIds.loadingLayout)
        fetchData()
    }

    private fun onFileItemClick(item: Any?) {
        if (item !is DownloadInfo) return
        val lifecycleOwner = context as? LifecycleOwner ?: return
        // The deletion query stays off the main thread, while the toast and the delegate call go
        // back to Main. lifecycleScope cancels the work if the owner is destroyed first.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val isDel = IMMessageManager.getInstance().queryMessageIsDel(item.mid,imContext)
            withContext(Dispatchers.Main) {
                if (isDel) {
                    ToastUtils.showShort(StringIds.fileDeleted)
                } else {
                    // The file type is always passed as the ordinal of MediaFileType.UNKNOWN,
                    // whatever the file's extension.
                    val vo = StrategyVo(item.path, MediaFileType.UNKNOWN.ordinal, true)
                    delegate?.onFileSelected(item.path, vo)
                }
            }
        }
    }

    private fun fetchData(){
        // Loading runs only once, from initView, and showSuccess does not reload after it clears
        // the list.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val attachmentMessageResource = MessageResourceManager.getInstance().getAttachmentMessageResource(chatId, imContext)
            withContext(Dispatchers.Main) {
                setDividerItemDecoration(attachmentMessageResource.size < 9)
                // The items are set before the state layout is switched, so an empty result shows
                // the empty layout rather than the loading one.
                mAdapter.setItems(attachmentMessageResource)
                mAdapter.setStateLayout(LayoutIds.emptyLayout)
            }
        }
    }

    private fun setupInitSdk() {
        // The owner may be null here when the context is not a LifecycleOwner.
        initSdkEvent = EventCenterRegistry.INSTANCE.bindFriendListener(
            context as? LifecycleOwner,
            object : StatusEvent.StatusListener {
                override fun onEvent(data: StatusEvent.StatusData?) {
                    if (data == null) {
                        return
                    }
                    // The handler picked for the status is given this view, so it can call one of
                    // the show* callbacks above.
                    SdkInitHandler.getHandler(data.status).handle(this@IMFileMessageResourceView)
                }
            })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Registration happens only in init, so a view that is detached and then reattached
        // receives no more status events.
        release()
    }

    fun release() {
        initSdkEvent?.release()
        // Setting the field to null makes a second release call do nothing.
        initSdkEvent = null
    }

    fun setFileDelegate(delegate: FileDelegate) {
        this.delegate = delegate
    }

    fun getMediaMessageTotal(): Int {
        // This returns 0 until fetchData has delivered its items, and again after showSuccess
        // clears the list on a user switch.
        return mAdapter.items.size
    }

    inner class FileItemBinder : ViewBindingAdapter<DownloadInfo, TripleTextBinding>() {
        override fun bind(holder: ViewBindingAdapter.ViewBindingHolder<TripleTextBinding>, data: DownloadInfo) {
            // A missing file type gives an empty key, and the type is lowercased so the icon
            // lookup ignores case.
            FileIconLoader.get().show(data.file?.fileType?.lowercase() ?: "", holder.viewBinding.icon)
            // The name gets the screen width minus 84dp. For example, a 1080px screen at density 3
            // gives 1080 − 252 = 828px.
            val maxWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - (84f.dpToPx())
            holder.viewBinding.text1.text = TextEllipsizer.ellipsizeOneLine(holder.viewBinding.text1,data.path ,data.file?.fileType,maxWidth)
            // This formats the size to one decimal place with a trailing separator, so 1536 bytes
            // gives "1.5KB · " before the date in text3.
            holder.viewBinding.text2.text = com.blankj.utilcode.util.ConvertUtils.byte2FitMemorySize(data.size,1) + " · "
            holder.viewBinding.text2.setTextColor(ThemeManager.getInstance().theme.secondaryTextColor)
            holder.viewBinding.text3.setTextColor(ThemeManager.getInstance().theme.secondaryTextColor)
            // The row date comes from sortTime, while the header month comes from readTime.
            holder.viewBinding.text3.text = TimeFormatter.instance.formatFullDate(data.sortTime)
        }

        override fun createViewBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): TripleTextBinding {
            return TripleTextBinding.inflate(inflater, parent, false)
        }
    }

    inner class FileItemDecoration(
        @ColorInt headerTextColor: Int,
        @ColorInt headerBgColor: Int,
        @ColorInt dividerColor: Int,
        private val view: IMFileMessageResourceView,
        @Px headerTextSizePx: Int,
        @Px headerLeftPaddingPx: Int,
        @Px dividerHeightPx: Int,
        @Px dividerLeftPaddingPx: Int,
        typeface: Typeface
    ) : StickyHeaderDecoration(
        headerTextSizePx,
        headerLeftPaddingPx,
        dividerHeightPx,
        headerTextColor,
        headerBgColor,
        dividerColor,
        dividerLeftPaddingPx,
        rightOffset = 0,
        textTypeface = typeface
    ) {

        override fun getHeaderText(position: Int): String? {
            // This returns null for positions outside the list and for items that are not
            // DownloadInfo, so no header text is produced for those positions.
            if (position < 0 || position >= view.mAdapter.items.size) return null
            val item = view.mAdapter.items[position]
            if (item is DownloadInfo) {
                return TimeFormatter.instance.formatMonthYear(item.readTime)
            }
            return null
        }
    }

    fun setDividerItemDecoration(last : Boolean = false){
    }

    interface FileDelegate {
        /**
         * This receives the tapped file's path, together with a StrategyVo built from that same
         * path.
         */
        fun onFileSelected(filePath: String, info: StrategyVo)
    }

    companion object {
        fun create(
            context: Context,
            chatId: String,
            imContext: IMSdk.ImContext,
            oss : OSS?,
            delegate: IMSdk.ImDelegate?
        ): IMFileMessageResourceView {
            return IMFileMessageResourceView(context, chatId, imContext, oss, delegate)
        }
    }
}
