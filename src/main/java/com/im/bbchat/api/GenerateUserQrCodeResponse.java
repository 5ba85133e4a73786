/*
 * Holds a user QR code reply and converts it into a QrCodeEntity. Gson fills the fields from the
 * annotated JSON keys. toQrCodeEntity copies the caller's id, the expiry (0 when null) and the
 * prefix (empty when null), and stores the value bytes as URL-safe Base64 text. Unlike the group
 * reply, it carries no creation time, so the entity's create time is never set by this class.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.EncodeUtils;
import com.im.bbchat.db.model.QrCodeEntity;

import kotlin.text.StringsKt;

import com.google.gson.annotations.SerializedName;

@Keep
public final class GenerateUserQrCodeResponse {
    @SerializedName("err_code")
    private Integer errorCode;
    @SerializedName("err_msg")
    private String errorMsg;
    private Long expire;
    @SerializedName("url_pre")
    private String urlPre;
    @SerializedName("value")
    private byte[] value;

    public GenerateUserQrCodeResponse() {
        // Mask 31 sets all five low bits, so every field takes its default: empty strings, an
        // empty byte array and zeros.
        this((String) null, (byte[]) null, (Long) null, (Integer) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public GenerateUserQrCodeResponse(String urlPre, byte[] value, Long expire, Integer errorCode, String errorMsg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : urlPre, (mask & 2) != 0 ? new byte[0] : value, (mask & 4) != 0 ? Long.valueOf(0L) : expire, (mask & 8) != 0 ? Integer.valueOf(0) : errorCode, (mask & 16) != 0 ? "" : errorMsg);
    }

    /**
     * No null checks, so Gson or callers may leave any field null. toQrCodeEntity guards each one.
     */
    public GenerateUserQrCodeResponse(String urlPre, byte[] value, Long expire, Integer errorCode, String errorMsg) {
        this.urlPre = urlPre;
        this.value = value;
        this.expire = expire;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public final String getUrlPre() {
        return this.urlPre;
    }

    public final void setUrlPre(String urlPre) {
        this.urlPre = urlPre;
    }

    public final byte[] getValue() {
        return this.value;
    }

    public final void setValue(byte[] value) {
        this.value = value;
    }

    public final Long getExpire() {
        return this.expire;
    }

    public final void setExpire(Long expire) {
        this.expire = expire;
    }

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

    /**
     * Returns a new entity on each call, and id must be non-null. Example: expire 600 and urlPre
     * null give an expire time of 600 and an empty preUrl.
     */
    public final QrCodeEntity toQrCodeEntity(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        QrCodeEntity qrCode = new QrCodeEntity();
        qrCode.setId(id);
        qrCode.setExpireTime(this.expire != null ? this.expire.longValue() : 0);
        String str = this.urlPre;
        if (str == null) {
            str = "";
        }
        qrCode.setPreUrl(str);
        byte[] bytes = this.value;
        // Null or empty bytes skip encoding, leaving the code unset.
        if (bytes != null && bytes.length != 0) {
            try {
                // Base64 text made URL-safe; on failure the code stays unset
                String encodeBase64ToString = EncodeUtils.base64Encode2String(bytes);
                Intrinsics.checkNotNullExpressionValue(encodeBase64ToString, "code");
                String code = StringsKt.replace(encodeBase64ToString, "/", "_", false);
                // Example: Base64 text "a+b/c=" becomes "a-b_c=". '/' is replaced first, then '+',
                // and any '=' padding stays.
                String code2 = StringsKt.replace(code, "+", "-", false);
                qrCode.setCode(code2);
            } catch (Exception e) {
            }
        }
        return qrCode;
    }
}
