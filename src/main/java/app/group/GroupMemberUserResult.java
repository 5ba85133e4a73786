/*
 * Carries one group member's profile data as a value object. The constructor takes all forty
 * values in declaration order, except that phonePrefix sits after token. Ten getters expose the
 * identity and group-related fields. toString, hashCode and equals each walk every field. equals
 * and hashCode stay consistent because both cover the same forty fields: nullable ones through
 * null-aware value comparison, and setBBId as a primitive. uid, id and phonePrefix are hashed
 * without a null check, so they must be non-null before an instance is hashed.
 */
package app.group;

import java.util.Objects;

public final class GroupMemberUserResult
{
    /**
     * uid and id are final and set once by the constructor. hashCode calls their hashCode
     * directly, so neither may be null.
     */
    private final String             uid;
    private final String             id;
    private String                   avatar;
    private String                   name;
    /**
     * Boxed Integer fields such as star, detail, read and role may be null, which is distinct from
     * 0. equals compares them with Objects.equals, and hashCode counts a null as 0.
     */
    private Integer                  star;
    private String                   remarkAlias;
    private String                   remarkPhone;
    private String                   remarkText;
    private Integer                  detail;
    private Integer                  friendShipStatus;
    private Integer                  fromWay;
    private Integer                  read;
    private String                   phone;
    private String                   extraPhone;
    private Integer                  gender;
    private String                   region;
    private String                   regionId;
    private String                   bio;
    private String                   bbId;
    /**
     * A primitive int, so it can never be null. equals compares it with != and hashCode adds it
     * through Integer.hashCode.
     */
    private final int              setBBId;
    private String                   firstName;
    private String                   lastName;
    private String                   qrCode;
    private String                   token;
    /**
     * Final like uid and id, and likewise dereferenced directly in hashCode, so a null value here
     * makes hashing throw.
     */
    private final String             phonePrefix;
    private Integer                  blockStatus;
    private Integer                   status;
    /**
     * The Long fields agreeTime, createTime and adminTime may be null. Long.hashCode folds the
     * high and low 32 bits together, so each contributes a single int.
     */
    private Long                     agreeTime;
    private String                   phones;
    private String                   relations;
    private String                   emails;
    private String                   dates;
    private String                   companies;
    private String                   schools;
    private String                   addresses;
    private String                   groupId;
    private String                   alias;
    private Integer                  role;
    private Long                     createTime;
    private Long                     adminTime;

//--------------------------------------------------------------------------------------------------

    public                          GroupMemberUserResult(String      uid,
                                                   String      id,
                                                   String      avatar,
                                                   String      name,
                                                   Integer     star,
                                                   String      remarkAlias,
                                                   String      remarkPhone,
                                                   String      remarkText,
                                                   Integer     detail,
                                                   Integer     friendShipStatus,
                                                   Integer     fromWay,
                                                   Integer     read,
                                                   String      phone,
                                                   String      extraPhone,
                                                   Integer     gender,
                                                   String      region,
                                                   String      regionId,
                                                   String      bio,
                                                   String      bbId,
                                                               int setBBId,
                                                   String      firstName,
                                                   String      lastName,
                                                   String      qrCode,
                                                   String      token,
                                                   String      phonePrefix,
                                                   Integer     blockStatus,
                                                   Integer     status,
                                                   Long        agreeTime,
                                                   String      phones,
                                                   String      relations,
                                                   String      emails,
                                                   String      dates,
                                                   String      companies,
                                                   String      schools,
                                                   String      addresses,
                                                   String      groupId,
                                                   String      alias,
                                                   Integer     role,
                                                   Long        createTime,
                                                   Long        adminTime)
    {
        // Calls Object's constructor explicitly; Java would insert this call anyway.
        super();

        this.uid                        = uid;
        this.id                         = id;
        this.avatar                     = avatar;
        this.name                       = name;
        this.star                       = star;
        this.remarkAlias                = remarkAlias;
        this.remarkPhone                = remarkPhone;
        this.remarkText                 = remarkText;
        this.detail                     = detail;
        this.friendShipStatus           = friendShipStatus;
        this.fromWay                    = fromWay;
        this.read                       = read;
        this.phone                      = phone;
        this.extraPhone                 = extraPhone;
        this.gender                     = gender;
        this.region                     = region;
        this.regionId                   = regionId;
        this.bio                        = bio;
        this.bbId                       = bbId;
        this.setBBId                    = setBBId;
        // phonePrefix is assigned between setBBId and firstName, out of declaration order. The
        // order has no effect, because no assignment reads another field.
        this.phonePrefix                = phonePrefix;
        this.firstName                 = firstName;
        this.lastName                   = lastName;
        this.qrCode                     = qrCode;
        this.token                      = token;
        this.blockStatus                = blockStatus;
        this.status                     = status;
        this.agreeTime                  = agreeTime;
        this.phones                     = phones;
        this.relations                  = relations;
        this.emails                     = emails;
        this.dates                      = dates;
        this.companies                  = companies;
        this.schools                    = schools;
        this.addresses                  = addresses;
        this.groupId                    = groupId;
        this.alias                      = alias;
        this.role                       = role;
        this.createTime                 = createTime;
        this.adminTime                  = adminTime;

    }

