/*
 * Holds an avatar-update reply with one status number, which is 0 until something sets it.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateUserAvatarResponse {
    private Integer status = 0;

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
