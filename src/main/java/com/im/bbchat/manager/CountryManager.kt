/*
 * Serves country/region and phone-prefix lists from a local database cache, falling back to
 * network APIs when the cache has nothing. getCountryList and getPhonePrefixList read the DAO
 * first and call the matching refresh method on a null or empty read. The refresh methods fetch,
 * convert each item with toEntity, store the rows and return them. findCountry and
 * groupCountriesByInitial only read the cache and never fetch.
 */
package com.im.bbchat.manager

import app.api.CityListApi
import app.api.PhonePrefixListApi
import app.database.AppDatabaseManager
import app.entity.PhoneNumber
import app.entity.UploadConfig
import app.result.Result2

class CountryManager {

    fun groupCountriesByInitial(lang: String, list: List<String>): MutableMap<String, List<UploadConfig>>?{
        // Rows are grouped by parent id (key), with a null one grouped under the empty-string key. The
        // result is null when the database or DAO is unavailable.
        return AppDatabaseManager.getInstance().shareDatabase?.cacheDao?.findByLangAndPids(lang,list)?.groupBy { it.key ?: "" }?.toMutableMap()
    }

    /**
     * A null database or DAO gives a null read, which also counts as a miss and triggers a network
     * refresh.
     */
    suspend fun getCountryList(lang: String): MutableList<UploadConfig>? {
        val list = AppDatabaseManager.getInstance().shareDatabase?.cacheDao?.findByLang(lang)
        if (list.isNullOrEmpty()){
            // On a cache miss, all languages are fetched and stored, then only rows whose
            // lang (mimeType) equals lang and level (status) is 1 are returned.
            return refreshCountryList().filter { it.mimeType == lang && it.status == 1 }.toMutableList()
        }
        return list
    }

    suspend fun getPhonePrefixList(lang: String): MutableList<PhoneNumber>? {
        val list = AppDatabaseManager.getInstance().shareDatabase?.shareDao?.getByLang(lang)
        if (list.isNullOrEmpty()){
            // Unlike getCountryList, the refreshed prefixes are returned unfiltered, across every
            // language the API sent, and may be null when the response has no list.
            return refreshPhonePrefix()
        }
        return list
    }

    fun findCountry(lang: String, pid: String): MutableList<UploadConfig>? {
        return AppDatabaseManager.getInstance().shareDatabase?.cacheDao?.findByLangAndPid(lang, pid)
    }

    suspend fun refreshCountryList(): MutableList<UploadConfig> {
        val result = CityListApi.fetchCityList()
        if (result is Result2.Success) {
            val entityList = result.value?.list?.map {
                it.toEntity()
            }?.toMutableList() ?: arrayListOf()
            // If the database is null the rows are still returned but not stored, so the next read
            // fetches again.
            AppDatabaseManager.getInstance().shareDatabase?.cacheDao?.insertAll(entityList)
            return entityList
        }
        // A failed fetch yields an empty list, not null.
        return arrayListOf()
    }

    suspend fun refreshPhonePrefix(): MutableList<PhoneNumber>? {
        val result = PhonePrefixListApi.fetchPhonePrefixList()
        if (result is Result2.Success) {
            val entityList = result.value?.list?.map {
                it.toEntity()
            }?.toMutableList()
            // Null or empty results are never inserted, but are still returned.
            if (!entityList.isNullOrEmpty()){
                AppDatabaseManager.getInstance().shareDatabase?.shareDao?.insertAll(entityList)
            }
            return entityList
        }
        return arrayListOf()
    }

    companion object {

        private var instance: CountryManager? = null

        /**
         * The manager is created once under the companion's lock, and later calls return that same
         * object.
         */
        fun getInstance(): CountryManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CountryManager()
                    }
                }
            }
            return instance!!
        }
    }
}
