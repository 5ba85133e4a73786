/*
 * Singleton that builds a single OkHttp client on the first getClient call and returns it on later
 * calls. The client has 60-second connect, write and read timeouts.
 */
package app.util;

import java.util.concurrent.TimeUnit;

public final class UploadClientHolder {

    public static final UploadClientHolder instance = new UploadClientHolder();

    /**
     * Static, so all callers share one client.
     */
    private static okhttp3.OkHttpClient client;

    private UploadClientHolder() {
    }

    private void createClient() {
        client = new okhttp3.OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public final okhttp3.OkHttpClient getClient() {
        if (client == null) {
            createClient();
        }
        return client;
    }
}
