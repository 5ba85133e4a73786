/*
 * Four image failure kinds, from an expired token to a missing file.
 */
package app.chat.model;

public enum ImageErrorCode {
    TOKEN_EXPIRE, IMAGE_EXCEED_LIMIT_SIZE, FILE_NOT_EXIST, UNKNOWN
}
