/*
 * Turns any object into a Gson JSON tree, keeping null fields as explicit JSON nulls.
 */
package app.common;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class JsonSerializer {
    public static final JsonObject toJsonObject(final Object $this$toJsonObject) {
        try {
            final JsonObject json = new GsonBuilder().serializeNulls().create().toJsonTree($this$toJsonObject).getAsJsonObject();
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return new JsonObject();
        }
    }

    /**
     * Unlike toJsonObject, a tree that is not an array throws out of this method.
     */
    public static final JsonArray toJsonArray(final Object $this$toJsonArray) {
        final JsonArray jsonArray = new GsonBuilder().serializeNulls().create().toJsonTree($this$toJsonArray).getAsJsonArray();
        return jsonArray;
    }
}
