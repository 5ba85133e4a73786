/*
 * Abstract database type extending j0_2 whose sole abstract method supplies a MeetingDao.
 */
package com.im.meeting.db;

import app.meeting.dao.MeetingDao;
import i1.j0_2;

/**
 * Meeting模块数据库
 */
public abstract class MeetingDataBase extends j0_2 {
    public abstract MeetingDao getMeetingDao();


}
