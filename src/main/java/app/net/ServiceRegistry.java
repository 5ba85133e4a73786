package app.net;

import app.im.ImSession;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one NetService per service name, shared across threads.
 */
public final class ServiceRegistry<U> {

    private final ConcurrentHashMap<String, NetService> services = new ConcurrentHashMap<>();

    public final NetService getService(String serviceName) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        return services.get(serviceName);
    }


    /**
     * Returns the stored service for the name, or creates and stores a new one. One caller at a
     * time, so threads asking for a new name at once get the same service.
     */
    public final synchronized NetService getOrCreate(String serviceName, ImSession<U, ?> imContext) {
        Intrinsics.checkNotNullParameter(serviceName, "serviceName");
        Intrinsics.checkNotNullParameter(imContext, "imContext");

        NetService service;
        if (services.containsKey(serviceName) && (services.get(serviceName) != null)) {
            service = services.get(serviceName);
            if (service == null) {
                service = NetService.Companion.create(serviceName, imContext);
            }
            Intrinsics.checkNotNullExpressionValue(service, "netsMap[serviceName] ?: \u2026= serviceName, imContext)");
        }
        else {
            service = NetService.Companion.create(serviceName, imContext);
        }

        services.put(serviceName, service);

        return service;
    }
}
