/*
 * Turns stored contact rows and conversation rows into UserProfile objects by decoding the JSON
 * columns they carry and working out local paths for their avatar images. mapUserEntity parses
 * each remark list column from its JSON string and copies the scalar columns into one positional
 * constructor call. It then parses the avatar JSON into MediaInfo and joins the media cache
 * directory with a cache name built from the pair that ImageSizeLimits.fixedLowSize returns, plus
 * the file type. mapDetailEntity does the same for a conversation and also reads its permission
 * JSON into a string-to-integer map. One mapper is shared through InstanceProvider, and it holds
 * the MediaCache taken when it is built.
 */
package converter.book;

import app.contact.UserProfile;
import app.entity.Conversation;
import app.entity.UserEntity;
import app.groupmember.UserRemarkAddressDto;
import app.groupmember.UserRemarkBirthDayDto;
import app.groupmember.UserRemarkCompanyDto;
import app.groupmember.UserRemarkEmailDto;
import app.groupmember.UserRemarkPhoneDto;
import app.groupmember.UserRemarkRelationDto;
import app.groupmember.UserRemarkSchoolDto;
import app.media.MediaInfo;
import app.util.ImageSizeLimits;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.GsonUtils;

import media.cache.MediaCache;

import app.chat.core.CacheFileName;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import or.o_2;

import kotlin.Pair;
import kotlin.Unit;

public final class BookMapper {
    /**
     * Lazy holder for the shared mapper; the static getInstance delegates to it, so both routes
     * return the same object.
     */
    public static final InstanceProvider factory = new InstanceProvider(null);
    /**
     * Volatile so that a mapper published by InstanceProvider is seen fully built by threads that
     * read it without the lock; it stays null until the first getInstance call or a setInstance.
     */
    private static volatile BookMapper instance;
    /**
     * Cache whose media path prefixes every avatar path this mapper writes; it is taken once from
     * the MediaCache singleton when the mapper is built.
     */
    private MediaCache store;

    private BookMapper() {
        this.store = MediaCache.companion.getInstance();
    }

