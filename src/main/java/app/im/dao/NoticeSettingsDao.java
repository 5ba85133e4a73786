/*
 * Declares template storage: a batch insert, a lookup by action and language, and the highest
 * stored sequence number.
 */
package app.im.dao;

import app.conversation.TemplateEntity;

import java.util.List;

public interface NoticeSettingsDao {

    long getTemplateMaxSequence();

    void insertTemplates(List<TemplateEntity> noticeSettings);

    TemplateEntity getTemplateContent(String action, String lang);
}
