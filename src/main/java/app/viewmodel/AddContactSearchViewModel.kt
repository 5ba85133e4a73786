/*
 * Exposes a keyword user search as LiveData that, once observed, calls the repository on the IO
 * dispatcher and emits its single result.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.api.UserSearchRepository
import app.result.Result2
import com.im.bbchat.api.SearchUserByKeywordsResponse
import kotlinx.coroutines.Dispatchers

class AddContactSearchViewModel : ViewModel() {
    fun searchUserByKeywords(keywords: String): LiveData<Result2<SearchUserByKeywordsResponse>> =
        liveData(context = Dispatchers.IO) {
            val result = UserSearchRepository.searchUserByKeywords(keywords)
            emit(result)
        }
}
