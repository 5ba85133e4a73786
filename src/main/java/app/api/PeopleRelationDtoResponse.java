/*
 * Models a relation record with its own id, a related user id and a value, mapped from the JSON
 * keys id, uid and val. Equality and hashing take all three fields into account, so two records
 * that differ only in uid are unequal.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PeopleRelationDtoResponse {

    @SerializedName("id")
    private String relationId;

    @SerializedName("uid")
    private String userId;

    @SerializedName("val")
    private String value;

    public PeopleRelationDtoResponse(String relationId, String userId, String value) {
        this.relationId = relationId;
        this.userId = userId;
        this.value = value;
    }

    public PeopleRelationDtoResponse(String relationId, String userId, String value, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls relationId, bit 2 nulls userId and bit 4 nulls value; the marker is unused.
        this((mask & 1) != 0 ? null : relationId, (mask & 2) != 0 ? null : userId, (mask & 4) != 0 ? null : value);
    }

    public PeopleRelationDtoResponse() {
        // Mask 7 sets all three bits, so every field starts null.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PeopleRelationDtoResponse)) {
            return false;
        }
        PeopleRelationDtoResponse peopleRelationDtoResponse = (PeopleRelationDtoResponse) obj;
        if (!Intrinsics.areEqual(this.relationId, peopleRelationDtoResponse.relationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, peopleRelationDtoResponse.userId)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, peopleRelationDtoResponse.value);
    }

    @Override
    public int hashCode() {
        String relationId = this.relationId;
        int afterRelationId = (relationId == null ? 0 : relationId.hashCode()) * 31;
        String userId = this.userId;
        // The running hash is (h(relationId)*31 + h(userId))*31 + h(value), with nulls as 0. With
        // relationId "a" and the others null, this gives 97*31*31 = 93217.
        int afterUserId = (afterRelationId + (userId == null ? 0 : userId.hashCode())) * 31;
        String value = this.value;
        return afterUserId + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The labels follow the JSON keys, except that value prints as valX.
        return "PeopleRelationDtoResponse(id=" + this.relationId + ", uid=" + this.userId + ", valX=" + this.value + ")";
    }
}
