/*
 * A bottom panel of chat attachment actions, shown as a four-column grid of icon-and-label
 * entries. onFinishInflate creates the binding and the adapter, and bindData then stores the
 * host's callbacks and the chat id and submits the menu. bindData must run after inflation,
 * because the lateinit adapter is only assigned in onFinishInflate. Each grid entry's lambda
 * forwards to a private method, and that method invokes whichever stored callback is set when the
 * entry is tapped.
 */
package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import chat.ChatTarget
import com.im.bbc.R
import com.im.bbchat.base.BaseLinearLayout
import com.im.bbchat.manager.LoginManager
import ui.binding.ChatMoreBinding
import holder.BucketIdHolder
import app.map.MapMessageSender
import multitype.MultiTypeAdapter

class ChatMoreView : BaseLinearLayout {
    /**
     * Assigned in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MultiTypeAdapter
    private var isUserAccount = false
    private var self: Boolean = false
    private var isGroup: Boolean = false
    private var mChatId: String = ""
    private var mSelectVideoCallback: (() -> Unit)? = null
    private var mSelectCameraCallback: (() -> Unit)? = null
    private var mSelectImageCallback: (() -> Unit)? = null
    private var mSelectFileCallback: (() -> Unit)? = null
    private var mSelectShareContactsCallback: (() -> Unit)? = null

    private lateinit var mBinding: ChatMoreBinding

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    /**
     * Builds five entries in a fixed order: album, photo shot, video record, file and contact
     * card. Each lambda calls a to* method that reads its callback field when tapped, not when the
     * list is built.
     */
    private fun initMoreMenu(userAccount: String) {

        val albumText = context.getString(R.string.image)
        val cameraText = context.getString(R.string.picture_shot_item)
        val cameraVideoText = context.getString(R.string.picture_record_item)
        val fileText = context.getString(R.string.file)
        val shareContactsText = context.getString(R.string.contact_card)
        val menu = arrayListOf(
            MenuItem2(R.drawable.ic_chat_more_album_svg_1, albumText) {
                toImage()
            },
            MenuItem2(R.drawable.ic_chat_icon_camera_1, cameraText) {
                toCamera()
            },
            MenuItem2(R.drawable.ic_chat_icon_camera_video, cameraVideoText) {
                toCameraVideo()
            },
            MenuItem2(R.drawable.ic_chat_more_file_svg_1, fileText) {
                toFile()
            },
            MenuItem2(R.drawable.ic_chat_more_share_contacts, shareContactsText) {
                toShareContacts()
            },
        )

        // Hands the list to the adapter that was registered with BucketIdHolder in
        // onFinishInflate.
        adapter.submitList(menu)
    }

    private fun toCamera() {
        // Safe call, so a tap does nothing when no callback was bound.
        mSelectCameraCallback?.invoke()
    }
    private fun toCameraVideo() {
        mSelectVideoCallback?.invoke()
    }
    private fun toFile() {
        mSelectFileCallback?.invoke()
    }

    private fun toImage() {
        mSelectImageCallback?.invoke()
    }

    private fun toShareContacts() {
        // bindData defaults this callback to null, so this entry can be a no-op.
        mSelectShareContactsCallback?.invoke()
    }

    private fun toLocation() {
        // The map sender receives the chat id stored by bindData before the map opens, so bindData
        // must already have run.
        context?.let {
            MapMessageSender.getInstance()
                .setChatId(mChatId)
                .showMap(it)
        }
    }

    /**
     * Call only after onFinishInflate, because initMoreMenu reads the lateinit adapter. The four
     * required callbacks are always replaced, and the contact-card callback becomes null unless it
     * is passed.
     */
    fun bindData(
        chatId: String,
        isUserAccount: Boolean = false,
        selectFile: () -> Unit,
        selectImage: () -> Unit,
        selectCamera: () -> Unit,
        selectVideo: () -> Unit,
        mSelectShareContactsCallback: (() -> Unit)? = null,
    ) {
        this.mSelectFileCallback = selectFile
        this.mSelectImageCallback = selectImage
        this.mSelectCameraCallback = selectCamera
        this.mSelectVideoCallback = selectVideo
        this.mSelectShareContactsCallback = mSelectShareContactsCallback

        mChatId = chatId
        val userAccount = ChatTarget.parse(chatId).targetId
        // self is true only when the parsed target id equals the logged-in uid, and isGroup is
        // true when the parsed target is not single.
        self = LoginManager.getUid() == userAccount
        isGroup = !ChatTarget.parse(chatId).isSingle
        this.isUserAccount = isUserAccount
        initMoreMenu(userAccount)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // attachToParent is true, so the inflated views become children of this layout.
        mBinding = ChatMoreBinding.inflate(LayoutInflater.from(context), this, true)
        adapter = MultiTypeAdapter.Builder()
            .register(BucketIdHolder())
            .build()
        mBinding.chatMoreListView.apply {
            // Four columns: the five menu entries fill one row of four and a second row holding
            // one.
            layoutManager = GridLayoutManager(context, 4)
                .apply {
                    orientation = GridLayoutManager.VERTICAL
                }
            adapter = this@ChatMoreView.adapter
            setHasFixedSize(true)
        }
    }

    /**
     * Holds a drawable resource id, a label and an optional tap action for one grid entry.
     */
    class MenuItem2(
        val icon: Int,
        val name: String,
        val callback: (() -> Unit)?
    )
}
