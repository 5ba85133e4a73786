/*
 * Two target kinds for mentions, each carrying a fixed code string that getCode returns.
 */
package com.im.sdk.logic.content;

public enum AtTargetType {
    AT_TYPE_USER("u"),
    AT_TYPE_TEXT("t");
    private final java.lang.String code;
    
    AtTargetType(java.lang.String code) {
        this.code = code;
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.lang.String getCode() {
        return code;
    }
}
