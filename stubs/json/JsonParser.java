// Stand-in for com.google.gson.Gson under an invented name (fromJson, and parse as fromJson); Gson is final, so this hands on to one.
package json;

import com.google.gson.Gson;

public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public <T> T parse(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
