/*
 * Holds a bio-update reply with one status number, which is null until something sets it.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

@Keep
public final class UpdateUserBioResponse {
    private Integer status;

    public final Integer getStatus() {
        return this.status;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
