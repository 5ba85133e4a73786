/*
 * Holds a named group whose id is read from the JSON key "_id", plus an optional list of id/label
 * pairs; hasItems reports whether that list is present and non-empty.
 */
package app.items;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ItemGroup {
    @SerializedName("_id")
    private final String id;
    private final ArrayList<ParcelableIdPair> items;
    private final String name;

    public ItemGroup(String id, String name, ArrayList<ParcelableIdPair> items) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public final String getId() {
        return this.id;
    }

    public final ArrayList<ParcelableIdPair> getItems() {
        return this.items;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * A null list counts the same as an empty one, so a group built or deserialized without items
     * returns false.
     */
    public final boolean hasItems() {
        ArrayList<ParcelableIdPair> list = this.items;
        return list != null ? !list.isEmpty() : false;
    }
}
