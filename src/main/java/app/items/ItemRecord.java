/*
 * Holds a record with an id mapped from the JSON key "_id", a name, and an integer count that
 * callers see only through two threshold checks.
 */
package app.items;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ItemRecord {
    @SerializedName("_id")
    private final String id;
    private final String name;
    private final int count;

    public ItemRecord(String id, String name, int count) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasCount() {
        return this.count > 0;
    }

    /**
     * Unlike hasCount, a count of zero passes here; only a negative count returns false.
     */
    public final boolean isCountZeroOrMore() {
        return this.count >= 0;
    }
}
