/*
 * Holds the outcome of an authorization-code request: the code string, a ResultCode status and the
 * device id it belongs to. All three fields are non-null and are set once in the constructor, then
 * read through getters. equals, hashCode and toString are all built from those same three fields,
 * so two results with matching values behave as the same key in a map.
 */
package app.meeting.model;

import app.call.ResultCode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Meeting授权码返回模型
 *
 * @param authCode 授权码
 * @param errorCode 错误状态 参见：[ResultCode]
 * @param deviceId 授权码对应的deviceId
 */
public final class AuthCodeResult {
    private String authCode;
    private ResultCode errorCode;
    private String deviceId;

    public AuthCodeResult(String authCode, ResultCode errorCode, String deviceId) {
        Intrinsics.checkNotNullParameter(authCode, "authCode");
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.authCode = authCode;
        this.errorCode = errorCode;
        this.deviceId = deviceId;
    }

    /**
     * Bit 4 of mask replaces deviceId with an empty string before delegating to the checked
     * constructor; no other bit is read, so authCode and errorCode must still be non-null.
     */
    public AuthCodeResult(String authCode, ResultCode errorCode, String deviceId, int mask, DefaultConstructorMarker defaultConstructorMarker){
        this(authCode, errorCode, (mask & 4) != 0?"":deviceId);
    }

    public final String getAuthCode() {
        return this.authCode;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final ResultCode getErrorCode() {
        return this.errorCode;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof AuthCodeResult)) {
                return false;
            } else {
                AuthCodeResult that = (AuthCodeResult)other;
                if (!Intrinsics.areEqual(this.authCode, that.authCode)) {
                    return false;
                } else if (this.errorCode != that.errorCode) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.deviceId, that.deviceId);
                }
            }
        }
    }

    public int hashCode() {
        // Combines the same three fields in the order equals checks them, so equal results hash
        // alike.
        return (this.authCode.hashCode() * 31 + this.errorCode.hashCode()) * 31 + this.deviceId.hashCode();
    }

    public String toString() {
        return "AuthCodeResult(authCode=" + this.authCode + ", errorCode=" + this.errorCode + ", deviceId=" + this.deviceId + ')';
    }
}
