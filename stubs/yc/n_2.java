// Stand-in for com.google.gson.JsonObject under a renamed name (p = has, q = remove); JsonObject is final, so this wraps one.
package yc;

import com.google.gson.JsonObject;

public class n_2 extends k_2 {
    public n_2() {
        this(new JsonObject());
    }

    public n_2(JsonObject object) {
        super(object);
    }

    public boolean p(String memberName) {
        return element.getAsJsonObject().has(memberName);
    }

    public k_2 q(String memberName) {
        com.google.gson.JsonElement removed = element.getAsJsonObject().remove(memberName);
        return removed != null ? new k_2(removed) : null;
    }
}
