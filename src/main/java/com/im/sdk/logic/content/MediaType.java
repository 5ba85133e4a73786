/*
 * Four media categories as a plain enum with no extra data.
 */
package com.im.sdk.logic.content;

public enum MediaType {
    IMAGE,
    FILE,
    VIDEO,
    AUDIO;
    
    MediaType() {
    }
}
