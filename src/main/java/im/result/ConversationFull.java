/*
 * Mutable value object for one conversation's settings and sequence values: two ids that may not
 * be null and nine boxed numbers that may be null. The mask constructor and the no-argument
 * constructor fill in fixed defaults. equals, hashCode and toString cover all eleven fields, and
 * every field has a setter, so the hash changes whenever a field is set.
 */
package im.result;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class ConversationFull {
    private String chatId;
    private String aChatId;
    /**
     * Boxed types let each numeric field be null; equals treats null as distinct from 0, though
     * both add 0 to the hash.
     */
    private Integer isMute;
    private Integer isTop;
    private Long topTime;
    private Long tseq;
    private Long hideSequence;
    private Integer onlyTwo;
    private Integer type;
    private Long burnDuration;
    private Integer attr;

    public ConversationFull(String chatId, String aChatId, Integer isMute, Integer isTop, Long topTime, Long tseq, Long hideSequence, Integer onlyTwo, Integer type, Long burnDuration, Integer attr) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(aChatId, "aChatId");
        this.chatId = chatId;
        this.aChatId = aChatId;
        this.isMute = isMute;
        this.isTop = isTop;
        this.topTime = topTime;
        this.tseq = tseq;
        this.hideSequence = hideSequence;
        this.onlyTwo = onlyTwo;
        this.type = type;
        this.burnDuration = burnDuration;
        this.attr = attr;
    }

    /** @noinspection InvalidConstructorUsage*/
    public ConversationFull(String chatId, String aChatId, Integer isMute, Integer isTop, Long topTime, Long tseq, Long hideSequence, Integer onlyTwo, Integer type, Long burnDuration, Integer attr, int _mask, DefaultConstructorMarker constructor) {
        // Each mask bit, from 1 up to 1024 in parameter order, swaps one argument for its default:
        // chatId and aChatId "", isMute and isTop 0, topTime 0, tseq and hideSequence -1, onlyTwo
        // -1, type 1, burnDuration and attr null. The swap occurs before the id null checks.
        this((_mask & 1) != 0 ? "" : chatId, (_mask & 2) != 0 ? "" : aChatId, (_mask & 4) != 0 ? Integer.valueOf(0) : isMute, (_mask & 8) != 0 ? Integer.valueOf(0) : isTop, (_mask & 16) != 0 ? Long.valueOf(0L) : topTime, (_mask & 32) != 0 ? Long.valueOf(-1L) : tseq, (_mask & 64) != 0 ? Long.valueOf(-1L) : hideSequence, (_mask & 128) != 0 ? Integer.valueOf(-1) : onlyTwo, (_mask & 256) != 0 ? Integer.valueOf(1) : type, (_mask & 512) != 0 ? null : burnDuration, (_mask & 1024) != 0 ? null : attr);
    }

    public ConversationFull() {
        // 2047 is all eleven mask bits (1 + 2 + ... + 1024), so every argument takes its default
        // and the null ids become "".
        this(null, null, null, null, null, null, null, null, null, null, null, 2047, null);
    }

    public final String getAChatId() {
        return aChatId;
    }

    public final Integer getAttr() {
        return attr;
    }

    public final Long getBurnDuration() {
        return burnDuration;
    }

    public final String getChatId() {
        return chatId;
    }

    public final Long getHideSequence() {
        return hideSequence;
    }

    public final Integer getOnlyTwo() {
        return onlyTwo;
    }

    public final Long getTopTime() {
        return topTime;
    }

    public final Long getTseq() {
        return tseq;
    }

    public final Integer getType() {
        return type;
    }

    public final Integer getIsMute() {
        return isMute;
    }

    public final Integer getIsTop() {
        return isTop;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConversationFull)) {
            return false;
        } else {
            ConversationFull that = (ConversationFull) other;
            // Fields are compared one by one in declaration order and the first difference returns
            // false; Intrinsics.areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(chatId, that.chatId)) {
                return false;
            } else if (!Intrinsics.areEqual(aChatId, that.aChatId)) {
                return false;
            } else if (!Intrinsics.areEqual(isMute, that.isMute)) {
                return false;
            } else if (!Intrinsics.areEqual(isTop, that.isTop)) {
                return false;
            } else if (!Intrinsics.areEqual(topTime, that.topTime)) {
                return false;
            } else if (!Intrinsics.areEqual(tseq, that.tseq)) {
                return false;
            } else if (!Intrinsics.areEqual(hideSequence, that.hideSequence)) {
                return false;
            } else if (!Intrinsics.areEqual(onlyTwo, that.onlyTwo)) {
                return false;
            } else if (!Intrinsics.areEqual(type, that.type)) {
                return false;
            } else if (!Intrinsics.areEqual(burnDuration, that.burnDuration)) {
                return false;
            } else {
                return Intrinsics.areEqual(attr, that.attr);
            }
        }
    }

    @Override
    public int hashCode() {
        // Unrolled form of the usual chain h = h * 31 + fieldHash over all eleven fields in
        // declaration order, with null fields adding 0. The temporaries alternate only to carry
        // the running value. With chatId and aChatId hashing to 1 and 2 and isMute 0, the first
        // steps give 1 * 31 + 2 = 33, then 33 * 31 + 0 = 1023. Each later field multiplies by 31
        // again, overflowing int as it goes.
        int result = (chatId.hashCode() * 31 + aChatId.hashCode()) * 31;
        Integer intValue = isMute;
        int partial = intValue == null ? 0 : intValue.hashCode();
        intValue = isTop;
        partial = (result + partial) * 31 + (intValue == null ? 0 : intValue.hashCode());
        Long longValue = topTime;
        result = (partial * 31 + (longValue == null ? 0 : longValue.hashCode())) * 31;
        longValue = tseq;
        partial = result + (longValue == null ? 0 : longValue.hashCode());
        longValue = hideSequence;
        result = (partial * 31 + (longValue == null ? 0 : longValue.hashCode())) * 31;
        intValue = onlyTwo;
        partial = intValue == null ? 0 : intValue.hashCode();
        Integer integerValue = type;
        result = (result + partial) * 31 + (integerValue == null ? 0 : integerValue.hashCode());
        Long durationValue = burnDuration;
        partial = (result * 31 + (durationValue == null ? 0 : durationValue.hashCode())) * 31;
        integerValue = attr;
        return partial + (integerValue == null ? 0 : integerValue.hashCode());
    }

    public final void setAChatId(String aChatId) {
        Intrinsics.checkNotNullParameter(aChatId, "<set-?>");
        this.aChatId = aChatId;
    }

    public final void setAttr(Integer attr) {
        this.attr = attr;
    }

    public final void setBurnDuration(Long burnDuration) {
        this.burnDuration = burnDuration;
    }

    public final void setChatId(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setHideSequence(Long hideSequence) {
        this.hideSequence = hideSequence;
    }

    public final void setIsMute(Integer isMute) {
        this.isMute = isMute;
    }

    public final void setOnlyTwo(Integer onlyTwo) {
        this.onlyTwo = onlyTwo;
    }

    public final void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public final void setTopTime(Long topTime) {
        this.topTime = topTime;
    }

    @Override
    public String toString() {
        // The printed label is "IMConversationResult", not the class name, so output from this
        // class appears under that label.
        return "IMConversationResult(chatId=" + chatId + ", aChatId=" + aChatId + ", isMute=" + isMute + ", isTop=" + isTop + ", topTime="
                + topTime + ", tseq=" + tseq + ", hideSequence=" + hideSequence + ", onlyTwo=" + onlyTwo + ", type=" + type + ", burnDuration=" + burnDuration
                + ", attr=" + attr + ")";
    }

    public final void setTseq(Long tseq) {
        this.tseq = tseq;
    }

    public final void setType(Integer type) {
        this.type = type;
    }
}
