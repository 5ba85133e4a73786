package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.UserSearchRepository
import result.ApiResult
import com.im.bbchat.api.SearchUserByKeywordsResponse
import js.c1_2

class AddContactSearchViewModel : ViewModel() {
    fun searchUserByKeywords(keywords: String): LiveData<ApiResult<SearchUserByKeywordsResponse>> =
        liveData(context = c1_2.b()) {
            val result = UserSearchRepository.searchUserByKeywords(keywords)
            emit(result)
        }
}
