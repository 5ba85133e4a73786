// Stand-in for the renamed OkHttp client (us.y_2 = okhttp3.OkHttpClient) and its builder (a_2):
// hands on to okhttp 4.12.0. Builder calls as the app makes them: f = connect timeout,
// S = read timeout, U = write timeout, c = build.
package us;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class y_2 extends OkHttpClient {
    private y_2(OkHttpClient.Builder builder) {
        super(builder);
    }

    public static final class a_2 {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 f(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 S(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public a_2 U(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public y_2 c() {
            return new y_2(builder);
        }
    }
}
