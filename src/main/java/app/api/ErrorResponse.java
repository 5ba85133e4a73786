/*
 * Reads an error code and message from the JSON keys err_code and err_msg. Built without
 * arguments, the code defaults to 0 and the message to an empty string. Only the code has a
 * getter.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ErrorResponse {

    @SerializedName("err_code")
    private Integer errCode;

    @SerializedName("err_msg")
    private String errMsg;

    public ErrorResponse(Integer errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public ErrorResponse(Integer errCode, String errMsg, int mask, DefaultConstructorMarker marker) {
        // Bit 1 substitutes 0 for the code, and bit 2 substitutes an empty string for the message.
        this((mask & 1) != 0 ? Integer.valueOf(0) : errCode, (mask & 2) != 0 ? "" : errMsg);
    }

    public ErrorResponse() {
        this(null, null, 3, null);
    }

    
    public final Integer getErrCode() {
        return this.errCode;
    }
}
