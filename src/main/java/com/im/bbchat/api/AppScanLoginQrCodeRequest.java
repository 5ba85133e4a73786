/*
 * Request body carrying a single int array code. The no-argument constructor passes mask 1, which
 * makes code an empty array. The other constructors and the setter reject null.
 */
package com.im.bbchat.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class AppScanLoginQrCodeRequest {
    private int[] code;

    public AppScanLoginQrCodeRequest() {
        this((int[]) null, 1, (DefaultConstructorMarker) null);
    }

    // Each set bit of mask replaces the matching argument with its default value
    public AppScanLoginQrCodeRequest(int[] code, int mask, DefaultConstructorMarker marker) {
        // Mask 0 keeps the caller's code, which must then be non-null.
        this((mask & 1) != 0 ? new int[0] : code);
    }

    public AppScanLoginQrCodeRequest(int[] code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    public final int[] getCode() {
        return this.code;
    }

    public final void setCode(int[] code) {
        Intrinsics.checkNotNullParameter(code, "<set-?>");
        this.code = code;
    }
}
