/*
 * Holds the reply to a remark-phone update, a status number and the err_msg text, with defaults
 * chosen by a bit mask.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateUserRemarkPhoneResponse {
    private Integer status;

    @SerializedName("err_msg")
    private String errorMsg;

    public UpdateUserRemarkPhoneResponse() {
        this(null, null, 3, null);
    }

    public UpdateUserRemarkPhoneResponse(Integer status, String errorMsg) {
        this.status = status;
        this.errorMsg = errorMsg;
    }

    public /* synthetic */ UpdateUserRemarkPhoneResponse(Integer status, String errorMsg, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces status with 0 and bit 2 replaces errorMsg with an empty string;
        // the no-argument constructor passes 3, which sets both bits, so it starts at 0 and "".
        this((mask & 1) != 0 ? Integer.valueOf(0) : status, (mask & 2) != 0 ? "" : errorMsg);
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
