/*
 * Pairs a phone string with a uid. Both start empty, and neither setter rejects null.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class ContactsReportItemResponse {
    private String phone = "";
    private String uid = "";

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }
}
