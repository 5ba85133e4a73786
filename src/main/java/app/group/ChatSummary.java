/*
 * Holds one chat's summary: its id, title, subtitle, a kind code, a timestamp, the last message as
 * a MediaInfo, a badge and an unread count, each read and written through plain accessors.
 * Identity rests on chatId alone, because equals and hashCode both use only that field. Two
 * summaries with the same chatId but different titles or counts are therefore equal.
 */
package app.group;

import java.util.Objects;

import app.media.MediaInfo;

public final class ChatSummary
{
                 /**
                  * The three text fields start as empty strings, not null, so hashCode works
                  * before setChatId is ever called.
                  */
                 private        String  chatId                             = "";
                 private        String  title                              = "";
                 private        String  subTitle                           = "";
                 private        int     kind;
                 private        long    timeStamp;

                 private        MediaInfo lastMessage;
                 /**
                  * Integer, so a badge may be null, unlike unreadCount, which starts at 0.
                  */
                 private        Integer badge;

                 private        int     unreadCount;

    public            final MediaInfo    getLastMessage() { return lastMessage; }
    public            final String        getChatId()      { return chatId; }
    public            final Integer       getBadge()       { return badge; }
    public            final int           getUnreadCount() { return unreadCount; }
    public            final String        getSubTitle()    { return subTitle; }
    public            final long          getTimeStamp()   { return timeStamp; }
    public            final String        getTitle()       { return title; }
    public            final int           getKind()        { return kind; }

    public            final void          setLastMessage(MediaInfo message) { lastMessage = message; }
    /**
     * chatId feeds hashCode, so changing it while the object is stored in a HashSet or used as a
     * HashMap key leaves it in the wrong bucket. Passing null here makes hashCode throw.
     */
    public            final void          setChatId(String chatId) { this.chatId = chatId; }
    public            final void          setBadge(Integer badge) { this.badge = badge; }
    public            final void          setUnreadCount(int count) { unreadCount = count; }
    public            final void          setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public            final void          setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public            final void          setTitle(String title) { this.title = title; }
    public            final void          setKind(int kind) { this.kind = kind; }

    //----------------------------------------------------------------------------------------------

    @Override
    public String toString()
    {
        // Prints only chatId, title, subTitle and timeStamp; kind, badge, unreadCount and
        // lastMessage are left out.
        return "chatId = " + chatId + " title = " + title + " subTitle = " + subTitle + " timeStamp = " + timeStamp;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public boolean equals(Object other)
    {
        if(this == other)
            return true;

        if(!(other instanceof ChatSummary))
            return false;

        return Objects.equals(this.chatId, ((ChatSummary)other).chatId);
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public int hashCode()
    {
        // Matches equals by hashing only chatId, so summaries that are equal always share a hash
        // code.
        return chatId.hashCode();
    }
}
