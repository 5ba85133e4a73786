package mediatype;

/**
 * Reads a message's chat kind (MessageVo.mediaType, the conversation's onlyTwo: 1 for a chat of
 * two). A valid kind is a group chat, whose rows show member names and refresh group members.
 */
public final class MediaTypeHelper {
    public static final MediaTypeHelper instance = new MediaTypeHelper();

    private MediaTypeHelper() {
    }

    public final boolean isValid(int mediaType) {
        return mediaType != 1;
    }
}
