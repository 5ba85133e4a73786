package app.search.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.contact.GroupMemberInfo;
import app.group.GroupMemberUserResult;
import app.media.MediaInfo;

import urlsign.MediaUrlBuilder;

import chat.MemberSearchHelper;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.im.bbc.R;

import is.StringsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import com.google.gson.Gson;

public final class SearchResultBuilder {
    public static final SearchResultBuilder INSTANCE = new SearchResultBuilder();

    private SearchResultBuilder() {
    }

    // Colors the first case-insensitive occurrence of keyword inside value.
    private final SpannableStringBuilder highlightMatch(String value, String keyword) {
        if (value == null || value.length() == 0) {
            return new SpannableStringBuilder("");
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableStringBuilder(value);
        }
        SpannableStringBuilder str = new SpannableStringBuilder(value);
        ForegroundColorSpan color = new ForegroundColorSpan(ColorUtils.getColor(R.color.text_00C6DB));
        if (StringsKt.K(str, keyword, true)) {
            int index = StringsKt.X(value, keyword, 0, true, 2, null);
            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not coloured.
            // The index comes from value but the span lies on str, which holds the same text.
            str.setSpan(color, index, keyword.length() + index, 33);
        }
        return str;
    }

    /**
     * Returns the given totalCount unchanged with an empty list when the group id or key is
     * missing.
     */
    public final Pair<Integer, List<GroupMemberInfo>> buildResults(String gid, String key, int totalCount) {
        if (gid == null || gid.length() == 0) {
            return new Pair<>(totalCount, new ArrayList<>());
        }
        if (key == null || key.length() == 0) {
            return new Pair<>(totalCount, new ArrayList<>());
        }
        List<GroupMemberUserResult> matches = MemberSearchHelper.INSTANCE.search(key, gid);
        List<GroupMemberInfo> result = new ArrayList<>();
        for (GroupMemberUserResult r : matches) {
            String uid = r.getUid();
            Integer role = r.getRole();
            // A missing role defaults to 3 and a missing uid to an empty string.
            GroupMemberInfo u = new GroupMemberInfo(uid == null ? "" : uid, r.getGroupId(), null, null, null, null, Integer.valueOf(role == null ? 3 : role), null, r.getJoinTime(), r.getInviter(), null, null, 0, null, null, 0, 64700, null);
            // Display name prefers the remark, then the group nickname, then the nickname.
            if (r.getRemark() == null || r.getRemark().length() == 0) {
                u.setUserName(r.getGroupNickname());
            } else {
                u.setUserName(r.getRemark());
            }
            if (u.getUserName() == null || u.getUserName().length() == 0) {
                u.setUserName(r.getNickname());
            }
            u.setGroupName(r.getGroupNickname());
            MediaInfo media = new Gson().i(r.getAvatarJson(), MediaInfo.class);
            u.setAvatarUrl(MediaUrlBuilder.INSTANCE.build(media == null ? null : media.getPath(), media == null ? null : media.getDomain()));
            u.setAvatarInfo(media);
            u.setStatus(r.getStatus());
            u.setSearchTitle(u.getUserName());
            // Match percentage: share of the field's length covered by the keyword.
            int alias = 0;
            // m is the key length as a percent of the remark length, integer-divided: key "ab"
            // against remark "abcde" gives 200/5 = 40. An empty remark gives 0, so it never sets a
            // percent.
            int m = (r.getRemark() == null || r.getRemark().length() == 0) ? 0 : (key.length() * 100) / (r.getRemark() == null ? 1 : r.getRemark().length());
            if (r.getRemark() != null && StringsKt.K(r.getRemark(), key, true) && m > 0) {
                u.setSearchPercent(m);
                u.setSearchTitle(highlightMatch(u.getUserName(), key));
            }
            int n = (r.getGroupNickname() == null || r.getGroupNickname().length() == 0) ? 0 : (key.length() * 100) / (r.getGroupNickname() == null ? 1 : r.getGroupNickname().length());
            if (r.getGroupNickname() != null && StringsKt.K(r.getGroupNickname(), key, true) && n > 0) {
                // The group nickname percent replaces the remark percent when it is higher, or
                // when the remark does not contain the key.
                if (n > m) {
                    u.setSearchPercent(n);
                } else if ((r.getRemark() == null || StringsKt.K(r.getRemark(), key, true)) ? false : true) {
                    u.setSearchPercent(n);
                }
                if (!(r.getRemark() == null || r.getRemark().length() == 0)) {
                    if (!(r.getRemark() == null || StringsKt.K(r.getRemark(), key, true))) {
                        u.setSearchTitle(u.getUserName());
                        u.setSearchSubTitle(new SpannableStringBuilder(StringUtils.getString(R.string.group_nickname) + ": ").append(highlightMatch(r.getGroupNickname(), key)));
                    } else {
                        u.setSearchTitle(highlightMatch(u.getUserName(), key));
                    }
                } else {
                    u.setSearchTitle(highlightMatch(u.getUserName(), key));
                }
            }
            if (r.getNickname() != null && r.getNickname().length() != 0) {
                alias = (key.length() * 100) / (r.getNickname() == null ? 1 : r.getNickname().length());
            }
            if (r.getNickname() != null && StringsKt.K(r.getNickname(), key, true) && alias > 0) {
                // Nickname percent wins when it beats both other scores, or when every field it
                // does not beat fails to contain the key.
                if (alias > n && alias > m) {
                    u.setSearchPercent(alias);
                }
                if (alias <= n && alias > m && !(r.getGroupNickname() == null || StringsKt.K(r.getGroupNickname(), key, true))) {
                    u.setSearchPercent(alias);
                }
                if (alias > n && alias <= m && !(r.getRemark() == null || StringsKt.K(r.getRemark(), key, true))) {
                    u.setSearchPercent(alias);
                }
                if (alias <= n && alias <= m && !(r.getRemark() == null || StringsKt.K(r.getRemark(), key, true)) && !(r.getGroupNickname() == null || StringsKt.K(r.getGroupNickname(), key, true))) {
                    u.setSearchPercent(alias);
                }
                if (r.getRemark() == null || !StringsKt.K(r.getRemark(), key, true)) {
                    if (r.getGroupNickname() == null || !StringsKt.K(r.getGroupNickname(), key, true)) {
                        // With no remark and no group nickname, the highlighted nickname is the
                        // title. Otherwise the title stays the display name and the match appears
                        // as a "name:" subtitle.
                        if ((r.getRemark() == null || r.getRemark().length() == 0) && (r.getGroupNickname() == null || r.getGroupNickname().length() == 0)) {
                            u.setSearchTitle(highlightMatch(r.getNickname(), key));
                            u.setSearchSubTitle("");
                        } else {
                            u.setSearchTitle(u.getUserName());
                            u.setSearchSubTitle(new SpannableStringBuilder(StringUtils.getString(R.string.name) + ": ").append(highlightMatch(r.getNickname(), key)));
                        }
                    } else {
                        u.setSearchTitle(highlightMatch(u.getUserName(), key));
                    }
                } else {
                    u.setSearchTitle(highlightMatch(u.getUserName(), key));
                    u.setSearchSubTitle("");
                }
            }
            result.add(u);
        }
        return new Pair<>(totalCount, result);
    }
}
