package app.im;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Settings of one server connection of the IM SDK: the business HTTP API, the IM WebSocket and the
 * meeting WebSocket each hold one (IMManager). The launcher fills host, port and key from the
 * shield's local addresses; for a WebSocket config the port is kept in timeout.
 */
public class ImConfig {
    private String apiHost = "";
    private int timeout;
    private NetAesConfig aesConfig = new NetAesConfig(true, "");
    private String deviceId = "";
    private String token = "";
    private String userId = "";
    private boolean keepAliveEnabled = true;
    /** The RTC (Agora) app id of the meeting server's calls. */
    private String appId = "";

    public final String getApiHost() {
        return apiHost;
    }

    public final void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    public final int getTimeout() {
        return timeout;
    }

    public final void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public final NetAesConfig getAesConfig() {
        return aesConfig;
    }

    public final void setAesConfig(NetAesConfig aesConfig) {
        this.aesConfig = aesConfig;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** A non-blank token makes the IM service use the HTTP stream transport at this address. */
    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final boolean getKeepAliveEnabled() {
        return keepAliveEnabled;
    }

    public final void setKeepAliveEnabled(boolean keepAliveEnabled) {
        this.keepAliveEnabled = keepAliveEnabled;
    }

    /** Whether requests and responses of a service are AES-encrypted, and with which key. */
    public static final class NetAesConfig {
        private boolean enabled;
        private String aesKey;

        public NetAesConfig(boolean enabled, String aesKey) {
            this.enabled = enabled;
            this.aesKey = aesKey;
        }

        /** Bit 1 of mask takes enabled = false, bit 2 takes an empty key. */
        public NetAesConfig(boolean enabled, String aesKey, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? "" : aesKey);
        }

        public boolean getEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public String getAesKey() {
            return aesKey;
        }

        public void setAesKey(String aesKey) {
            this.aesKey = aesKey;
        }
    }
}
