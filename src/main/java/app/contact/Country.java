/*
 * A Serializable country entry with a fixed id, name and country string, each checked for null in
 * the constructor, plus a mutable selected flag. Only selected can change after construction.
 */
package app.contact;

import java.io.Serializable;

public final class Country implements Serializable {
    /**
     * The Companion instance has no members; its marker constructor only calls the private one.
     */
    public static final CountryCompanion Companion = new CountryCompanion(null);
    private final String country;
    private final String id;
    private final String name;
    private boolean selected;

    public Country(String id, String name, String country, boolean selected) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(country, "country");
        this.id = id;
        this.name = name;
        this.country = country;
        this.selected = selected;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getName() {
        return this.name;
    }

    public static final class CountryCompanion {
        private CountryCompanion() {
        }

        public CountryCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
