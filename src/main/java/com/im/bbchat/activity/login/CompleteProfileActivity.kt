/*
 * Runs a screen where the user sets a display name and may pick an avatar before entering the main
 * screen. onCreate binds the layout, initView prefills the name from the observed login user info
 * and wires the click, text and editor listeners. pickAvatar stores the chosen image's path and
 * size in fields that submitProfile later reads. With those fields set, submitProfile uploads the
 * avatar along with the name; otherwise it sends only the name. Either success sets
 * LoginManager.isLoggedIn, opens MainActivity and finishes this screen.
 */
package com.im.bbchat.activity.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.im.bbc.R
import com.im.bbchat.activity.MainActivity
import com.im.bbchat.base.BaseActivity
import com.im.bbchat.manager.LoginManager
import app.common.ColorHelper
import app.common.ViewBindingHelper
import common.hide
import common.show
import com.luck.picture.lib.config.SelectMimeType
import ui.binding.CompleteProfileBinding
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import image.loader.ChooseImageUtils
import app.result.Result2
import app.viewmodel.CompleteProfileViewModel
import logout.LogoutIntentService

class CompleteProfileActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            ContextCompat.startActivity(context, Intent(context, CompleteProfileActivity::class.java), null)
        }
    }

    /**
     * Pixel width of the picked avatar, sent with the upload; stays 0 until an image is picked.
     */
    private var pageWidth = 0

    private var pageHeight = 0

    private var nameEdit: AppCompatEditText? = null

    private var errorView: AppCompatTextView? = null

    private lateinit var mBinding: CompleteProfileBinding

    private val viewModel by viewModels<CompleteProfileViewModel>()

    /**
     * Empty until an image is picked; submitProfile uses this to choose between the upload and
     * no-upload requests.
     */
    private var avatarPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ViewBindingHelper.bind(CompleteProfileBinding.inflate(layoutInflater), this)
        nameEdit = this.findViewById(R.id.etNameView)
        errorView = this.findViewById(R.id.tvErrorView)
        initView()
        // Focus changes restyle the name box; see handleFocusChange.
        nameEdit?.setOnFocusChangeListener { verImg, hasFocus ->
            handleFocusChange(verImg, hasFocus)
        }
    }

    override fun initViews() {
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun initObservers() {
    }

    /**
     * Does not call super, so the back key does nothing here. The screen is left through a
     * successful submit or Switch Account.
     */
    override fun onBackPressed() {
    }

    fun initView() {
        viewModel.getLoginUserInfo().observe(this) {
            // Prefills the name field from remark, the same value submitProfile sends back as the
            // name.
            nameEdit?.setText(if (it?.remark == null) "" else it?.remark)
            // Uses the uid as the resource id, or "" when absent. Missing avatar dimensions become
            // 0 for originSize, but are passed as null to defaultStrategy.
            mBinding.defaultAvatar.load(it?.signature)
                .setResourcesId(if (it?.uid == null) "" else it.uid)
                .originSize(it?.avatar?.width ?: 0, it?.avatar?.height ?: 0)
                .defaultStrategy(
                    it?.avatar?.bucketId,
                    it?.avatar?.width,
                    it?.avatar?.height
                )
                .showImage()
        }

        mBinding.ivEditAvatar.setOnDebounceClickListener {
            pickAvatar()
        }

        // Name
        nameEdit?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit hides an earlier empty-name error.
                errorView?.hide()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        nameEdit?.setOnEditorActionListener { verImg, actionId, event ->
            handleEditorAction(verImg, actionId, event)
        }

        // Close
        mBinding.closeBtn.setOnDebounceClickListener {
            // Clearing the text also fires onTextChanged, which hides the error as well.
            nameEdit?.setText("")
            errorView?.hide()
        }

        // Submit
        mBinding.cvSure.setOnDebounceClickListener {
            // Trim runs before newline removal, so "  Ann\n Lee " becomes "Ann\n Lee" and then
            // "Ann Lee".
            val name = nameEdit?.text.toString().trim().replace("\n", "")
            submitProfile(name, "")
        }

        // Switch Account
        mBinding.tvSwitchAccount.setOnDebounceClickListener {
            // Signs the new session out and opens the login page, where another account can sign in.
            LogoutIntentService.logout(this@CompleteProfileActivity) { finish() }
        }

        // Background Click
        mBinding.completeProfileRoot.setOnDebounceClickListener {
            // Dropping focus makes handleFocusChange restore the grey box and hide the clear
            // button.
            nameEdit?.clearFocus()
            KeyboardUtils.hideSoftInputByToggle(this@CompleteProfileActivity)
        }
    }

    private fun pickAvatar() {
        ChooseImageUtils.chooseImages(
            this,
            1,
            mediaType = SelectMimeType.ofImage(),
            listener = object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(images: ArrayList<LocalMedia>?) {
                    if (images == null) return
                    for (selectedMedia in images) {
                        // Uses cutPath when it is non-null, else realPath.
                        val path = selectedMedia.cutPath ?: selectedMedia.realPath
                        mBinding.defaultAvatar.load(path).showImage()
                        // Each loop pass overwrites the path and size fields, so if several images
                        // come back, the last one is what gets submitted.
                        avatarPath = path
                        // Fall back to the decoded file size when the picker reports no dimensions
                        pageWidth = if (selectedMedia.width == 0) ImageUtils.getBitmap(avatarPath).width else selectedMedia.width
                        pageHeight = if (selectedMedia.height == 0) ImageUtils.getBitmap(avatarPath).height else selectedMedia.height
                    }
                }

                override fun onCancel() {}
            })
    }

    /**
     * While the name field has focus it gets the bordered background and shows the clear button;
     * without focus both revert.
     */
    private fun handleFocusChange(
        @Suppress("UNUSED_PARAMETER") verImg: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            mBinding.nameLayout.setBackgroundResource(R.drawable.bg_white_border_00c6db_radius_10)
            mBinding.closeBtn.show()
        } else {
            mBinding.nameLayout.setBackgroundResource(R.drawable.bg_eff0f3_radius_10)
            mBinding.closeBtn.hide()
        }
    }

    private fun handleEditorAction(
        @Suppress("UNUSED_PARAMETER") verImg: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Either the IME Done action or an Enter key event counts as confirming
        // the name; returning true consumes it.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideSoftInput(this)
            return true
        }
        // Returning false lets other actions keep their default handling.
        return false
    }

    private fun submitProfile(firstName: String, lastName: String) {
        // ("Ann", "") gives "Ann" and ("Ann", "Lee") gives "Ann Lee". The submit button always
        // passes "" as the last name.
        val remark = if (lastName.isEmpty()) firstName else "$firstName $lastName"
        // An empty name shows the error and sends no request. The loading dialog is never shown on
        // this path.
        if (TextUtils.isEmpty(remark)) {
            errorView?.setText(R.string.name_empty_tip)
            errorView?.show()
            return
        }
        // Both branches below hide this dialog on success and on failure.
        showLoadingDialog(false)
        if (avatarPath.isNotEmpty()) {
            val rsp =
                viewModel.completeSureWithUpload(avatarPath, pageWidth, pageHeight, remark, firstName, lastName)
            // The result arrives through an observer tied to this activity's lifecycle.
            rsp.observe(this) {
                hideLoadingDialog()
                when (it) {
                    is Result2.Success -> {
                        LoginManager.isLoggedIn = true
                        MainActivity.start(this)
                        this.finish()
                    }
                    is Result2.Failure -> {
                        // A failure only toasts when the throwable has a message and keeps the
                        // screen open, so the user can submit again.
                        it.throwable?.message?.let { it1 -> ColorHelper.showShortToast(it1) }
                    }
                }
            }
        } else {
            // No avatar was picked, so only the name fields are sent.
            val rsp = viewModel.completeSureNotUpload(remark, firstName, lastName)
            rsp.observe(this) {
                when (it) {
                    is Result2.Success -> {
                        LoginManager.isLoggedIn = true
                        hideLoadingDialog()
                        MainActivity.start(this)
                        // Both paths finish the activity after success so this screen does not
                        // stay on the back stack.
                        this.finish()
                    }
                    is Result2.Failure -> {
                        hideLoadingDialog()
                        it.throwable?.message?.let { it1 -> ColorHelper.showShortToast(it1) }
                    }
                }
            }
        }
    }
}

/** Runs [action] on click, ignoring clicks that follow the previous one within [interval] milliseconds. */
private inline fun View.setOnDebounceClickListener(interval: Long = 600L, crossinline action: () -> Unit) {
    // Each view gets its own listener object, so every view keeps its own lastClickTime.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // An interval of 0 turns off debouncing, and every click runs the action.
            if (interval == 0L) {
                action()
                return
            }
            // lastClickTime starts at 0, so the first click runs as long as the device has been up
            // longer than the interval.
            if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
                action()
            }
            // This is updated on ignored clicks too, so steady tapping keeps the action blocked.
            // With 600 ms, a click at 1000 runs, 1400 is ignored, 1900 is ignored (500 after
            // 1400), and 2600 runs.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
