/*
 * Read-only row: nothing in the class assigns its fields after initialization, so title, subtitle
 * and count read null and summary reads an empty string.
 */
package im.result;

public final class GroupMemberPermissionRow {
    private String title;
    private String subtitle;
    private Integer count;
    private String summary = "";

    public final String getTitle() {
        return this.title;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
}
