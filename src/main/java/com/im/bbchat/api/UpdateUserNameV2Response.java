/*
 * Holds the reply to a V2 user-name update as read by Gson: err_code and err_msg map onto fields
 * that stay 0 and an empty string when the JSON omits them.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateUserNameV2Response {

    @SerializedName("err_code")
    private Integer errCode = 0;

    @SerializedName("err_msg")
    private String errMsg = "";

    public final Integer getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public final void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
