// Stand-in for Glide's renamed DataSource (h3.a_2): holds the real com.bumptech.glide.load.DataSource a request listener is told.
package h3;

import com.bumptech.glide.load.DataSource;

public final class a_2 {
    public final DataSource source;
    public a_2(DataSource source) { this.source = source; }
}
