/*
 * Captures Map<String, Integer> so that Gson decodes profile extras from permission JSON.
 */
package converter.book;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringIntegerMapTypeToken extends TypeToken<Map<String, Integer>> {
    StringIntegerMapTypeToken() {
    }
}
