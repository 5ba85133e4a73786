/*
 * Holds a uid plus twelve nullable profile fields, kept as strings or boxed integers exactly as
 * supplied, and compares and hashes them field by field. remarkAlias is the only field with a
 * setter; the rest keep their constructor values. The single constructor is the only way to build
 * an instance, so the non-null uid it enforces holds for every object, and hashCode relies on
 * that.
 */
package user;

import kotlin.jvm.internal.Intrinsics;

/**
 * Extended profile data of a user.
 */
public final class UserRecord {
    private String uid;
    private Integer isStar;
    private String remarkAlias;
    private String remarkText;
    private Integer isDetail;
    private Integer isRead;
    /**
     * phones, relations, emails, dates, companies, schools and addrs are stored, compared and
     * hashed as whole strings. This class never splits or parses them.
     */
    private String phones;
    private String relations;
    private String emails;
    private String dates;
    private String companies;
    private String schools;
    private String addrs;

    /**
     * Callers supply all thirteen values. uid goes through Intrinsics.checkNotNullParameter before it is stored, and the
     * other twelve are kept as given.
     */
    public UserRecord(String uid, Integer isStar, String remarkAlias, String remarkText, Integer isDetail, Integer isRead, String phones,
                      String relations, String emails, String dates, String companies, String schools, String addrs) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        this.uid = uid;
        this.isStar = isStar;
        this.remarkAlias = remarkAlias;
        this.remarkText = remarkText;
        this.isDetail = isDetail;
        this.isRead = isRead;
        this.phones = phones;
        this.relations = relations;
        this.emails = emails;
        this.dates = dates;
        this.companies = companies;
        this.schools = schools;
        this.addrs = addrs;
    }

    public final String getAddrs() {
        return addrs;
    }

    public final String getCompanies() {
        return companies;
    }

    public final String getDates() {
        return dates;
    }

    public final String getEmails() {
        return emails;
    }

    public final String getPhones() {
        return phones;
    }

    public final String getRelations() {
        return relations;
    }

    public final String getRemarkAlias() {
        return remarkAlias;
    }

    public final String getRemarkText() {
        return remarkText;
    }

    public final String getSchools() {
        return schools;
    }

    public final Integer getIsDetail() {
        return isDetail;
    }

    public final Integer getIsRead() {
        return isRead;
    }

    public final Integer getIsStar() {
        return isStar;
    }

    public final String getUid() {
        return uid;
    }

    /**
     * The only mutator. remarkAlias takes part in equals and hashCode, so changing it alters the
     * hash of an instance already held in a hash-based set or used as a map key.
     */
    public final void setRemarkAlias(String remarkAlias) {
        this.remarkAlias = remarkAlias;
    }

    @Override
    public String toString() {
        return "UserExtResult(uid=" + this.uid + ", isStar=" + this.isStar + ", remarkAlias=" + this.remarkAlias + ", remarkText=" + this.remarkText + ", isDetail=" + this.isDetail + ", isRead=" + this.isRead + ", phones=" + this.phones + ", relations=" + this.relations + ", emails=" + this.emails + ", dates=" + this.dates + ", companies=" + this.companies + ", schools=" + this.schools + ", addrs=" + this.addrs + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return true;
        }
        if(!(obj instanceof UserRecord)){
            return false;
        }
        // All thirteen fields must match through the null-safe Intrinsics.areEqual. They are
        // checked in declaration order, stopping at the first mismatch.
        if(!Intrinsics.areEqual(this.uid, ((UserRecord)obj).uid)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isStar, ((UserRecord)obj).isStar)){
            return false;
        }
        if(!Intrinsics.areEqual(this.remarkAlias, ((UserRecord)obj).remarkAlias)){
            return false;
        }
        if(!Intrinsics.areEqual(this.remarkText, ((UserRecord)obj).remarkText)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isDetail, ((UserRecord)obj).isDetail)){
            return false;
        }
        if(!Intrinsics.areEqual(this.isRead, ((UserRecord)obj).isRead)){
            return false;
        }
        if(!Intrinsics.areEqual(this.phones, ((UserRecord)obj).phones)){
            return false;
        }
        if(!Intrinsics.areEqual(this.relations, ((UserRecord)obj).relations)){
            return false;
        }
        if(!Intrinsics.areEqual(this.emails, ((UserRecord)obj).emails)){
            return false;
        }
        if(!Intrinsics.areEqual(this.dates, ((UserRecord)obj).dates)){
            return false;
        }
        if(!Intrinsics.areEqual(this.companies, ((UserRecord)obj).companies)){
            return false;
        }
        if(!Intrinsics.areEqual(this.schools, ((UserRecord)obj).schools)){
            return false;
        }
        return Intrinsics.areEqual(this.addrs, ((UserRecord)obj).addrs);
    }

    @Override
    public int hashCode() {
        // Starts from uid's hash without a null check, which is safe because the constructor
        // rejects null. Each remaining field is then folded in with multiplier 31, and a null adds
        // 0. For example, uid hash h with isStar 1 gives 31*h + 1 after the first step.
        int result = this.uid.hashCode();
        result = result * 31 + (this.isStar!=null?this.isStar.hashCode():0);
        result = result * 31 + (this.remarkAlias!=null?this.remarkAlias.hashCode():0);
        result = result * 31 + (this.remarkText!=null?this.remarkText.hashCode():0);
        result = result * 31 + (this.isDetail!=null?this.isDetail.hashCode():0);
        result = result * 31 + (this.isRead!=null?this.isRead.hashCode():0);
        result = result * 31 + (this.phones!=null?this.phones.hashCode():0);
        result = result * 31 + (this.relations!=null?this.relations.hashCode():0);
        result = result * 31 + (this.emails!=null?this.emails.hashCode():0);
        result = result * 31 + (this.dates!=null?this.dates.hashCode():0);
        result = result * 31 + (this.companies!=null?this.companies.hashCode():0);
        result = result * 31 + (this.schools!=null?this.schools.hashCode():0);
        result = result * 31 + (this.addrs!=null?this.addrs.hashCode():0);

        return result;
    }

}
