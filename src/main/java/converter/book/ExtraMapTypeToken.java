/*
 * Captures the Map<String, Integer> type so that Gson can decode ChatInfo extras.
 */
package converter.book;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ExtraMapTypeToken extends TypeToken<Map<String, Integer>> {
    ExtraMapTypeToken() {
    }
}
