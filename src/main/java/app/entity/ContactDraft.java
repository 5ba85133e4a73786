/*
 * Holds a contact id and seven mutable integer counts for phones, emails, addresses, dates,
 * companies, schools and relations. The no-argument constructor goes through the mask constructor,
 * which gives an empty id and zero counts. toPrivacySettings copies the id and each count into a
 * new UserPrivacySettings. The id is kept non-null because both the primary constructor and
 * setContactId throw on null.
 */
package app.entity;

import app.contact.UserPrivacySettings;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ContactDraft {
    private String contactId;
    private int phoneCount;
    private int emailCount;
    private int addressCount;
    private int dateCount;
    private int companyCount;
    private int schoolCount;
    private int relationCount;

    /**
     * Every constructor ends here, so this null check on contactId covers all of them; the other
     * two only substitute defaults before delegating.
     */
    public ContactDraft(String contactId, int phoneCount, int emailCount, int addressCount, int dateCount, int companyCount, int schoolCount, int relationCount) {
        Intrinsics.checkNotNullParameter(contactId, "id");
        this.contactId = contactId;
        this.phoneCount = phoneCount;
        this.emailCount = emailCount;
        this.addressCount = addressCount;
        this.dateCount = dateCount;
        this.companyCount = companyCount;
        this.schoolCount = schoolCount;
        this.relationCount = relationCount;
    }

    // Substitutes the default value for every argument whose bit is set in the mask.
    public ContactDraft(String contactId, int phoneCount, int emailCount, int addressCount, int dateCount, int companyCount, int schoolCount, int relationCount, int mask, DefaultConstructorMarker marker) {
        // Bit 0x1 covers the id, and bits 0x2 through 0x80 cover the counts in parameter order, so
        // a mask of 0xFF replaces all eight arguments. The marker argument is never read.
        this((mask & 0x1) != 0 ? "" : contactId,
                (mask & 0x2) != 0 ? 0 : phoneCount,
                (mask & 0x4) != 0 ? 0 : emailCount,
                (mask & 0x8) != 0 ? 0 : addressCount,
                (mask & 0x10) != 0 ? 0 : dateCount,
                (mask & 0x20) != 0 ? 0 : companyCount,
                (mask & 0x40) != 0 ? 0 : schoolCount,
                (mask & 0x80) != 0 ? 0 : relationCount);
    }

    public ContactDraft() {
        // The null id does no harm: mask 255 swaps it for an empty string before the primary
        // constructor's null check runs, and every count becomes 0.
        this(null, 0, 0, 0, 0, 0, 0, 0, 255, null);
    }

    public final int getRelationCount() {
        return this.relationCount;
    }

    public final int getPhoneCount() {
        return this.phoneCount;
    }

    public final int getAddressCount() {
        return this.addressCount;
    }

    public final String getContactId() {
        return this.contactId;
    }

    public final int getCompanyCount() {
        return this.companyCount;
    }

    public final int getSchoolCount() {
        return this.schoolCount;
    }

    public final int getEmailCount() {
        return this.emailCount;
    }

    public final int getDateCount() {
        return this.dateCount;
    }

    public final void setRelationCount(int relationCount) {
        this.relationCount = relationCount;
    }

    public final void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public final void setAddressCount(int addressCount) {
        this.addressCount = addressCount;
    }

    public final void setContactId(String contactId) {
        // Rejects null in the same way as the constructor, so getContactId never returns null.
        Intrinsics.checkNotNullParameter(contactId, "<set-?>");
        this.contactId = contactId;
    }

    public final void setCompanyCount(int companyCount) {
        this.companyCount = companyCount;
    }

    public final void setSchoolCount(int schoolCount) {
        this.schoolCount = schoolCount;
    }

    public final void setEmailCount(int emailCount) {
        this.emailCount = emailCount;
    }

    public final void setDateCount(int dateCount) {
        this.dateCount = dateCount;
    }

    public final UserPrivacySettings toPrivacySettings() {
        // Fields are paired with setters by position rather than by name: phoneCount goes to
        // setFindByTid, emailCount to setFindByPhone, and so on down to relationCount into
        // setAutoAddFriend. The pairing must be edited by hand whenever either class changes.
        UserPrivacySettings settings = new UserPrivacySettings(null, 0, 0, 0, 0, 0, 0, 0, 255, null);
        settings.setUserId(this.contactId);
        settings.setFindByTid(this.phoneCount);
        settings.setFindByPhone(this.emailCount);
        settings.setAddByGroup(this.addressCount);
        settings.setAddByCard(this.dateCount);
        settings.setAddByMoments(this.companyCount);
        settings.setAddByDisc(this.schoolCount);
        settings.setAutoAddFriend(this.relationCount);
        return settings;
    }
}
