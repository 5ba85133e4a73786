/*
 * Wraps captcha sending, captcha checking and phone binding as LiveData. Each call runs its
 * request on the IO dispatcher and emits that request's single result. Each call returns a new
 * LiveData, so every observer-triggered call performs its own request.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import app.api.BindUserPhoneFetcher
import app.api.SendCaptchaApi
import app.api.VerifyCaptchaApi
import com.im.bbchat.api.BindUserPhoneRequest
import kotlinx.coroutines.Dispatchers

class VerifyPhoneViewModel(application: Application) : AndroidViewModel(application) {
    fun sendCaptcha(countryCode: String?, phone: String?, type: Int?) =
        liveData(Dispatchers.IO) {
            emit(SendCaptchaApi.execute(countryCode, phone, type))
        }

    fun verifyCaptcha(captcha: String, type: Int?) =
        liveData(Dispatchers.IO) {
            emit(VerifyCaptchaApi.execute(captcha, type))
        }

    /**
     * All four values are passed through unchecked, nulls included, in a single request that pairs
     * the new code with oldCode.
     */
    fun bindUserPhone(phone: String?, prefix: String?, code: String?, oldCode: String?) =
        liveData(Dispatchers.IO) {
            val request = BindUserPhoneRequest(
                phone = phone,
                prefix = prefix,
                code = code,
                oldCode = oldCode
            )
            emit(BindUserPhoneFetcher.fetch(request))
        }
}
