package app.im.dao;

import app.conversation.TemplateEntity;

import java.util.List;

public interface NoticeSettingsDao {

    /**
     * Returns 0 when the table is empty.
     */
    long getMaxSequence();

    void insertNotices(List<TemplateEntity> noticeSettings);

    TemplateEntity findNotice(String action, String lang);
}
