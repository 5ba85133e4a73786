/*
 * Holds one conversation's cached fields as a value object with field-by-field equality, hashing
 * and a printable form. Values come in through a 14-argument constructor, or through a mask
 * constructor that swaps chosen arguments for fixed defaults. The no-argument constructor uses the
 * mask constructor to default every field. conversationId, isMute, isTop, topTime and hideSequence
 * have getters only, so they are fixed at construction; the rest can be changed through setters.
 * Every field feeds equals and hashCode, so a setter call changes the hash of an instance already
 * stored in a hash-based collection.
 */
package user;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cached information about a single conversation.
 */
public final class ConversationInfoResult{
    private  long  conversationId;
    private String chatId;
    private String name;
    private String avatar;
    private Integer isMute;
    private Integer isTop;
    private Long topTime;
    /**
     * When chosen by the mask constructor, defaults to -1 rather than 0.
     */
    private Long hideSequence;
    private Integer isExistInGroup;
    private String introduce;
    private Integer introduceIsRead;
    private long createTime;
    private Integer options;
    private String permission;

    /**
     * Takes every value as given, nulls included. Unlike the setters, chatId and introduce are not
     * passed through Intrinsics.checkNotNullParameter here.
     */
    public ConversationInfoResult(long conversationId, String chatId, String name, String avatar, Integer isMute, Integer isTop,
                                  Long topTime, Long hideSequence, Integer isExistInGroup, String introduce, Integer introduceIsRead,
                                  long createTime, Integer options, String permission) {
        this.conversationId = conversationId;
        this.chatId = chatId;
        this.name = name;
        this.avatar = avatar;
        this.isMute = isMute;
        this.isTop = isTop;
        this.topTime = topTime;
        this.hideSequence = hideSequence;
        this.isExistInGroup = isExistInGroup;
        this.introduce = introduce;
        this.introduceIsRead = introduceIsRead;
        this.createTime = createTime;
        this.options = options;
        this.permission = permission;
    }

