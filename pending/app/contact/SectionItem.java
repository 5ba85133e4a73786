package app.contact;

import app.section.ListSectionItem;

/**
 * A fixed section header holding a title, a count and a total.
 */
public final class SectionItem implements ListSectionItem {
    private final int count;
    private final String title;
    private final int total;

    @Override // app.section.ListSectionItem
    public int getCount() {
        return this.count;
    }

    @Override // app.section.ListSectionItem
    public String getTitle() {
        return this.title;
    }

    @Override // app.section.ListSectionItem
    public int getTotal() {
        return this.total;
    }

    public SectionItem(String title, int count, int total) {
        as.o_2.f(title, "title");
        this.title = title;
        this.count = count;
        this.total = total;
    }

    /**
     * Only bits 2 and 4 are used, each defaulting to 0. The title is always required.
     */
    public SectionItem(String title, int count, int total, int mask, as.g_2 marker) {
        this(title, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? 0 : total);
    }
}
