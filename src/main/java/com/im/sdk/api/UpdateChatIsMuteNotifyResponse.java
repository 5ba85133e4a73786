/*
 * Response whose JSON err_code is exposed as status; it starts at 0 and stays 0 when the key is
 * missing, since Gson runs the no-argument constructor.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateChatIsMuteNotifyResponse {
    @SerializedName("err_code")
    private Integer status;

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public UpdateChatIsMuteNotifyResponse() {
        this.status = 0;
    }
}
