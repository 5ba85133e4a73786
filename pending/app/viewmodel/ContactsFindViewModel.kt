package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.SearchUserByPhoneApi
import app.result.Result2
import com.im.bbchat.api.SearchUserByPhoneResponse
import kotlinx.coroutines.Dispatchers

//通讯录查找，根据电话号码查找用户
class ContactsFindViewModel : ViewModel() {

    //查找用户信息
    fun searchUserByPhone(
        phoneCode: String,
        phone: String
    ): LiveData<Result2<SearchUserByPhoneResponse>> = liveData(Dispatchers.IO) {
        // Runs on Dispatchers.IO, and the Result2 is emitted whether it holds success or failure.
        val result = SearchUserByPhoneApi.execute(phoneCode, phone)
        // Each call returns a new LiveData, so every call starts its own request.
        emit(result)
    }
}
