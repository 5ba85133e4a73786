/*
 * Second database type with two abstract getters, for phone prefixes and cities, implemented by
 * ShareAppDataBase_Impl.
 */
package com.im.bbchat.db;

import i1.RoomDatabase;

import app.chat.store.CityDao;
import app.chat.store.PhonePrefixDao;

public abstract class ShareAppDataBase extends RoomDatabase {

    public abstract PhonePrefixDao getShareDao();

    public abstract CityDao getCacheDao();

}
