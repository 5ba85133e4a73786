package app.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.chat.store.LoginDevicesManager
import com.im.bbchat.manager.MapProviderManager
import com.im.bbchat.manager.UserManager
import js.c1_2

class UserInfoViewModel : ViewModel() {

    /**
     * The user is read when the block runs, not when the LiveData is created.
     */
    fun getLoginUserInfo() = liveData(c1_2.b()) {

        emit(UserManager.getInstance().getCurrentUser())
    }

    fun getLoginDevices() = liveData(c1_2.b()) {
        emit(LoginDevicesManager.getLoginDevices())
    }

    fun isNoPhoneAndOnThird() = liveData(c1_2.b()) {
        val phone = UserManager.getInstance().getCurrentUser()?.getRealName()
        val countryCode = MapProviderManager.INSTANCE.getGoogleProvider()?.getCountryCode()
        // True only when both the phone and the country code are null or empty; one non-empty
        // value gives false.
        val nameAndPhone = TextUtils.isEmpty(phone) && TextUtils.isEmpty(countryCode)
        emit(nameAndPhone)
    }

    /**
     * Pulls from the server, unlike getLoginDevices, which emits the stored list.
     */
    fun refreshLoginDevices() = liveData(c1_2.b()) {
        emit(
            LoginDevicesManager
            .refreshLoginDevices()
        )
    }
}
