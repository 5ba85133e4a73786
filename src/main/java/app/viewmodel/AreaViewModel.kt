/*
 * Builds the area pickers' data off the main thread as LiveData: a flat country list, and a list
 * of provinces, each carrying its own child entries. Both lists, and each child list, are ordered
 * by the uppercased first letter of the name's pinyin. getCountryList keeps its last non-null
 * result in countries and asks the manager to refresh only after emitting. The two methods read
 * the current language from different sources.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.items.ItemGroup
import app.items.ItemRecord
import app.items.ParcelableIdPair
import app.util.LanguageHelper
import app.util.PinyinHelper
import com.im.bbchat.manager.CountryManager
import app.util3.AreaKeys
import kotlinx.coroutines.Dispatchers

class AreaViewModel (application: Application) : AndroidViewModel (application) {
    /**
     * Replaced as a whole on each non-null load in getCountryList; a null load leaves the previous
     * contents in place.
     */
    private val countries: MutableList<ItemRecord> = ArrayList<ItemRecord> ()
    
    fun getCountryList(): LiveData<List<ItemRecord>?> {
        return liveData (Dispatchers.IO) {
            val currentLanguage = LanguageHelper.getAppLanguage()
            val configs = CountryManager.getInstance ().getCountryList (currentLanguage)
            // Rows as CityItem.toEntity stores them (token the id, name the name); the trailing 1 is
            // passed to every record alike.
            val es = configs?.map { ItemRecord(it.token, it.name ?: "", 1) }
                ?.sortedBy { e ->
                    val s = PinyinHelper.ccs2Pinyin (e.name)
                    // A name whose pinyin is empty sorts under a space, ahead of every letter key
                    // (space is 32, 'A' is 65). The sort is stable, so names sharing an initial
                    // keep the manager's order.
                    val ch = s.firstOrNull () ?: ' '
                    ch.uppercaseChar ()
                }
                ?.toMutableList ()
            // Null is still emitted below, so the observer sees null while the cache keeps the old
            // list.
            if (es != null) {
                countries.clear ()
                countries.addAll (es)
            }
            emit (es)
            // Runs after emit, so the observer gets the current list first; this block never emits
            // the refreshed list.
            CountryManager.getInstance ().refreshCountryList ()
        }
    }
    
    fun getProvinceList(countryId: String): LiveData<List<ItemGroup>?> = liveData(Dispatchers.IO) {
        val curLanguage = AreaKeys.instance.language
        val configs = CountryManager.getInstance().findCountry(curLanguage, countryId)
        // The map's keys are looked up by each province token further down.
        val groups = configs?.let { c -> CountryManager.getInstance().groupCountriesByInitial(curLanguage, c.map { it.token }) }
        // A group whose value is null stays null and later yields an empty child list.
        val map = groups?.mapValues { entry ->
            entry.value?.map { ParcelableIdPair(it.token, it.name) }
                ?.sortedBy { e ->
                    val s = PinyinHelper.ccs2Pinyin(e.label)
                    val ch = s.firstOrNull() ?: ' '
                    ch.uppercaseChar()
                }
                ?.toMutableList()
        }
        // Each province takes its cities from the map grouped by parent id; one with no entry gets
        // an empty list.
        val es = configs?.map {
            val items = ArrayList<ParcelableIdPair>()
            map?.get(it.token)?.forEach { pair -> items.add(pair) }
            ItemGroup(it.token, it.name ?: "", items)
        }
            ?.sortedBy { e ->
                val s = PinyinHelper.ccs2Pinyin(e.name)
                val ch = s.firstOrNull() ?: ' '
                ch.uppercaseChar()
            }
            ?.toMutableList()
        emit(es)
    }
}
