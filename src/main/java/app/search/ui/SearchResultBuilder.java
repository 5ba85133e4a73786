/*
 * Turns group-member search matches into GroupMemberInfo rows for a results list, scoring each by
 * how much of the matching name field the keyword covers and highlighting the match. buildResults
 * asks MemberSearchHelper for matches in one group, fills each row with a display name, a signed
 * avatar URL and status, then checks remark alias, alias and name in that order, each step able to
 * override the score, title and subtitle set before it. highlightMatch supplies the colored text;
 * INSTANCE is the single instance.
 */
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

import kotlin.text.StringsKt;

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
        // A null or empty value gives an empty builder; an empty keyword gives the value
        // uncolored.
        if (value == null || value.length() == 0) {
            return new SpannableStringBuilder("");
        }
        if (TextUtils.isEmpty(keyword)) {
            return new SpannableStringBuilder(value);
        }
        SpannableStringBuilder str = new SpannableStringBuilder(value);
        ForegroundColorSpan color = new ForegroundColorSpan(ColorUtils.getColor(R.color.text_00C6DB));
        if (StringsKt.contains(str, keyword, true)) {
            // Both the check and the index ignore case, so a found match has an index of zero or
            // more; for value "Alice" and keyword "LI" the span covers positions 1 to 3.
            int index = StringsKt.indexOf(value, keyword, 0, true);
            str.setSpan(color, index, keyword.length() + index, 33);
        }
        return str;
    }

    public final Pair<Integer, List<GroupMemberInfo>> buildResults(String gid, String key, int totalCount) {
        // Without a group id or a keyword no search runs and the list is empty; totalCount is
        // passed through unchanged here and at the end.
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
            // A null uid becomes an empty string and a null role becomes 3.
            GroupMemberInfo u = new GroupMemberInfo(r.getGroupId(), uid == null ? "" : uid, null, null, null, null, Integer.valueOf(role == null ? 3 : role), null, r.getCreateTime(), r.getAdminTime(), null, null, 0, null, null, 0, 64700, null);
            // Display name precedence: remark alias if non-empty, otherwise alias, and if that is
            // also empty, name.
            if (r.getRemarkAlias() == null || r.getRemarkAlias().length() == 0) {
                u.setUserName(r.getAlias());
            } else {
                u.setUserName(r.getRemarkAlias());
            }
            if (u.getUserName() == null || u.getUserName().length() == 0) {
                u.setUserName(r.getName());
            }
            u.setGroupName(r.getAlias());
            // The avatar field holds JSON for a MediaInfo; when it parses to null, the signed URL
            // is built from null text and type.
            MediaInfo media = new Gson().fromJson(r.getAvatar(), MediaInfo.class);
            u.setAvatarUrl(MediaUrlBuilder.instance.buildSignedUrl(media == null ? null : media.getText(), media == null ? null : media.getFileType()));
            u.setAvatarInfo(media);
            u.setStatus(r.getStatus());
            u.setSearchTitle(u.getUserName());
            // Match percentage: share of the field's length covered by the keyword.
            int alias = 0;
            // Integer division: key "ab" in remark alias "abcd" gives 2*100/4 = 50. A
            // one-character keyword in a 101-character field gives 0, and the m > 0 check then
            // skips that field.
            int m = (r.getRemarkAlias() == null || r.getRemarkAlias().length() == 0) ? 0 : (key.length() * 100) / (r.getRemarkAlias() == null ? 1 : r.getRemarkAlias().length());
            if (r.getRemarkAlias() != null && StringsKt.contains(r.getRemarkAlias(), key, true) && m > 0) {
                u.setSearchPercent(m);
                u.setSearchTitle(highlightMatch(u.getUserName(), key));
            }
            int n = (r.getAlias() == null || r.getAlias().length() == 0) ? 0 : (key.length() * 100) / (r.getAlias() == null ? 1 : r.getAlias().length());
            // The alias score replaces the remark score only when larger, or when the remark alias
            // does not contain the key at all.
            if (r.getAlias() != null && StringsKt.contains(r.getAlias(), key, true) && n > 0) {
                if (n > m) {
                    u.setSearchPercent(n);
                } else if ((r.getRemarkAlias() == null || StringsKt.contains(r.getRemarkAlias(), key, true)) ? false : true) {
                    u.setSearchPercent(n);
                }
                // When a remark alias exists but did not match, the title stays the plain display
                // name and the subtitle shows the group nickname label with the alias highlighted.
                if (!(r.getRemarkAlias() == null || r.getRemarkAlias().length() == 0)) {
                    if (!(r.getRemarkAlias() == null || StringsKt.contains(r.getRemarkAlias(), key, true))) {
                        u.setSearchTitle(u.getUserName());
                        u.setSearchSubTitle(new SpannableStringBuilder(StringUtils.getString(R.string.group_nickname) + ": ").append(highlightMatch(r.getAlias(), key)));
                    } else {
                        u.setSearchTitle(highlightMatch(u.getUserName(), key));
                    }
                } else {
                    u.setSearchTitle(highlightMatch(u.getUserName(), key));
                }
            }
            if (r.getName() != null && r.getName().length() != 0) {
                alias = (key.length() * 100) / (r.getName() == null ? 1 : r.getName().length());
            }
            if (r.getName() != null && StringsKt.contains(r.getName(), key, true) && alias > 0) {
                // The name score wins against each other field when it is larger, or when that
                // field did not match; for m = 50 from a matching remark alias, n = 0 and a name
                // score of 40, none of these four branches fires and the score stays 50.
                if (alias > n && alias > m) {
                    u.setSearchPercent(alias);
                }
                if (alias <= n && alias > m && !(r.getAlias() == null || StringsKt.contains(r.getAlias(), key, true))) {
                    u.setSearchPercent(alias);
                }
                if (alias > n && alias <= m && !(r.getRemarkAlias() == null || StringsKt.contains(r.getRemarkAlias(), key, true))) {
                    u.setSearchPercent(alias);
                }
                if (alias <= n && alias <= m && !(r.getRemarkAlias() == null || StringsKt.contains(r.getRemarkAlias(), key, true)) && !(r.getAlias() == null || StringsKt.contains(r.getAlias(), key, true))) {
                    u.setSearchPercent(alias);
                }
                // Only when neither remark alias nor alias contains the key does the name drive
                // the text: with both empty the highlighted name is the title and the subtitle is
                // cleared, otherwise the name appears highlighted in a subtitle under its label.
                if (r.getRemarkAlias() == null || !StringsKt.contains(r.getRemarkAlias(), key, true)) {
                    if (r.getAlias() == null || !StringsKt.contains(r.getAlias(), key, true)) {
                        if ((r.getRemarkAlias() == null || r.getRemarkAlias().length() == 0) && (r.getAlias() == null || r.getAlias().length() == 0)) {
                            u.setSearchTitle(highlightMatch(r.getName(), key));
                            u.setSearchSubTitle("");
                        } else {
                            u.setSearchTitle(u.getUserName());
                            u.setSearchSubTitle(new SpannableStringBuilder(StringUtils.getString(R.string.name) + ": ").append(highlightMatch(r.getName(), key)));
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
