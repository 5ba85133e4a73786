/*
 * Exposes the phone country-prefix list as LiveData that is loaded on the IO dispatcher, in the
 * current app language.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import app.entity.PhoneNumber
import app.util.LanguageHelper
import com.im.bbchat.manager.CountryManager
import java.util.HashSet
import kotlinx.coroutines.Dispatchers

class CountryViewModel(application: Application) : AndroidViewModel(application) {
    val countries = HashSet<PhoneNumber>()

    fun loadCountryCodes() =
        liveData(Dispatchers.IO) {
            // The list is emitted before the refresh starts, and this block emits nothing
            // afterwards, so refreshed prefixes are not pushed through this LiveData.
            emit(CountryManager.getInstance().getPhonePrefixList(LanguageHelper.getAppLanguage()))
            CountryManager.getInstance().refreshPhonePrefix()
        }
}
