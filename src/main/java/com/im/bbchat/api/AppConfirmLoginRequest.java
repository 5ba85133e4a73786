/*
 * Request body holding an int array code and an authorization time. Gson writes the time under the
 * "authorized_time" key and code under its field name. The no-argument constructor passes mask 3,
 * so both values take their defaults: an empty array and 0.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AppConfirmLoginRequest {
    @SerializedName("authorized_time")
    private long authorizedTime;
    /**
     * Through the constructors and setter this is never null, because both reject null. By default
     * it starts as an empty array.
     */
    private int[] code;

    public AppConfirmLoginRequest() {
        this((int[]) null, 0, 3, (DefaultConstructorMarker) null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public AppConfirmLoginRequest(int[] code, long authorizedTime, int mask, DefaultConstructorMarker marker) {
        // With mask 0, the caller's code is used and must be non-null. Otherwise the next
        // constructor throws.
        this((mask & 1) != 0 ? new int[0] : code, (mask & 2) != 0 ? 0 : authorizedTime);
    }

    public AppConfirmLoginRequest(int[] code, long authorizedTime) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.authorizedTime = authorizedTime;
    }

    public final int[] getCode() {
        return this.code;
    }

    public final void setCode(int[] code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }

    public final long getAuthorizedTime() {
        return this.authorizedTime;
    }

    public final void setAuthorizedTime(long authorizedTime) {
        this.authorizedTime = authorizedTime;
    }
}
