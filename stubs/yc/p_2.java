// Stand-in for com.google.gson.JsonParser under a renamed name (c = parseString); hands on to it.
package yc;

import com.google.gson.JsonParser;

public final class p_2 {
    private p_2() {
    }

    public static k_2 c(String json) {
        return new k_2(JsonParser.parseString(json));
    }
}
