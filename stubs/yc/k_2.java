// Stand-in for com.google.gson.JsonElement under a renamed name (e = getAsJsonObject, c = getAsJsonArray); wraps one.
package yc;

import com.google.gson.JsonElement;

public class k_2 {
    final JsonElement element;

    public k_2(JsonElement element) {
        this.element = element;
    }

    public n_2 e() {
        return new n_2(element.getAsJsonObject());
    }

    public h_2 c() {
        return new h_2(element.getAsJsonArray());
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
