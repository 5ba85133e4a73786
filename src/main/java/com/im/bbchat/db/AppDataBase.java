/*
 * Declares the main chat database as an abstract RoomDatabase with one abstract getter for each
 * data-access type; a concrete subclass supplies every instance. Choose a getter by its return
 * type, not by its name. For example, getUserDao returns ContactDao, getCityDao returns
 * ChatEventHub.GroupMemberCallback and getMigrationDao returns ThirdPartAccountDao.
 */
package com.im.bbchat.db;

import androidx.room.RoomDatabase;

import chat.MemberSearchDao;

import app.chat.store.GroupQrCodeDao;
import app.chat.dao.MeetingQuery;

import app.chat.store.GroupSequenceDao;

import app.chat.store.BucketDao;
import app.chat.store.ChatDao;
import app.chat.store.ChatEventHub;
import app.chat.dao.ChatQuery;
import app.chat.store.ChatRecordDao;
import app.chat.store.ContactDao;
import app.chat.store.FileDownloadDao;
import app.chat.store.FriendApplyDao;
import app.chat.store.FriendshipDao;
import app.chat.store.PendingSequenceDao;
import app.chat.store.PrivacySettingManager;
import app.chat.store.QrCodeDao;
import app.groupmember.RemarkRepository;
import app.chat.store.ThirdPartAccountDao;

/**
 * Declares seventeen getters in all, covering contacts, messages, groups, QR codes, sequences,
 * settings and third-party accounts.
 */
public abstract class AppDataBase extends RoomDatabase {

    public abstract ContactDao getUserDao();

    public abstract FriendApplyDao getContactDao();

    public abstract ChatRecordDao getMessageDao();

    public abstract FileDownloadDao getConversationDao();

    public abstract BucketDao getGroupDao();

    public abstract ChatQuery getFriendDao();

    public abstract RemarkRepository getBucketDao();

    public abstract GroupQrCodeDao getGroupMemberDao();

    public abstract GroupSequenceDao getQrCodeDao();

    public abstract PendingSequenceDao getSettingDao();
    public abstract QrCodeDao getRecentQrCodeDao();
    public abstract FriendshipDao getLoginDeviceDao();

    public abstract MemberSearchDao getChatDao();

    public abstract MeetingQuery getFileDao();

    public abstract ChatDao getTagDao();

    public abstract ChatEventHub.GroupMemberCallback getCityDao();

    public abstract PrivacySettingManager.PrivacySettingDao getRegionDao();

    public abstract ThirdPartAccountDao getMigrationDao();

}
