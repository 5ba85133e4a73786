/*
 * Sends feedback text and an optional file list through FeedbackManager on the IO dispatcher, and
 * reports the outcome through a fresh LiveData for each call, turning any thrown exception into a
 * Failure that carries its message.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiException
import app.result.Result2
import com.im.bbchat.api.FeedbackApiResponse
import com.im.bbchat.api.FileItemVo
import com.im.bbchat.manager.FeedbackManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackViewModel(application: Application):AndroidViewModel(application){


    fun postFeedback(content:String,list: List<FileItemVo>?):LiveData<Result2<FeedbackApiResponse>>{
        val liveData  = MutableLiveData<Result2<FeedbackApiResponse>>()

        // Without this handler an exception from postFeedback would escape the launch; here it is
        // posted as a Failure instead, so observers still receive a value.
        val coroutineExceptionHandler = kotlinx.coroutines.CoroutineExceptionHandler { _, throwable ->
            liveData.postValue(Result2.Failure(ApiException(throwable.message)))
        }

        viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) {
            val result = FeedbackManager.getInstance().postFeedback(content,list)
            liveData.postValue(result)
        }
        return liveData
    }
}
