/*
 * Single-field response; with no SerializedName, Gson matches the JSON key "code", which stays 0
 * when absent.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateUserAvatarResponse {
    private Integer code;

    public final Integer getCode() {
        return this.code;
    }

    public final void setCode(Integer code) {
        this.code = code;
    }

    public UpdateUserAvatarResponse() {
        this.code = 0;
    }
}
