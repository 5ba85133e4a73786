// Stand-in for com.google.gson.JsonParser (parseString) under an invented name; hands on to it.
package json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class JsonTreeParser {
    private JsonTreeParser() {
    }

    public static JsonElement parseString(String json) {
        return JsonParser.parseString(json);
    }
}
