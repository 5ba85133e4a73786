package app.util;

import java.util.concurrent.TimeUnit;

public final class UploadClientHolder {

    public static final UploadClientHolder instance = new UploadClientHolder();

    private static us.y_2 client;

    private UploadClientHolder() {
    }

    /**
     * Connect, read and write timeouts are all set to 60 seconds, if the builder methods mean what
     * their order suggests.
     */
    private void createClient() {
        client = new us.y_2.a_2()
                .f(60, TimeUnit.SECONDS)
                .U(60, TimeUnit.SECONDS)
                .S(60, TimeUnit.SECONDS)
                .c();
    }

    public final us.y_2 getClient() {
        // Lazy creation has no synchronization, so two threads arriving together can each build a
        // client.
        if (client == null) {
            createClient();
        }
        return client;
    }
}
