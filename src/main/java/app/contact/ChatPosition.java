/*
 * A Parcelable record of a chat id with a position and a count, defaulting to "", 0 and 0. The
 * parcel holds the string and then the two ints, and ChatPositionCreator reads them back in that
 * order. chatId is checked for null in the constructor and in its setter.
 */
package app.contact;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChatPosition implements Parcelable {
    public static final Parcelable.Creator<ChatPosition> CREATOR = new ChatPositionCreator();
    private String chatId;
    private int count;
    private int position;

    public ChatPosition() {
        // Mask 7 sets all three default bits, giving chatId "", position 0 and count 0.
        this(null, 0, 0, 7, null);
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final int getPosition() {
        return this.position;
    }

    public int describeContents() {
        return 0;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setChatId(String chatId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "<set-?>");
        this.chatId = chatId;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public ChatPosition(String chatId, int position, int count) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.position = position;
        this.count = count;
    }

    public ChatPosition(String chatId, int position, int count, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 1 defaults chatId, bit 2 position and bit 4 count.
        this((mask & 1) != 0 ? "" : chatId, (mask & 2) != 0 ? 0 : position, (mask & 4) != 0 ? 0 : count);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "out");
        // The order must match createFromParcel: string, position, count. Swapping the two ints
        // would silently exchange them on read.
        parcel.writeString(this.chatId);
        parcel.writeInt(this.position);
        parcel.writeInt(this.count);
    }

    public static final class ChatPositionCreator implements Parcelable.Creator<ChatPosition> {
        @Override // android.os.Parcelable.Creator
        public final ChatPosition createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null string in the parcel fails the chatId null check in the constructor.
            return new ChatPosition(parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final ChatPosition[] newArray(int size) {
            return new ChatPosition[size];
        }
    }
}