    /**
     * Each bit of mask, from 1 upward in parameter order, replaces that argument with a default
     * before delegating. The defaults are 0 for conversationId, isMute, isTop, topTime and
     * createTime; "" for chatId and introduce; -1 for hideSequence; 1 for isExistInGroup and
     * introduceIsRead; and null for name, avatar, options and permission. For example, mask 130
     * (128 + 2) gives chatId "" and hideSequence -1 and keeps the other arguments as passed.
     */
    public ConversationInfoResult(long conversationId, String chatId, String name, String avatar, Integer isMute, Integer isTop,
                                  Long topTime, Long hideSequence, Integer isExistInGroup, String introduce, Integer introduceIsRead,
                                  long createTime, Integer options, String permission, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0?0:conversationId, (mask & 2) != 0?"":chatId, (mask & 4) != 0?null:name, (mask & 8) != 0?null:avatar, (mask & 16) != 0?Integer.valueOf(0):isMute,
                (mask & 32) != 0?Integer.valueOf(0):isTop, (mask & 64) != 0?Long.valueOf(0L):topTime, (mask & 128) != 0?Long.valueOf(-1L):hideSequence, (mask & 256) != 0?Integer.valueOf(1):isExistInGroup, (mask & 512) != 0?"":introduce,
                (mask & 1024) != 0?Integer.valueOf(1):introduceIsRead, (mask & 2048) != 0?0:createTime, (mask & 4096) != 0?null:options, (mask & 8192) != 0?null:permission);
    }

    public ConversationInfoResult() {
        // 16383 is 2^14 - 1, so all fourteen bits are set and every placeholder passed here is
        // replaced by its default. As a result, chatId and introduce start as "" rather than null.
        this(0, null, null, null, null, null, null, null, null, null, null, 0, null, null, 16383, null);
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getChatId() {
        return chatId;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final Long getHideSequence() {
        return hideSequence;
    }

    public final long getConversationId() {
        return conversationId;
    }

    public final String getIntroduce() {
        return introduce;
    }

    public final Integer getIntroduceIsRead() {
        return introduceIsRead;
    }

    public final String getName() {
        return name;
    }

    public final Integer getIsExistInGroup() {
        return isExistInGroup;
    }

    public final Integer getIsMute() {
        return isMute;
    }

    public final Integer getIsTop() {
        return isTop;
    }

    public final Integer getOptions() {
        return options;
    }

    public final String getPermission() {
        return permission;
    }

    public final Long getTopTime() {
        return topTime;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setChatId(String chatId) {
        // Rejects null with an exception, which keeps chatId usable by hashCode.
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setCreateTime(long  createTime) {
        this.createTime = createTime;
    }

    public final void setIsExistInGroup(Integer isExistInGroup) {
        this.isExistInGroup = isExistInGroup;
    }

    public final void setIntroduce(String introduce) {
        // Rejects null for the same reason as setChatId: hashCode dereferences introduce directly.
        Intrinsics.checkNotNullParameter(introduce, "<set-?>");
        this.introduce = introduce;
    }

    public final void setIntroduceIsRead(Integer introduceIsRead) {
        this.introduceIsRead = introduceIsRead;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOptions(Integer options) {
        this.options = options;
    }

    public final void setPermission(String permission) {
        this.permission = permission;
    }

    @Override
    public String toString() {
        // Prints conversationId under the label id and every other field under its own name.
        return "ConversationInfoResult(id=" + this.conversationId + ", chatId=" + this.chatId + ", name=" + this.name + ", avatar=" + this.avatar + ", isMute=" + this.isMute + ", isTop=" + this.isTop + ", topTime=" + this.topTime + ", hideSequence=" + this.hideSequence + ", isExistInGroup=" + this.isExistInGroup + ", introduce=" + this.introduce + ", introduceIsRead=" + this.introduceIsRead + ", createTime=" + this.createTime + ", options=" + this.options + ", permission=" + this.permission + ")";
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-circuits. Otherwise the other object must be a ConversationInfoResult
        // that matches on every field.
        if(this == o){
            return true;
        }
        if(!(o instanceof ConversationInfoResult)){
            return false;
        }
        ConversationInfoResult that = (ConversationInfoResult)o;
        // Primitive fields compare with !=. Boxed and string fields go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if(this.conversationId != that.conversationId){
            return false;
        }
        if(!Intrinsics.areEqual(this.chatId, that.chatId)){
            return false;
        }
        if(!Intrinsics.areEqual(this.name, that.name)){
            return false;
        }
        if(!Intrinsics.areEqual(this.avatar, that.avatar)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isMute, that.isMute)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isTop, that.isTop)){
            return false;
        }
        if(!Intrinsics.areEqual(this.topTime, that.topTime)){
            return false;
        }
        if(!Intrinsics.areEqual(this.hideSequence, that.hideSequence)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isExistInGroup, that.isExistInGroup)){
            return false;
        }
        if(!Intrinsics.areEqual(this.introduce, that.introduce)){
            return false;
        }
        if(!Intrinsics.areEqual(this.introduceIsRead, that.introduceIsRead)){
            return false;
        }
        if(this.createTime != that.createTime){
            return false;
        }
        if(!Intrinsics.areEqual(this.options, that.options)){
            return false;
        }
        if(!Intrinsics.areEqual(this.permission, that.permission)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into a base-31 polynomial in declaration order, with null fields
        // contributing 0. Objects that are equal under equals therefore get the same hash.
        int result = Long.hashCode(this.conversationId);
        // chatId and introduce are dereferenced without a null check, so both must be non-null
        // here. The setters and the no-argument constructor keep them non-null.
        result = result * 31 + this.chatId.hashCode();
        result = result * 31 + (this.name!=null?this.name.hashCode():0);
        result = result * 31 + (this.avatar!=null?this.avatar.hashCode():0);
        result = result * 31 + (this.isMute!=null?this.isMute.hashCode():0);
        result = result * 31 + (this.isTop!=null?this.isTop.hashCode():0);
        result = result * 31 + (this.topTime!=null?this.topTime.hashCode():0);
        result = result * 31 + (this.hideSequence!=null?this.hideSequence.hashCode():0);
        result = result * 31 + (this.isExistInGroup!=null?this.isExistInGroup.hashCode():0);
        result = result * 31 + this.introduce.hashCode();
        result = result * 31 + (this.introduceIsRead!=null?this.introduceIsRead.hashCode():0);
        result = result * 31 + Long.hashCode(this.createTime);
        result = result * 31 + (this.options!=null?this.options.hashCode():0);
        result = result * 31 + (this.permission!=null?this.permission.hashCode():0);

        return result;
    }

}
