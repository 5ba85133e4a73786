/*
 * Abstract Room database for the main IM store. It declares one accessor per DAO, covering
 * messages, conversations, groups and members, files, drafts, notice settings, retries and
 * key-value data. A concrete subclass supplies each DAO instance, and these methods are how
 * callers reach the tables.
 */
package com.im.sdk.db;

import app.im.dao.RetryDao;
import app.im.dao.KeyValueDao;
import app.im.dao.BurnMessageDao2;
import app.im.dao.CipherDao;
import app.im.dao.ConversationDao2;
import app.im.dao.FileDownloadDao2;
import app.im.dao.FileTaskDao;
import app.im.dao.MessageChatDao;
import app.im.dao.ChatGroupDao;
import app.im.dao.GroupMemberStore;
import app.im.dao.MessageDao2;
import app.im.dao.MessageBrowseDao;
import app.im.dao.MessageDao3;
import app.im.dao.MessageDraftDao;
import app.im.dao.NoticeSettingsDao;
import app.im.dao.ImMessageDao;

import i1.RoomDatabase;

public abstract class InnerIMDataBase extends RoomDatabase {
    public abstract BurnMessageDao2 getBurnMessageDao();

    public abstract CipherDao getCipherDao();

    public abstract ConversationDao2 getConversationDao();

    public abstract FileDownloadDao2 getFileDownloadDao();

    public abstract FileTaskDao getFileTaskDao();

    public abstract MessageChatDao getMessageChatDao();

    public abstract ChatGroupDao getChatGroupDao();

    public abstract GroupMemberStore getGroupMemberStore();

    public abstract MessageDao2 getMessageDao2();

    public abstract MessageDao3 getMessageDao3();

    public abstract MessageDraftDao getMessageDraftDao();

    public abstract NoticeSettingsDao getNoticeSettingsDao();

    public abstract ImMessageDao getImMessageDao();

    public abstract RetryDao getRetryDao();

    public abstract KeyValueDao getKeyValueDao();

    /**
     * Unlike the other accessors this one has no get prefix, and callers must use the name as
     * written.
     */
    public abstract MessageBrowseDao messageBrowseDao();
}
