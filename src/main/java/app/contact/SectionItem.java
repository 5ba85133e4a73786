package app.contact;

/**
 * A fixed section header holding a title, a count and a total: a tab entry of FlycoTabLayout
 * (title, selected icon, unselected icon).
 */
public final class SectionItem implements com.flyco.tablayout.listener.CustomTabEntity {
    private final int count;
    private final String title;
    private final int total;

    @Override // com.flyco.tablayout.listener.CustomTabEntity
    public int getTabSelectedIcon() {
        return this.count;
    }

    @Override // com.flyco.tablayout.listener.CustomTabEntity
    public String getTabTitle() {
        return this.title;
    }

    @Override // com.flyco.tablayout.listener.CustomTabEntity
    public int getTabUnselectedIcon() {
        return this.total;
    }

    public SectionItem(String title, int count, int total) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.count = count;
        this.total = total;
    }

    public SectionItem(String title) {
        this(title, 0, 0);
    }

    /**
     * Only bits 2 and 4 are used, each defaulting to 0. The title is always required.
     */
    public SectionItem(String title, int count, int total, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? 0 : total);
    }
}
