/*
 * Holds the reply to a group-notice update as read by Gson: err_code and err_msg map onto fields
 * that stay 0 and an empty string when the JSON omits them.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateGroupNoticeResponse {

    @SerializedName("err_code")
    private Integer errorCode = 0;

    @SerializedName("err_msg")
    private String errorMsg = "";

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
