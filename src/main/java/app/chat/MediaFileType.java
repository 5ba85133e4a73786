/*
 * Three media file kinds: image, video and UNKNOWN, with no fields or behaviour.
 */
package app.chat;

public enum MediaFileType {
    MEDIA_FILE_IMAGE,
    MEDIA_FILE_VIDEO,
    UNKNOWN
}
