/*
 * Id label whose visibility follows the user's privacy setting. bindUserId shows the text at once,
 * then observes that user's info from the activity-scoped ChatInfoViewModel and hides itself when
 * isFindByTidEnabled() is false.
 */
package com.im.bbchat.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import common.hide
import common.show

import app.viewmodel.ChatInfoViewModel

class UserBBIdTextView : BBAppCompatTextView {
    private var mViewModel: ChatInfoViewModel?=null
    private var uId: String?=null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    )

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only on inflation from a layout, and the view model is fetched only
        // for an AppCompatActivity context; otherwise it stays null and no privacy check happens.
        if(context is AppCompatActivity) {
            mViewModel = ViewModelProvider(context as AppCompatActivity)
                .get(ChatInfoViewModel::class.java)
        }
    }

    private fun initLocalData(text: String) {
        // Local copy so the mutable field can be smart-cast.
        val uId = this.uId
        if(uId!=null && mViewModel!=null) {
            val data = mViewModel?.getUserInfo(uId)
            if(data!=null) {
                // The cast holds because mViewModel is set only for an AppCompatActivity; null
                // emissions leave visibility unchanged.
                data.observe((context as AppCompatActivity)) {
                    if(it!=null) {
                        if (it.toPrivacySettings().isFindByTidEnabled()) {
                            setText(text)
                            show()
                        } else {
                            hide()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the text with no privacy check.
     */
    fun bindText(text: String) {
        setText(text)
        show()
    }

    fun bindUserId(uId: String?, text: String) {
        // This stores the id, shows the text, then lets the view model's privacy settings decide visibility.
        this.uId = uId
        setText(text)
        show()
        initLocalData(text)
    }
}
