package message;

import java.util.List;

import chat.model.ConversationDetail;

/**
 * One chat's hits of a message search: the amids of its matching messages (tags) and the detail
 * of the message the result row shows.
 */
public final class MessageSearchRecord {
    private List<String> tags;
    private ConversationDetail detail;

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public ConversationDetail getDetail() {
        return detail;
    }

    public void setDetail(ConversationDetail detail) {
        this.detail = detail;
    }
}
