/*
 * Response holding an error code and message, read from "err_code" and "err_msg". Both fields
 * start as 0 and an empty string, so a missing key keeps those values. The message setter rejects
 * null, but the code setter accepts it.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Keep
public final class BindThirdPartResponse {
    @SerializedName("err_code")
    private Integer errCode = 0;
    @SerializedName("err_msg")
    private String errMsg = "";

    public final Integer getErrCode() {
        return this.errCode;
    }

    public final void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final void setErrMsg(String errMsg) {
        Intrinsics.checkNotNullParameter(errMsg, "<set-?>");
        this.errMsg = errMsg;
    }
}
