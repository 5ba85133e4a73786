/*
 * Database for full-text message search, exposing one DAO; InnerIMFtsDataBase_Impl implements it.
 */
package com.im.sdk.db;

import app.im.dao.FtsMessageContentDao;

import i1.RoomDatabase;

public abstract class InnerIMFtsDataBase extends RoomDatabase {
    public abstract FtsMessageContentDao getFtsMessageDao();
}
