/*
 * Camera toggle for the meeting settings that keeps the wanted state in isOpenCamera, switches the
 * local camera through meetingSDk's rtc, and redraws its icon and text from that state. A click
 * passes a 600 ms debounce, asks for camera permission and, once it is granted, flips the camera.
 * setOpenCamera sets the state from outside and goes through initView. The icon's tag, compared
 * with the string form of an ImageRes value, records what is drawn so repeated work is skipped.
 */
package com.im.meeting.view.meeting.view.setting

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import com.blankj.utilcode.constant.PermissionConstants
import app.meeting.ImageRes
import app.meeting.StringRes
import common.requestPermissions

internal class CameraOpenSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MeetingSettingBaseView(context, attrs, defStyleAttr) {


    private var callBackListener: CallBackListener? = null

    fun setCallBackListener(callBackListener: CallBackListener) {
        this.callBackListener = callBackListener
    }

    /**
     * 是否开启摄像头
     */
    private var isOpenCamera: Boolean = false


    /**
     * Receives the results; onOpenFailed has an empty default body, so implementers may leave it
     * out.
     */
    internal interface CallBackListener {
        fun  onCameraClosed()
        fun onCameraOpened()
        /**
         * 权限请求结果
         *
         * @param permission 权限名称
         */
        fun onPermissionResult(
            permission: String,
            isGranted: Boolean,
            isDenied: Boolean
        )

        fun onOpenFailed(){

        }
    }

    /**
     * 设置-开启摄像头状态
     */
    fun setOpenCamera(isOpenCamera:Boolean,animate:Boolean = true){
        // An unchanged state returns at once, so repeated calls neither touch the camera nor fire
        // callbacks.
        if(this.isOpenCamera == isOpenCamera){
            return
        }
        this.isOpenCamera = isOpenCamera
        initView(animate = animate)
    }

    /**
     * 初始化视图
     */
    override fun initView(enable:Boolean?,animate:Boolean) {
        // A null enable falls back to isEnabled.
        if(enable ?: isEnabled){
            if(isOpenCamera){
                // The icon already shows the wanted state, so the SDK is not called and the
                // listener is not notified.
                if (mBinding.iconImage.tag == ImageRes.cameraOpened.toString()) {
                    return
                }
            }else{
                if (mBinding.iconImage.tag == ImageRes.cameraClosed.toString()) {
                    return
                }
            }
            val flag = if(isOpenCamera){
                //开启-摄像头
                openCameraLocal()
            }else{
                //关闭-摄像头
                closeLocalCamera()
            }
            // On SDK failure the state is read back from the icon: setOpenCamera(true) while the
            // closed icon is shown, with openLocalCamera returning false, leaves isOpenCamera
            // false, so availableView draws the closed icon and calls onCameraClosed.
            if(!flag){
                isOpenCamera = mBinding.iconImage.tag == ImageRes.cameraOpened.toString()
            }
            availableView(animate)
        }else{
            if (mBinding.iconImage.tag == ImageRes.cameraUnavailable.toString()) {
                return
            }
            notAvailableView(animate)
        }
    }

    /**
     * 释放-资源
     */
    override fun dispose(){
        // After this no callbacks are delivered, since every call goes through the null-safe
        // listener.
        callBackListener = null
    }

    /**
     * 是否已开启摄像头
     */
    fun getIsOpenCamera():Boolean{
        // A disabled view reports the camera as closed whatever isOpenCamera holds.
        if(!isEnabled){
            return false
        }
        return isOpenCamera
    }

    /**
     * 可用时视图
     */
    override fun availableView(animate:Boolean) {
        if (isOpenCamera) {
            setImageResourceMain(ImageRes.cameraOpened)
            callBackListener?.onCameraOpened()
        } else {
            setImageResourceMain(ImageRes.cameraClosed)
            callBackListener?.onCameraClosed()
        }
        // With no clickable text colour, the icon and callback still apply and only the colour
        // change is skipped.
        setTextColorMain(clickableButtonText ?: return)
    }

    /**
     * 不可用时视图
     */
    override fun notAvailableView(animate:Boolean) {
        // The unavailable state always reports onCameraClosed to the listener.
        setImageResourceMain(ImageRes.cameraUnavailable)
        callBackListener?.onCameraClosed()
        setTextColorMain(unclickableButtonText ?: return)
    }
    /**
     * 初始化点击事件
     */
    override fun initClick() {
        setOnClickListener(DebouncedClickListener(600L,this))
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        setTextMain(StringRes.camera)
    }

    /**
     * 检查权限
     */
    fun checkPermissions(){
        // onDenied and onForeverDenied report the camera permission with opposite flag pairs,
        // (true, false) and (false, true), so the listener can tell them apart.
        requestPermissions(
            *PermissionConstants.getPermissions(
                "CAMERA"
            ),
            onGranted = {
                startAnimatorView()
                cameraOpenSettingViewClick()
            },
            onDenied = {
                callBackListener?.onPermissionResult(
                    Manifest.permission.CAMERA, true, false
                )
            },
            onForeverDenied = {
                callBackListener?.onPermissionResult(
                    Manifest.permission.CAMERA,false,true
                )
            }
        )
    }

    /**
     * 摄像头-按钮-点击
     */
    private fun cameraOpenSettingViewClick(){
        val flag = if (isOpenCamera) {
            //关闭-摄像头
            closeLocalCamera()
        } else {
            //开启-摄像头
            openCameraLocal()
        }
        // The state flips only when the SDK call succeeds; the toast check runs only after
        // opening, not after closing.
        if (flag) {
            isOpenCamera = !isOpenCamera
            //可用视图
            availableView()
            //开启-摄像头，进行提示
            if(isOpenCamera){
                viewModel?.openLocalCameraJudgeToast(
                    meetingId, meetingSDk
                )
            }
        }else{
            // The state and the view are left as they were.
            callBackListener?.onOpenFailed()
        }
    }
    /**
     * 打开-本地-摄像头
     */
    private fun openCameraLocal():Boolean{
        // Evaluates to false when meetingSDk or rtc is null; the view model is told only after the
        // SDK succeeds.
        val flag = meetingSDk?.rtc?.openLocalCamera()?:false
        if(flag) viewModel?.openLocalCamera(
            meetingId, meetingSDk
        )
        return flag
    }

    /**
     * 关闭-本地-摄像头
     */
    private fun closeLocalCamera():Boolean{
        val flag = meetingSDk?.rtc?.closeLocalCamera() ?:false
        if(flag) viewModel?.closeLocalCamera(
            meetingId, meetingSDk
        )
        return flag
    }
}