    public BookMapper(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Goes through the provider, so it builds the mapper on first use rather than returning null.
     */
    public static final BookMapper getInstance() {
        return factory.getInstance();
    }

    /**
     * Replaces the shared mapper outright; passing null makes the next getInstance build a fresh
     * one.
     */
    public static final void setInstance(BookMapper bookMapper) {
        instance = bookMapper;
    }

    /**
     * Never returns null: every list column that is missing or fails to parse becomes null in the
     * profile, and the avatar fields fall back to the default-avatar values when the avatar column
     * is empty.
     */
    public final UserProfile mapUserEntity(UserEntity entity) {
        // A null entity fails here at once with an exception naming the parameter, before any
        // column is read.
        Intrinsics.checkNotNullParameter(entity, "userEntity");
        String phones = entity.getPhones();
        List phoneList;
        // A null phones column skips parsing and leaves phoneList null rather than empty.
        if (phones != null) {
            Iterable remarkPhones;
            try {
                try {
                    // Parsed as a list of UserRemarkPhoneDto with a Gson that serializes nulls;
                    // the inner catch logs and yields null, and the outer catch turns any
                    // remaining Throwable into null, so bad JSON never escapes this method.
                    remarkPhones = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), phones, GsonUtils.getListType(UserRemarkPhoneDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    remarkPhones = null;
                }
            } catch (Throwable e) {
                remarkPhones = null;
            }
            if (remarkPhones != null) {
                // Example: entries with val "123", "" and null keep only the first one; a list
                // whose values are all empty gives an empty collection, not null.
                Collection filtered = new ArrayList<>();
                for (Object item : remarkPhones) {
                    CharSequence val = ((UserRemarkPhoneDto) item).getVal();
                    // only phone entries that carry a value are kept
                    if (!(val == null || val.length() == 0)) {
                        filtered.add(item);
                    }
                }
                phoneList = o_2.q0(filtered);
            } else {
                phoneList = null;
            }
        } else {
            phoneList = null;
        }

        // Relations, emails, dates, companies, schools and addresses follow the same parse-or-null
        // pattern as phones, but they keep every parsed entry with no filtering on empty values.
        String relations = entity.getRelations();
        List relationList;
        if (relations != null) {
            try {
                try {
                    relationList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), relations, GsonUtils.getListType(UserRemarkRelationDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    relationList = null;
                }
            } catch (Throwable e) {
                relationList = null;
            }
        } else {
            relationList = null;
        }

        String emails = entity.getEmails();
        List emailList;
        if (emails != null) {
            try {
                try {
                    emailList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), emails, GsonUtils.getListType(UserRemarkEmailDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    emailList = null;
                }
            } catch (Throwable e) {
                emailList = null;
            }
        } else {
            emailList = null;
        }

        String birthdays = entity.getDates();
        List birthdayList;
        if (birthdays != null) {
            try {
                try {
                    birthdayList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), birthdays, GsonUtils.getListType(UserRemarkBirthDayDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    birthdayList = null;
                }
            } catch (Throwable e) {
                birthdayList = null;
            }
        } else {
            birthdayList = null;
        }

        String companies = entity.getCompanies();
        List companyList;
        if (companies != null) {
            try {
                try {
                    companyList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), companies, GsonUtils.getListType(UserRemarkCompanyDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    companyList = null;
                }
            } catch (Throwable e) {
                companyList = null;
            }
        } else {
            companyList = null;
        }

        String schools = entity.getSchools();
        List schoolList;
        if (schools != null) {
            try {
                try {
                    schoolList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), schools, GsonUtils.getListType(UserRemarkSchoolDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    schoolList = null;
                }
            } catch (Throwable e) {
                schoolList = null;
            }
        } else {
            schoolList = null;
        }

        String addresses = entity.getAddrs();
        List addressList;
        if (addresses != null) {
            try {
                try {
                    addressList = (List) GsonUtils.fromJson(new GsonBuilder().serializeNulls().create(), addresses, GsonUtils.getListType(UserRemarkAddressDto.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    addressList = null;
                }
            } catch (Throwable e) {
                addressList = null;
            }
        } else {
            addressList = null;
        }

        String uid = entity.getUid();
        String name = entity.getName();
        Integer starFlag = entity.getStar();
        String remark = entity.getRemarkText();
        Integer status = entity.getStatus();
        Integer type = entity.getType();
        Integer num = entity.getFriendShipStatus();
        // A missing friendship status is passed on as 0 instead of null.
        int friendStatus = num != null ? num.intValue() : 0;
        String phone = entity.getPhone();
        String code = entity.getPhonePrefix();
        Integer gender = entity.getGender();
        String region = entity.getRegion();
        String autoSign = entity.getBio();
        String accountId = entity.getBbId();
        int accountIdSetFlag = entity.getBbIdSet();
        String fName = entity.getFName();
        String lName = entity.getLName();
        String ticket = entity.getToken();
        String qrCode = entity.getQrCode();
        String remarkName = entity.getRemarkAlias();
        String remarkPhone = entity.getRemarkPhone();
        Integer md5 = entity.getFromWay();
        Integer subType = entity.getBlockStatus();
        Integer friendNode = entity.getStatus();
        String appId = entity.getApplyUid();
        String dept = entity.getFromId();
        Long userWalletBalance = entity.getAgreeTime();
        Integer userType = entity.getExtra();
        Integer editable = entity.getExtra();
        // Positional constructor: the nulls fill slots the row does not supply, and the two
        // integers before the marker are the constructor's default masks, so adding or moving a
        // parameter means changing both the argument order and those masks.
        UserProfile userProfile = new UserProfile(null, uid, name, null, null, null, null, starFlag, phone, code, accountId, status, qrCode, type, Integer.valueOf(friendStatus), subType, null, gender, null, region, null, autoSign, fName, lName, ticket, accountIdSetFlag, remarkName, remarkPhone, remark, md5, userWalletBalance, appId, dept, friendNode, phoneList, relationList, emailList, birthdayList, companyList, schoolList, addressList, userType, editable, null, 1376377, 2048, null);

        // Gson returns null for a null or empty defAvatar, which is why every MediaInfo read below
        // is null-checked; unlike the list columns, this parse is not wrapped, so malformed JSON
        // throws out of the method.
        MediaInfo mediaInfo = new Gson().fromJson(entity.getDefAvatar(), MediaInfo.class);
        userProfile.setAvatarThumb(mediaInfo);

        ImageSizeLimits imageSizeLimits = ImageSizeLimits.instance;
        // The cache name is built from the pair fixedLowSize returns, not from the stored width
        // and height, so the resulting path depends on the limited dimensions.
        Pair<Integer, Integer> fixedSize = imageSizeLimits.fixedLowSize(mediaInfo != null ? mediaInfo.getWidth() : null, mediaInfo != null ? mediaInfo.getHeight() : null);
        StringBuilder stringBuilder = new StringBuilder();
        CacheFileName.Factory companion = CacheFileName.Companion;
        // Shared fallback text for the second avatar below; it stays empty unless the avatar JSON
        // carries text.
        String avatarText = "";
        String text;
        if (mediaInfo == null || (text = mediaInfo.getText()) == null) {
            text = "";
        }
        // The avatar text keys the cache name; with no avatar info, an empty key is used.
        CacheFileName sandboxFile = companion.create(text);

        // local path of the size-limited image, followed by its file extension
        String resolvedAvatar = CacheFileName.buildName$default(sandboxFile, ((Number) fixedSize.getFirst()).intValue(), ((Number) fixedSize.getSecond()).intValue(), 0, 4, null);
        resolvedAvatar = stringBuilder.append(resolvedAvatar).append('.').append(mediaInfo != null ? mediaInfo.getFileType() : null).toString();

        // The default-avatar path is stored through setRegion, and the fallback below copies it
        // back with getRegion, so the two must stay paired.
        userProfile.setRegion(this.store.getMediaPath() + resolvedAvatar);

        CharSequence avatarJson2 = entity.getAvatar();
        // Only a non-empty avatar column gets its own MediaInfo and path; otherwise avatar and
        // signature reuse the default-avatar values.
        if (!(avatarJson2 == null || avatarJson2.length() == 0)) {
            MediaInfo mediaInfo2 = new Gson().fromJson(entity.getAvatar(), MediaInfo.class);
            userProfile.setAvatar(mediaInfo2);

            Pair<Integer, Integer> fixedSize2 = imageSizeLimits.fixedLowSize(mediaInfo2 != null ? mediaInfo2.getWidth() : null, mediaInfo2 != null ? mediaInfo2.getHeight() : null);

            StringBuilder stringBuilder2 = new StringBuilder();
            if (mediaInfo2 != null) {
                String text2 = mediaInfo2.getText();
                if (text2 != null) {
                    avatarText = text2;
                }
            }
            CacheFileName sandboxFile2 = companion.create(avatarText);
            String resolvedAvatar2 = CacheFileName.buildName$default(sandboxFile2, ((Number) fixedSize2.getFirst()).intValue(), ((Number) fixedSize2.getSecond()).intValue(), 0, 4, null);
            resolvedAvatar2 = stringBuilder2.append(resolvedAvatar2).append('.').append(mediaInfo2 != null ? mediaInfo2.getFileType() : null).toString();
            // The signature slot holds the full local avatar path; BookMergeMapper later copies it
            // as the member's avatar URL.
            userProfile.setSignature(this.store.getMediaPath() + resolvedAvatar2);
        } else {
            // Must run after setAvatarThumb and setRegion above, or these copies would be null.
            userProfile.setAvatar(userProfile.getAvatarThumb());
            userProfile.setSignature(userProfile.getRegion());
        }
        return userProfile;
    }


    /**
     * Lazily creates the shared BookMapper with double-checked locking on this provider; the
     * instance field is volatile, so the unsynchronized first read sees a fully built mapper.
     */
    public static final class InstanceProvider {
        private InstanceProvider() {
        }

        public InstanceProvider(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }


        public final BookMapper getInstance() {
            BookMapper bookMapper;
            BookMapper bookMapper2 = BookMapper.instance;
            if (bookMapper2 == null) {
                synchronized (this) {
                    BookMapper bookMapper3 = BookMapper.instance;
                    if (bookMapper3 == null) {
                        bookMapper3 = new BookMapper(null);
                        // Published through setInstance, the same entry point callers use to
                        // replace the mapper.
                        BookMapper.setInstance(bookMapper3);
                    }
                    bookMapper = bookMapper3;
                    Unit unit = Unit.INSTANCE;
                }
            } else {
                bookMapper = bookMapper2;
            }
            // Both branches leave a non-null mapper, so this check passes unless setInstance(null)
            // races with the read.
            Intrinsics.checkNotNull(bookMapper);
            return bookMapper;
        }
    }

    /**
     * Accepts a null conversation; the profile then has every conversation field null, friend
     * status 0, and no extras or signature path.
     */
    public final UserProfile mapDetailEntity(Conversation conversation) {
        // Parsed before the profile is built because the result goes into the constructor and is
        // reused for the path below; malformed JSON is not caught here.
        MediaInfo avatar = new Gson().fromJson(conversation != null ? conversation.getAvatar() : null, MediaInfo.class);

        UserProfile userProfile = new UserProfile(null, conversation != null ? conversation.getChatId() : null, conversation != null ? conversation.getName() : null, avatar, null, null, null, null, null, null, null, null, null, null, Integer.valueOf(0), null, null, null, conversation != null ? conversation.getIsExistInGroup() : null, null, null, null, null, null, null, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, conversation != null ? conversation.getOptions() : null, null, -278543, 3071, null);


        CharSequence extras = conversation != null ? conversation.getPermission() : null;
        // Permission JSON is read as a string-to-integer map only when it is non-empty; an empty
        // column leaves extras at the constructor default.
        if (!(extras == null || extras.length() == 0)) {
            Type type = new StringIntegerMapTypeToken().getType();
            Object fromJson = GsonUtils.fromJson(conversation != null ? conversation.getPermission() : (String) null, type);
            userProfile.setExtras((Map) fromJson);
        }
        CharSequence avatarJson2 = conversation != null ? conversation.getAvatar() : null;
        // The signature path is set only for a non-empty avatar column; for example, avatar JSON
        // with type "jpg" gives the media path, the built name, and ".jpg".
        if (!(avatarJson2 == null || avatarJson2.length() == 0)) {
            Pair<Integer, Integer> fixedSize = ImageSizeLimits.instance.fixedLowSize(avatar != null ? avatar.getWidth() : null, avatar != null ? avatar.getHeight() : null);
            StringBuilder stringBuilder = new StringBuilder();
            CacheFileName.Factory companion = CacheFileName.Companion;
            String text = avatar != null ? avatar.getText() : null;
            if (text == null) {
                text = "";  // 默认空字符串
            }
            CacheFileName sandboxFile = companion.create(text);
            String first = CacheFileName.buildName$default(sandboxFile, ((Number) fixedSize.getFirst()).intValue(), ((Number) fixedSize.getSecond()).intValue(), 0, 4, null);
            first = stringBuilder.append(first).append('.').append(avatar != null ? avatar.getFileType() : null).toString();
            userProfile.setSignature(this.store.getMediaPath() + first);
        }

        return userProfile;
    }
}
