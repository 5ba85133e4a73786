package com.im.bbchat.api;

import androidx.annotation.Keep;

import zc.c_2;

@Keep
public final class UpdateGroupNoticeResponse {

    /**
     * Both fields start as zero and empty so a reply that omits them reads as code 0 with no
     * message.
     */
    @c_2("err_code")
    private Integer errorCode = 0;

    @c_2("err_msg")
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
