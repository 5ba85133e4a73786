/*
 * Gson-mapped result of a chat delete that reads err_code and err_msg into nullable fields; @Keep
 * stops shrinking from stripping the class.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class DeleteChatResponse {
    @SerializedName("err_code")
    private Integer errorCode;
    @SerializedName("err_msg")
    private String errorMsg;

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

    /**
     * Gson runs this no-argument constructor, so 0 and the empty message remain whenever a key is
     * absent from the JSON.
     */
    public DeleteChatResponse() {
        this.errorCode = 0;
        this.errorMsg = "";
    }
}
