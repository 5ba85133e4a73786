package app.network;

/**
 * Client-side error codes of the network layer: a failure to reach the server, and a common
 * failure of a request that reached it (non-2xx status, unreadable reply).
 */
public enum ErrorCode {
    ERROR_NETWORK(-1, "Network error, please try again"),
    ERROR_COMMON(-2, "Request failed, please try again"),
    ERROR_MESSAGE_NULL(-3, "Message not found");

    public static final Companion Companion = new Companion();
    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public static String messageOf(int code) {
        return Companion.getMessageByCode(code);
    }

    public static String fromCode(int code) {
        return Companion.getMessageByCode(code);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The message of a known code, else an empty text. */
        public final String getMessageByCode(int code) {
            for (ErrorCode e : values()) {
                if (e.code == code) {
                    return e.message;
                }
            }
            return "";
        }
    }
}
