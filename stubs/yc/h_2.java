// Stand-in for com.google.gson.JsonArray under a renamed name; JsonArray is final, so this wraps one.
package yc;

import com.google.gson.JsonArray;

public class h_2 extends k_2 {
    public h_2(JsonArray array) {
        super(array);
    }
}
