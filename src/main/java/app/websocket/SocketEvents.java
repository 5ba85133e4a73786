package app.websocket;

/**
 * What a socket reports: its close (code and reason), an error (message) and an incoming message
 * (its bytes, text frames as UTF-8).
 */
public final class SocketEvents {
    private SocketEvents() {
    }

    public static final class CloseEvent {
        private final int code;
        private String reason;

        public CloseEvent(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        public int getCode() {
            return code;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    public static final class ErrorEvent {
        private final String message;

        public ErrorEvent(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static final class MessageEvent {
        private final byte[] data;

        public MessageEvent(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
