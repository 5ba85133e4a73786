/*
 * Exposes the video label string through a static getter; instances hold no state.
 */
package com.im.sdk.logic.content;

public final class VideoType {
    @org.jetbrains.annotations.NotNull
    private static java.lang.String videoType = "video";
    
    public VideoType() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String getVideoType() {
        return videoType;
    }
}
