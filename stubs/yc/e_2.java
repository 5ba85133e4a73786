// Stand-in for com.google.gson.Gson under a renamed name (i = fromJson, x = toJsonTree); Gson is final, so this hands on to one.
package yc;

import com.google.gson.Gson;

public class e_2 {
    private final Gson gson;

    public e_2() {
        this(new Gson());
    }

    e_2(Gson gson) {
        this.gson = gson;
    }

    public <T> T i(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public k_2 x(Object src) {
        return new k_2(gson.toJsonTree(src));
    }
}
