/*
 * Single-field response; with no SerializedName, Gson matches the JSON key "status", which starts
 * at 0 when absent.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateUserNameResponse {
    private Integer status;

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public UpdateUserNameResponse() {
        this.status = 0;
    }
}
