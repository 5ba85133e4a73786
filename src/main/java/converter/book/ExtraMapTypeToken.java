package converter.book;

import fd.a_2;

import java.util.Map;

/**
 * Type token for parsing chat extras JSON as a map of String to Integer.
 */
public final class ExtraMapTypeToken extends a_2<Map<String, Integer>> {
    ExtraMapTypeToken() {
    }
}
