/*
 * Separate database holding one table, reached through a single DAO.
 */
package com.im.sdk.db;

import app.im.dao.ShareMeDao;

import i1.RoomDatabase;

public abstract class InnerIMShareDataBase extends RoomDatabase {
    public abstract ShareMeDao getShareMeDao();
}
