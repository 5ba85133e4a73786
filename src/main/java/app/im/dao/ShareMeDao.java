/*
 * Declares inserting one share-me record, finding one by id, reading any single record, and
 * deleting them all.
 */
package app.im.dao;

import app.conversation.ShareMeModel;

public interface ShareMeDao {

    void insertShareMe(ShareMeModel shareMe);

    ShareMeModel findShareMe(String uid);

    ShareMeModel getShareMe();

    void clearShareMe();
}