    /**
     * Only these ten fields have getters; the rest are reached inside this class only through
     * toString, equals and hashCode.
     */
    public final Long       getAdminTime()      { return adminTime; }
    public final String     getAlias()          { return alias; }
    public final String     getAvatar()         { return avatar; }
    public final Long       getCreateTime()     { return createTime; }
    public final String     getGroupId()        { return groupId; }
    public final String     getName()           { return name; }
    public final String     getRemarkAlias()    { return remarkAlias; }
    public final Integer    getRole()           { return role; }
    public final Integer    getStatus()         { return status; }
    public final String     getUid()            { return uid; }


    //----------------------------------------------------------------------------------------------

    @Override
    public String toString()
    {
        // Reserves room for 0x400, or 1024, characters up front so the long label list can be
        // appended without early regrowth; longer output simply grows the buffer.
        StringBuilder sb = new StringBuilder(0x400);
        // Several labels differ from the field names, so search logs by label: star prints as
        // isStar, detail as isDetail, read as isRead, setBBId as isSetBBId, firstName as fName,
        // lastName as lName, and addresses as addrs. Null fields print as the text null. Every
        // field, including token and the phone fields, is written out as stored.
        sb.append( "GroupMemberUserResult(" );   sb.append( "uid=" );   sb.append( this.uid );   sb.append( ", id=" );   sb.append( this.id );   sb.append( ", avatar=" );   sb.append( this.avatar );   sb.append( ", name=" );   sb.append( this.name );   sb.append( ", isStar=" );   sb.append( this.star );   sb.append( ", remarkAlias=" );   sb.append( this.remarkAlias );   sb.append( ", remarkPhone=" );   sb.append( this.remarkPhone );   sb.append( ", remarkText=" );   sb.append( this.remarkText );   sb.append( ", isDetail=" );   sb.append( this.detail );   sb.append( ", friendShipStatus=" );   sb.append( this.friendShipStatus );   sb.append( ", fromWay=" );   sb.append( this.fromWay );   sb.append( ", isRead=" );   sb.append( this.read );   sb.append( ", phone=" );   sb.append( this.phone );   sb.append( ", extraPhone=" );   sb.append( this.extraPhone );   sb.append( ", gender=" );   sb.append( this.gender );   sb.append( ", region=" );   sb.append( this.region );   sb.append( ", regionId=" );   sb.append( this.regionId );   sb.append( ", bio=" );   sb.append( this.bio );   sb.append( ", bbId=" );   sb.append( this.bbId );   sb.append( ", isSetBBId=" );   sb.append( this.setBBId );   sb.append( ", fName=" );   sb.append( this.firstName );   sb.append( ", lName=" );   sb.append( this.lastName );   sb.append( ", qrCode=" );   sb.append( this.qrCode );   sb.append( ", token=" );   sb.append( this.token );   sb.append( ", phonePrefix=" );   sb.append( this.phonePrefix );   sb.append( ", blockStatus=" );   sb.append( this.blockStatus );   sb.append( ", status=" );   sb.append( this.status );   sb.append( ", agreeTime=" );   sb.append( this.agreeTime );   sb.append( ", phones=" );   sb.append( this.phones );   sb.append( ", relations=" );   sb.append( this.relations );   sb.append( ", emails=" );   sb.append( this.emails );   sb.append( ", dates=" );   sb.append( this.dates );   sb.append( ", companies=" );   sb.append( this.companies );   sb.append( ", schools=" );   sb.append( this.schools );   sb.append( ", addrs=" );   sb.append( this.addresses );   sb.append( ", groupId=" );   sb.append( this.groupId );   sb.append( ", alias=" );   sb.append( this.alias );   sb.append( ", role=" );   sb.append( this.role );   sb.append( ", createTime=" );   sb.append( this.createTime );   sb.append( ", adminTime=" );   sb.append( this.adminTime );   sb.append( ")" );
        return sb.toString();
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public int hashCode()
    {
        // Folds each field into the running result in declaration order, multiplying by 31 before
        // each add, which covers the same fields equals compares. Example: uid "a" (hash 97) and
        // id "b" (hash 98) give 97 * 31 + 98 = 3105. A null avatar then gives 3105 * 31 + 0 =
        // 96255.
        int result = uid.hashCode();
        result = result * 31 + id.hashCode();
        result = result * 31 + (avatar == null ? 0 : avatar.hashCode());
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + (star == null ? 0 : star.hashCode());
        result = result * 31 + (remarkAlias == null ? 0 : remarkAlias.hashCode());
        result = result * 31 + (remarkPhone == null ? 0 : remarkPhone.hashCode());
        result = result * 31 + (remarkText == null ? 0 : remarkText.hashCode());
        result = result * 31 + (detail == null ? 0 : detail.hashCode());
        result = result * 31 + (friendShipStatus == null ? 0 : friendShipStatus.hashCode());
        result = result * 31 + (fromWay == null ? 0 : fromWay.hashCode());
        result = result * 31 + (read == null ? 0 : read.hashCode());
        result = result * 31 + (phone == null ? 0 : phone.hashCode());
        result = result * 31 + (extraPhone == null ? 0 : extraPhone.hashCode());
        result = result * 31 + (gender == null ? 0 : gender.hashCode());
        result = result * 31 + (region == null ? 0 : region.hashCode());
        result = result * 31 + (regionId == null ? 0 : regionId.hashCode());
        result = result * 31 + (bio == null ? 0 : bio.hashCode());
        result = result * 31 + (bbId == null ? 0 : bbId.hashCode());
        // Integer.hashCode returns the int itself, so a setBBId of 1 adds exactly 1 after the
        // multiply.
        result = result * 31 + Integer.hashCode(setBBId);
        result = result * 31 + (firstName == null ? 0 : firstName.hashCode());
        result = result * 31 + (lastName == null ? 0 : lastName.hashCode());
        result = result * 31 + (qrCode == null ? 0 : qrCode.hashCode());
        result = result * 31 + (token == null ? 0 : token.hashCode());
        // No null guard here, unlike its neighbours, so phonePrefix must be non-null when hashing.
        result = result * 31 + phonePrefix.hashCode();
        result = result * 31 + (blockStatus == null ? 0 : blockStatus.hashCode());
        result = result * 31 + (status == null ? 0 : status.hashCode());
        result = result * 31 + (agreeTime == null ? 0 : agreeTime.hashCode());
        result = result * 31 + (phones == null ? 0 : phones.hashCode());
        result = result * 31 + (relations == null ? 0 : relations.hashCode());
        result = result * 31 + (emails == null ? 0 : emails.hashCode());
        result = result * 31 + (dates == null ? 0 : dates.hashCode());
        result = result * 31 + (companies == null ? 0 : companies.hashCode());
        result = result * 31 + (schools == null ? 0 : schools.hashCode());
        result = result * 31 + (addresses == null ? 0 : addresses.hashCode());
        result = result * 31 + (groupId == null ? 0 : groupId.hashCode());
        result = result * 31 + (alias == null ? 0 : alias.hashCode());
        result = result * 31 + (role == null ? 0 : role.hashCode());
        result = result * 31 + (createTime == null ? 0 : createTime.hashCode());
        result = result * 31 + (adminTime == null ? 0 : adminTime.hashCode());
        // Multiplying by 31 forty times overflows int and wraps silently, so the result may be
        // negative; hash-based collections accept any int.
        return result;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public boolean equals(Object rhs)
    {
        // Identity shortcut that skips the forty comparisons when both references point to the
        // same object.
        if(rhs == this) return true;
        // instanceof also returns false for null. Because the class is final, no subclass can make
        // equals asymmetric.
        if (!(rhs instanceof GroupMemberUserResult))
        {
            return false;
        }
        GroupMemberUserResult rhsCasted = (GroupMemberUserResult) rhs;
        // Objects.equals treats two nulls as equal and compares boxed Integer and Long values by
        // value, not by reference. So two separately boxed 1000s still match.
        if(!Objects.equals(this.uid, rhsCasted.uid)) return false;
        if(!Objects.equals(this.id, rhsCasted.id)) return false;
        if(!Objects.equals(this.avatar, rhsCasted.avatar)) return false;
        if(!Objects.equals(this.name, rhsCasted.name)) return false;
        if(!Objects.equals(this.star, rhsCasted.star)) return false;
        if(!Objects.equals(this.remarkAlias, rhsCasted.remarkAlias)) return false;
        if(!Objects.equals(this.remarkPhone, rhsCasted.remarkPhone)) return false;
        if(!Objects.equals(this.remarkText, rhsCasted.remarkText)) return false;
        if(!Objects.equals(this.detail, rhsCasted.detail)) return false;
        if(!Objects.equals(this.friendShipStatus, rhsCasted.friendShipStatus)) return false;
        if(!Objects.equals(this.fromWay, rhsCasted.fromWay)) return false;
        if(!Objects.equals(this.read, rhsCasted.read)) return false;
        if(!Objects.equals(this.phone, rhsCasted.phone)) return false;
        if(!Objects.equals(this.extraPhone, rhsCasted.extraPhone)) return false;
        if(!Objects.equals(this.gender, rhsCasted.gender)) return false;
        if(!Objects.equals(this.region, rhsCasted.region)) return false;
        if(!Objects.equals(this.regionId, rhsCasted.regionId)) return false;
        if(!Objects.equals(this.bio, rhsCasted.bio)) return false;
        if(!Objects.equals(this.bbId, rhsCasted.bbId)) return false;
        // setBBId is a primitive, so plain != is the right comparison here.
        if(this.setBBId != rhsCasted.setBBId) return false;
        if(!Objects.equals(this.firstName, rhsCasted.firstName)) return false;
        if(!Objects.equals(this.lastName, rhsCasted.lastName)) return false;
        if(!Objects.equals(this.qrCode, rhsCasted.qrCode)) return false;
        if(!Objects.equals(this.token, rhsCasted.token)) return false;
        if(!Objects.equals(this.phonePrefix, rhsCasted.phonePrefix)) return false;
        if(!Objects.equals(this.blockStatus, rhsCasted.blockStatus)) return false;
        if(!Objects.equals(this.status, rhsCasted.status)) return false;
        if(!Objects.equals(this.agreeTime, rhsCasted.agreeTime)) return false;
        if(!Objects.equals(this.phones, rhsCasted.phones)) return false;
        if(!Objects.equals(this.relations, rhsCasted.relations)) return false;
        if(!Objects.equals(this.emails, rhsCasted.emails)) return false;
        if(!Objects.equals(this.dates, rhsCasted.dates)) return false;
        if(!Objects.equals(this.companies, rhsCasted.companies)) return false;
        if(!Objects.equals(this.schools, rhsCasted.schools)) return false;
        if(!Objects.equals(this.addresses, rhsCasted.addresses)) return false;
        if(!Objects.equals(this.groupId, rhsCasted.groupId)) return false;
        if(!Objects.equals(this.alias, rhsCasted.alias)) return false;
        if(!Objects.equals(this.role, rhsCasted.role)) return false;
        if(!Objects.equals(this.createTime, rhsCasted.createTime)) return false;
        if(!Objects.equals(this.adminTime, rhsCasted.adminTime)) return false;
        // Reached only after all forty fields have matched in declaration order; the first
        // mismatch returns false earlier.
        return true;
    }
}
