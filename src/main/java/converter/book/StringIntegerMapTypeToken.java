package converter.book;

import fd.a_2;

import java.util.Map;

/**
 * Type token whose captured type is read back to parse extras JSON as a map of String to Integer.
 */
public final class StringIntegerMapTypeToken extends a_2<Map<String, Integer>> {
    StringIntegerMapTypeToken() {
    }
}
