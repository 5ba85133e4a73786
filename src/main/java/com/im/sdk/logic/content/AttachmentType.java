/*
 * Exposes the label string for attachments through a static getter; instances hold no state.
 */
package com.im.sdk.logic.content;

public final class AttachmentType {
    @org.jetbrains.annotations.NotNull
    private static java.lang.String attachmentType = "attachment";
    
    public AttachmentType() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String getAttachmentType() {
        return attachmentType;
    }
}
