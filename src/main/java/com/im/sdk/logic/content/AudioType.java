/*
 * Exposes the audio label that the voice message factory passes to CacheFileName when naming
 * cached files.
 */
package com.im.sdk.logic.content;

public final class AudioType {
    @org.jetbrains.annotations.NotNull
    private static java.lang.String audioType = "audio";
    
    public AudioType() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public static final java.lang.String getAudioType() {
        return audioType;
    }
}
