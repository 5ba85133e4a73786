// Stand-in for com.google.gson.GsonBuilder under a renamed name (e = serializeNulls, c = create); hands on to one.
package yc;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class f_2 {
    private final GsonBuilder builder = new GsonBuilder();

    public f_2 e() {
        builder.serializeNulls();
        return this;
    }

    public Gson c() {
        return builder.create();
    }
}
