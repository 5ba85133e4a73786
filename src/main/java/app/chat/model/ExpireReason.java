/*
 * A single reason, TOKEN_EXPIRE, paired with the message text "token expire".
 */
package app.chat.model;

public enum ExpireReason {
    TOKEN_EXPIRE("token expire");

    private final String message;

    ExpireReason(String string) {
        this.message = string;
    }

    public final String getMessage() {
        return this.message;
    }
}
