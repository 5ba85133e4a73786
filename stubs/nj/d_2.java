// Stand-in for the renamed level enum of the HTTP logging interceptor (nj.d_2); hands on to
// okhttp3.logging.HttpLoggingInterceptor.Level.
package nj;

import okhttp3.logging.HttpLoggingInterceptor;

public enum d_2 {
    BASIC(HttpLoggingInterceptor.Level.BASIC);

    final HttpLoggingInterceptor.Level level;

    d_2(HttpLoggingInterceptor.Level level) {
        this.level = level;
    }
}
