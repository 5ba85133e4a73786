/*
 * A write-only holder for a profile's name, remark and signature. Each starts as "" and its setter
 * rejects null. The class has no getters.
 */
package chat.model;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditor {
    private String name = "";
    private String remark = "";
    private String signature = "";

    public ProfileEditor() {
    }

    public final void setRemark(String remark) {
        Intrinsics.checkNotNullParameter(remark, "<set-?>");
        this.remark = remark;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setSignature(String signature) {
        Intrinsics.checkNotNullParameter(signature, "<set-?>");
        this.signature = signature;
    }
}
