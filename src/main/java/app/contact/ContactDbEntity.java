/*
 * Pairs a phone number with a name, and both stay non-null through the constructor and setter
 * checks. Identity is the phone number alone: equals and hashCode ignore the name, so two entries
 * with the same number and different names count as duplicates in a set or map.
 */
package app.contact;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDbEntity {

    private String name;
    private String phoneNumber;

    public ContactDbEntity(String phoneNumber, String name) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(name, "name");
        this.phoneNumber = phoneNumber;
        this.name = name;
    }

    public ContactDbEntity(String phoneNumber, String name, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces phoneNumber with "" and bit 2 replaces name with "". The substitution
        // happens before the non-null checks run. The marker is not read.
        this((mask & 1) != 0 ? "" : phoneNumber, (mask & 2) != 0 ? "" : name);
    }

    public ContactDbEntity() {
        // Mask 3 sets both bits, so the two nulls passed are swapped for "" and a no-arg entity
        // has an empty number and an empty name.
        this(null, null, 3, null);
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPhoneNumber(String phoneNumber) {
        Intrinsics.checkNotNullParameter(phoneNumber, "<set-?>");
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ContactDbEntity)) {
            return false;
        }
        return Intrinsics.areEqual(this.phoneNumber, ((ContactDbEntity) obj).phoneNumber);
    }

    @Override
    public int hashCode() {
        // phoneNumber is never null here, because the constructor and setPhoneNumber both reject
        // null.
        return this.phoneNumber.hashCode();
    }

    @Override
    public String toString() {
        return "ContactDbEntity(phoneNumber=" + this.phoneNumber + ", name=" + this.name + ')';
    }
}
