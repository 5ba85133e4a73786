/*
 * Lifecycle contract: start, stop and close, plus openChannel, which takes a phone string and a
 * listener map.
 */
package app.session;

import java.util.HashMap;

import app.message.ReceiveMessageListener;

public interface ChannelManager {
    void start();
    void stop();
    ChannelManager openChannel(String phone, HashMap<String, ReceiveMessageListener> passRlys);
    void close();
}
