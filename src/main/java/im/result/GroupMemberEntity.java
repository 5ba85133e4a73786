/*
 * Mutable holder of a title, subtitle and summary with plain getters and setters. title and
 * subtitle may be null; summary starts as an empty string and its setter rejects null, so
 * getSummary never returns null.
 */
package im.result;

import kotlin.jvm.internal.Intrinsics;

/** @noinspection ALL*/
public final class GroupMemberEntity {
    private String title;
    private String subtitle;
    private String summary = "";

    public final String getTitle() {
        return this.title;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setSummary(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.summary = value;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }
}
