/*
 * An abstract tile for the meeting settings grid, showing an icon over a title and sized to a
 * quarter of the screen width. When inflated, it loads the theme text colours, draws its disabled
 * look, lets the subclass wire its click, and disables itself. setCusEnabled changes the enabled
 * state and redraws through initView, which calls the subclass hook availableView or
 * notAvailableView. setMeetingSdk must be called before any code that needs the SDK, meeting id or
 * view model, and dispose runs when the view is detached.
 */
package com.im.meeting.view.meeting.view.setting

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ui.binding2.ImageTextItemBinding
import app.call.CallState
import com.blankj.utilcode.util.ScreenUtils
import app.meeting.DimenRes
import app.meeting.MeetingSdk
import app.theme.AudioVideoThemeProvider
import app.common.ViewUtils
import app.res2.getDimensionPixelSize
import meeting.viewmodel.MeetingViewModel

abstract class MeetingSettingBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AnimaSettingView(context, attrs, defStyleAttr) {
    /**
     * Both colours stay null until getTextColor runs, and subclasses skip recolouring while they
     * are null.
     */
    var unclickableButtonText: Int? = null
    var clickableButtonText: Int? = null
    protected val mBinding = ImageTextItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var meetingSDk: MeetingSdk? = null
    var meetingId: String? = null
    internal var viewModel: MeetingViewModel? = null

    init {
        // Skipped in the layout editor preview, so the tile keeps its XML width there.
        if (!isInEditMode) {
            // Each item takes a quarter of the screen width minus the spacing
            mBinding.contentLayout.layoutParams = mBinding.contentLayout.layoutParams.apply {
                // For example, a 1080 px screen with 40 px spacing gives (1080 - 40) / 4 = 260 px,
                // with integer division dropping any remainder.
                width = (ScreenUtils.getScreenWidth() - getDimensionPixelSize(DimenRes.itemSpacing)) / 4
            }
        }
    }

    abstract fun initClick()

    open fun initData() {
        getTextColor()
    }

    open fun availableView(animated: Boolean = true) {

    }

    open fun notAvailableView(animated: Boolean = true) {

    }

    open protected fun initView(enabled: Boolean? = null, animated: Boolean = true) {
        // A null argument means the current enabled state decides which hook runs.
        val result = enabled ?: isEnabled
        if (result) {
            availableView(animated)
        } else {
            notAvailableView(animated)
        }
    }

    open fun setMeetingSdk(meetingSdk: MeetingSdk, meetingId: String) {
        meetingSDk = meetingSdk
        this.meetingId = meetingId
        // The `as` cast throws if the context is not a ViewModelStoreOwner. Tiles that share the
        // same owner get the same MeetingViewModel instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner)[MeetingViewModel::class.java]
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching always calls dispose, which subclasses use to drop their references.
        dispose()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initData()
        mBinding.contentLayout.tag = "notAvailable"
        notAvailableView()
        initClick()
        // Disabling after the first disabled draw makes the state match the visuals, so the first
        // setCusEnabled(true) passes the equality check and redraws.
        setEnabled(false)
    }

    fun getTextColor() {
        unclickableButtonText = AudioVideoThemeProvider.companion.instance.theme.unclickableButtonTextColor
        clickableButtonText = AudioVideoThemeProvider.companion.instance.theme.clickableButtonTextColor
    }

     open fun dispose(){

    }

     fun setTextMain(text: CharSequence){
        mBinding.titleText.text = text
    }

     fun setTextMain(resId: Int){
        mBinding.titleText.setText(resId)
    }

     fun isMeSuccess() :Boolean{
        var status :CallState? = null
        meetingSDk?.let {
            // Returns false when no SDK is set. A null meeting id is sent as an empty string.
            status = it.getConnStatus(meetingId ?: "", it.auid)
        }
        return status is CallState.Success
    }

     fun setCusEnabled(isSel :Boolean){
        // Returns early when nothing changes, so repeated calls do not redraw or replay
        // animations.
        if ( isEnabled == isSel){
            return
        }
        setEnabled(isSel)
        initView(isSel)
    }

     fun isInUiThread() = Thread.currentThread() == Looper.getMainLooper().thread

     fun setTextColorMain(id :Int){
        mBinding.titleText.setTextColor(id)
    }

     fun setImageResourceMain(id: Int) {
        mBinding.iconImage.setImageResource(id)
        // The tag holds the image resource id as a string, so other code can read which icon is
        // shown.
        mBinding.iconImage.tag = id.toString()
    }
}
