/*
 * Response mapping err_code to status and top_sequence to topSequence, both starting at 0 and kept
 * at 0 when absent from the JSON.
 */
package com.im.sdk.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class UpdateChatIsTopResponse {
    /**
     * This is a primitive int, so status cannot be null; topSequence is a Long and may be.
     */
    @SerializedName("err_code")
    private int status;
    @SerializedName("top_sequence")
    private Long topSequence;

    public final int getStatus() {
        return this.status;
    }

    public final Long getTopSequence() {
        return this.topSequence;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTopSequence(Long topSequence) {
        this.topSequence = topSequence;
    }

    public UpdateChatIsTopResponse() {
        this.status = 0;
        this.topSequence = 0L;
    }
}
