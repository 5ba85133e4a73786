/*
 * Response carrying an error code and message under "err_code" and "err_msg", plus a list of
 * ContactsReportItemResponse entries. The code and message start as 0 and an empty string. items
 * has no default, so it stays null when the payload lacks it, and callers must check before
 * iterating.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public final class ContactsReportResponse {
    @SerializedName("err_code")
    private Integer errorCode = 0;
    @SerializedName("err_msg")
    private String errorMsg = "";
    private List<ContactsReportItemResponse> items;

    public final Integer getErrorCode() {
        return this.errorCode;
    }

    public final void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMsg() {
        return this.errorMsg;
    }

    public final void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public final List<ContactsReportItemResponse> getItems() {
        return this.items;
    }

    public final void setItems(List<ContactsReportItemResponse> items) {
        this.items = items;
    }
}
