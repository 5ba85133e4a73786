package app.websocket;

/**
 * The network under a Transport: one stream connection that it opens, sends frames over and
 * closes; what happens on it reaches the listener.
 */
public interface StreamClient {
    void send(byte[] bs);

    void connect2(String host, int port, TlsOption tls);

    void setConfig(StreamConfig config);

    void close();

    /** One response has arrived: the network may send the next queued frame. */
    void cancel();

    void sendBinary(byte[] bs);

    void setListener(StreamListener listener);

    interface StreamListener {
        void onOpen();

        void onMessage(byte[] data);

        void onClose(String reason);

        void onError(Error error);
    }

    /** Times of a stream connection: connecting, reading and writing. */
    final class StreamConfig {
        private TimeoutValue connectTimeout;
        private final TimeoutValue readTimeout;
        private final TimeoutValue writeTimeout;

        public StreamConfig(TimeoutValue connectTimeout, TimeoutValue readTimeout, TimeoutValue writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            this.writeTimeout = writeTimeout;
        }

        public TimeoutValue getConnectTimeout() {
            return connectTimeout;
        }

        public void setConnectTimeout(TimeoutValue connectTimeout) {
            this.connectTimeout = connectTimeout;
        }
    }
}
