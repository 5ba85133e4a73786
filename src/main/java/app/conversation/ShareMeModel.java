/*
 * Pairs a user id with an aUid string. Both are non-null, start empty and have a setter each, and
 * toString quotes both values.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * 绑定的 uid
 */
public final class ShareMeModel {
    private String aUid;
    /**
     * 用户 id
     */
    private String uid;

    public ShareMeModel() {
        this.aUid = "";
        this.uid = "";
    }

    @NonNull
    public String getAUid() {
        return aUid;
    }

    @NonNull
    public String getUid() {
        return uid;
    }

    /**
     * Accepts any non-null string; nothing here ties the value to uid.
     */
    public void setAUid(@NonNull String uid_) {
        this.aUid = uid_;
    }

    public void setUid(@NonNull String id) {
        this.uid = id;
    }

    @NonNull
    public String toString() {
        return "IMShareMeModel(aUid='" + this.aUid + "', uid='" + this.uid + "')";
    }
}
