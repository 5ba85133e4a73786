/*
 * Holds the network settings for one named service within an IM session: host, header supplier,
 * handler for unauthorized responses, HTTP transport, AES config and an enabled flag. Most setters
 * return the instance so calls can be chained. NetServiceFactory builds a new instance on each
 * create. The token is not kept in a field; it is written through the Logger2 singleton under the
 * service name and session.
 */
package app.net;

import app.http.ListenedHttpTransport;
import app.http.Transport;
import app.im.ImConfig;
import app.im.ImSession;
import app.log.Logger2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetService {

    public static final NetServiceFactory Companion = new NetServiceFactory(null);

    /**
     * Passed with serviceName to every Logger2 call.
     */
    private final ImSession<?, ?> imContext;

    private final String logTag;

    private String serviceName;

    private String host;

    /**
     * Starts false because no constructor sets it. setToken with a non-empty token and
     * disableCache both clear it.
     */
    private boolean enabled;

    private ImConfig.NetAesConfig config;

    private Transport interceptor;

    private HeaderSupplier headerProvider;

    private UnauthorizedHandler unauthorizedDelegate;

    public NetService(String serviceName, ImSession<?, ?> imContext) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(imContext, "imContext");

        this.serviceName = serviceName;

        this.imContext = imContext;

        // The defaults are an empty host, a ListenedHttpTransport and a NetAesConfig whose first
        // argument is false. headerProvider and unauthorizedDelegate stay null until set.
        this.host = "";

        this.interceptor = new ListenedHttpTransport(null, 1, null);

        this.config = new ImConfig.NetAesConfig(false, null, 3, null);

        this.logTag = "Net";
    }

    public final NetService disableCache() {
        this.enabled = false;
        return this;
    }

    public final void log() {
        // Writes an empty value under the same service name and session that setToken writes and
        // fetchLog reads.
        Logger2.Companion.getInstance().put(serviceName, "", imContext);
    }

    public final UnauthorizedHandler getDelegate401() {
        return unauthorizedDelegate;
    }

    public final HeaderSupplier getHeaderProvider() {
        return headerProvider;
    }

    public final String getHost() {
        return host;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final ImConfig.NetAesConfig getConfig() {
        return config;
    }

    public final Transport getInterceptor() {
        return interceptor;
    }

    public final String fetchLog() {
        return Logger2.Companion.getInstance().get(serviceName, imContext);
    }

    public final NetService setDelegate401(UnauthorizedHandler delegate401) {
        Intrinsics.checkNotNullParameter(delegate401, "delegate401");
        this.unauthorizedDelegate = delegate401;
        return this;
    }

    public final NetService setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final NetService setHeaderProvider(HeaderSupplier headerProvider) {
        this.headerProvider = headerProvider;
        return this;
    }

    public final NetService setHost(String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        this.host = host;
        return this;
    }

    /**
     * Unlike the other setters, it returns nothing, so it cannot be chained.
     */
    public final void setConfig(ImConfig.NetAesConfig netAesConfig) {
        Intrinsics.checkNotNullParameter(netAesConfig, "<set-?>");
        this.config = netAesConfig;
    }

    public final NetService setInterceptor(Transport interceptor) {
        // Accepts null, unlike setHost and setDelegate401, which reject it.
        this.interceptor = interceptor;
        return this;
    }

    public final NetService setToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Only a non-empty token clears enabled. An empty token leaves the flag as it was but is
        // still written to Logger2.
        if (! Intrinsics.areEqual(token, "")) {
            this.enabled = false;
        }
        Logger2.Companion.getInstance().put(serviceName, token, imContext);
        return this;
    }

    public interface UnauthorizedHandler {
        void onUnauthorized(NetService netService);
    }

    public static final class NetServiceFactory {

        private NetServiceFactory() {
        }

        public NetServiceFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Always returns a new instance; nothing is cached here.
         */
        public final NetService create(String serviceName, ImSession<?, ?> imContext) {
            Intrinsics.checkNotNullParameter(serviceName, "serviceName");
            Intrinsics.checkNotNullParameter(imContext, "imContext");
            return new NetService(serviceName, imContext);
        }
    }
}
