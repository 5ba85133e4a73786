/*
 * Service entry with title, summary, timestamp, UserRemarkTagVo detail and a UserProfile. It sits
 * at index 3, shared with DividerItem, whose compareTo puts untitled dividers before it and titled
 * ones after. Among service items, title then timestamp decide; hashing and equality add the
 * profile's uid to timestamp and summary.
 */
package app.conversation.item;

import app.contact.UserProfile;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceItem extends BaseItem {
    public ServiceItem(String title, int sortIndex) {
        super(sortIndex);
        this.title = title;
        summary = "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int compareTo(SortableItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // A null title on either side counts as ""; equal titles fall back to timestamp, and any
        // other kind is compared by getIndex.
        return other instanceof ServiceItem ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) != 0 ? (this.title == null ? "" : this.title).compareTo((other).getTitle() == null ? "" : (other).getTitle()) : Intrinsics.compare(this.timestamp, ((ServiceItem) other).timestamp) : Intrinsics.compare(getIndex(), other.getIndex());
    }

    @Override
    public boolean equals(Object other) {
        return other != null ? (!(other instanceof ServiceItem) ? false : ((ServiceItem) other).hashCode() == hashCode()) : false;
    }

    @Override
    public int hashCode() {
        // long plus String concatenates: timestamp 5 and summary "" give "5".
        String base = this.timestamp + this.summary;
        UserProfile profile = this.service;
        // With no profile the text gains "null", e.g. "5null"; with a profile its uid is appended,
        // so equal timestamps and summaries still differ by service.
        return (base + (profile != null ? profile.getUid() : null)).hashCode();
    }

    public final UserProfile getService() {
        return this.service;
    }

    /**
     * The profile feeds hashCode and equals, so replacing it changes equality.
     */
    public final void setService(UserProfile service) {
        this.service = service;
    }

    public final UserRemarkTagVo getDetail() {
        return this.detail;
    }

    public final void setDetail(UserRemarkTagVo detail) {
        this.detail = detail;
    }

    @Override
    public final int getIndex() {
        return 3;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        Intrinsics.checkNotNullParameter(summary, "<set-?>");
        this.summary = summary;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private final String title;
    private UserProfile service;
    private long timestamp;
    private String summary;
    private UserRemarkTagVo detail;
    public static final Companion companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        public final ServiceItem create(String type) {
            return new ServiceItem(type, 2);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
