// Stand-in for the renamed HTTP logging interceptor (nj.b_2) and its builder (a_2): hands on to
// okhttp3.logging.HttpLoggingInterceptor (logging-interceptor 4.12.0). Builder calls as the app
// makes them: p(level), o(header names kept out of the log), m(log priority), n(logger), a().
package nj;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class b_2 implements Interceptor {
    private final HttpLoggingInterceptor delegate;

    private b_2(a_2 builder) {
        final e_2 logger = builder.logger;
        final int priority = builder.priority;
        // Lines go only to the given logger, tagged OkHttp, and are dropped when none is set,
        // unlike HttpLoggingInterceptor's default logger, which writes to the platform log.
        delegate = new HttpLoggingInterceptor(message -> {
            if (logger != null) {
                logger.a(priority, "OkHttp", message);
            }
        });
        delegate.setLevel(builder.level);
        for (String name : builder.hidden) {
            delegate.redactHeader(name);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static final class a_2 {
        private HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        private final List<String> hidden = new ArrayList<>();
        private int priority = 4;
        private e_2 logger;

        public a_2 p(HttpLoggingInterceptor.Level level) {
            this.level = level;
            return this;
        }

        public a_2 o(List<String> headerNames) {
            if (headerNames != null) {
                hidden.addAll(headerNames);
            }
            return this;
        }

        public a_2 m(int priority) {
            this.priority = priority;
            return this;
        }

        public a_2 n(e_2 logger) {
            this.logger = logger;
            return this;
        }

        public b_2 a() {
            return new b_2(this);
        }
    }
}
