/*
 * Maps each message direction to an int code, 0 for Send and 1 for Receive. fromCode reverses
 * getCode and throws IllegalArgumentException for any other value, for example 2.
 */
package chat.transfer;

public enum MessageDirection {
    Send(0),
    Receive(1);

    private int code;

    private MessageDirection(int code) {
        this.code = code;
    }

    public static MessageDirection fromCode(int code) {
        switch (code) {
            case 0:
                return Send;
            case 1:
                return Receive;
            default:
                throw new IllegalArgumentException("direction " + code + " is invalid");
        }
    }

    public int getCode() {
        return code;
    }
}
