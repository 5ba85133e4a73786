/*
 * Exposes login, registration, verification-code, password-change and QR-code login requests to
 * the UI. Each is a LiveData that runs one call on the IO dispatcher and emits its single Result2.
 * Calls go either through LoginManager or straight to an api object, and the view model keeps no
 * state of its own.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.result.Result2
import app.api.AppConfirmLoginApi
import app.api.AppScanLoginQrCodeApi
import app.api.ChangePasswordApi
import app.api.IsRegisterApi
import app.api.SendCaptchaApi
import com.im.bbchat.api.AppConfirmLoginRequest
import com.im.bbchat.api.AppScanLoginQrCodeRequest
import com.im.bbchat.api.ChangePasswordRequest
import com.im.bbchat.api.ChangePasswordResponse
import com.im.bbchat.api.IsRegisterResponse
import com.im.bbchat.api.LoginByPasswordResponse
import com.im.bbchat.api.LoginByPhoneResponse
import com.im.bbchat.api.RegisterResponse
import com.im.bbchat.manager.LoginManager
import kotlinx.coroutines.Dispatchers

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Reads LoginManager's stored uid on the calling thread; any non-empty uid counts as logged
     * in, with no server check.
     */
    fun isLoggedIn(): Boolean {
        return LoginManager.getUid().isNotEmpty()
    }

    /**
     * Each builder here starts its request only once the returned LiveData gets an observer, and
     * every call returns a fresh LiveData, so calling twice and observing both sends the request
     * twice.
     */
    fun loginByPassword(context: Application, phone: String, password: String, mode: String): LiveData<Result2<LoginByPasswordResponse>> =
        liveData(Dispatchers.IO) { emit(LoginManager.login(context, phone, password, mode)) }

    fun loginByPhone(context: Application, phone: String, code: String, mode: String): LiveData<Result2<LoginByPhoneResponse>> =
        liveData(Dispatchers.IO) { emit(LoginManager.loginByPhone(context, phone, code, mode)) }

    fun register(context: Application, phone: String, code: String, password: String, nickname: String, deviceId: String): LiveData<Result2<RegisterResponse>> =
        liveData(Dispatchers.IO) { emit(LoginManager.register(context, phone, code, password, nickname, deviceId)) }

    /**
     * Arguments are reordered for SendCaptchaApi, with codeType and uid placed before
     * captchaToken; by default no captcha token, codeType 1 and no uid are sent.
     */
    fun sendCode(mobile: String, mode: String, captchaToken: String? = null, codeType: Int = 1, uid: Int? = null): LiveData<Result2<Any?>> =
        liveData(Dispatchers.IO) { emit(SendCaptchaApi.execute(mobile, mode, codeType, uid, captchaToken)) }

    /** 查询账号是否已注册 */
    fun isRegister(accountId: String, deviceId: String): LiveData<Result2<IsRegisterResponse>> =
        liveData(Dispatchers.IO) { emit(IsRegisterApi.execute(accountId, deviceId)) }

    /**
     * The five strings map positionally onto ChangePasswordRequest, so their order here must match
     * its constructor.
     */
    fun changePassword(tenantUid: String, oldPassword: String, newPassword: String, biz: String, scene: String): LiveData<Result2<ChangePasswordResponse>> =
        liveData(Dispatchers.IO) { emit(ChangePasswordApi.execute(ChangePasswordRequest(tenantUid, oldPassword, newPassword, biz, scene))) }

    /** 移动端确认登录（扫码登录） */
    fun loginByQrCode(sessionKey: IntArray, loginToken: Long): LiveData<Result2<Any?>> =
        liveData(Dispatchers.IO) { emit(AppConfirmLoginApi.execute(AppConfirmLoginRequest(sessionKey, loginToken))) }

    /** 扫码登录：上报扫描到的二维码 */
    fun loginScanCode(sessionKey: IntArray): LiveData<Result2<Any?>> =
        liveData(Dispatchers.IO) { emit(AppScanLoginQrCodeApi.execute(AppScanLoginQrCodeRequest(sessionKey))) }
}
