/*
 * Represents one segment of an @-message, whose type, value and value1 Gson maps to the JSON keys
 * t, v and v1. writeToParcel writes the three strings in a fixed order, and ItemCreator reads them
 * back in that same order, so the two must change together.
 */
package com.im.sdk.logic.content;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AtMessageContentItem implements Parcelable {
  public static final Parcelable.Creator<AtMessageContentItem> CREATOR = new ItemCreator();
  @SerializedName("t")
  private String type;
  @SerializedName("v")
  private String value;

  @SerializedName("v1")
  private String value1;

  public AtMessageContentItem() {
    // Mask 7 is 1|2|4, so every bit picks the default and all three fields start as empty strings
    // rather than null.
    this(null, null, null, 7, null);
  }

  public AtMessageContentItem(String type, String value, String value1) {
    this.type = type;
    this.value = value;
    this.value1 = value1;
  }

  public AtMessageContentItem(String type, String value, String value1, int mask, DefaultConstructorMarker marker) {
    // Each set bit replaces its argument with an empty string: bit 1 for type, 2 for value and 4
    // for value1. For example, mask 5 defaults type and value1 but keeps the given value.
    this((mask & 1) != 0 ? "" : type, (mask & 2) != 0 ? "" : value, (mask & 4) != 0 ? "" : value1);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public final String getType() {
    return this.type;
  }

  public final String getValue() {
    return this.value;
  }

  public final String getValue1() {
    return this.value1;
  }

  public final void setType(String type) {
    this.type = type;
  }

  public final void setValue(String value) {
    this.value = value;
  }

  public final void setValue1(String value1) {
    this.value1 = value1;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    Intrinsics.checkNotNullParameter(out, "out");
    // This write order must match the read order in ItemCreator.
    out.writeString(this.type);
    out.writeString(this.value);
    out.writeString(this.value1);
  }

  public static final class ItemCreator implements Parcelable.Creator<AtMessageContentItem> {
    @Override
    public final AtMessageContentItem createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // Java evaluates arguments left to right, so the three reads land in type, value and value1
      // in the order they were written.
      return new AtMessageContentItem(parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public final AtMessageContentItem[] newArray(int size) {
      return new AtMessageContentItem[size];
    }
  }
}
