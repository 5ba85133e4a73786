/*
 * Stores a system prompt message template: its id, the event type it belongs to, the language, the
 * content text and a sequence value. All fields are set through the constructor and have only
 * getters. Equality and hashing cover all five fields, so templates that differ only in content or
 * sequence are distinct.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * 系统提示消息模版
 */
public final class TemplateEntity {

    /**
     * 模版 id
     */
    private String id;
    /**
     * 事件类型
     */
    private String action;
    /**
     * 语言
     */
    private String lang;
    private String content;

    /**
     * 版本ID
     */
    private long sequence;


    public TemplateEntity(@NonNull String id,
                          @NonNull String action,
                          @NonNull String lang,
                          @NonNull String content,
                          long sequence) {
        this.id = id;
        this.action = action;
        this.lang = lang;
        this.content = content;
        this.sequence = sequence;
    }

    public TemplateEntity() {
        // Empty strings and sequence 0 keep every field non-null, which equals and hashCode rely
        // on because they call methods on the strings directly.
        this("", "", "", "", 0L);
    }


    @NonNull
    public String getAction() {
        return action;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getLang() {
        return lang;
    }

    public long getSequence() {
        return sequence;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TemplateEntity)) return false;
        TemplateEntity item = (TemplateEntity) obj;
        if (!id.equals(item.id)) return false;
        if (!action.equals(item.action)) return false;
        if (!lang.equals(item.lang)) return false;
        if (!content.equals(item.content)) return false;
        // The sequence is compared as a primitive, and the four strings before it are compared
        // with String.equals.
        if (sequence != item.sequence) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        result = 31 * result + action.hashCode();
        result = 31 * result + lang.hashCode();
        result = 31 * result + content.hashCode();
        // Folds the five hashes with factor 31. With string hashes 1, 2, 3, 4 and sequence 5
        // (Long.hashCode(5) is 5), the steps are 33, 1026, 31810 and then 986115.
        result = 31 * result + Long.hashCode(sequence);
        return result;
    }

    @Override
    public String toString() {
        return "IMTemplateEntity(id=" + id + ", action=" + action + ", lang=" + lang + ", content=" + content + ", sequence=" + sequence + ")";
    }
}
