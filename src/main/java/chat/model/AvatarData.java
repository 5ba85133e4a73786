/*
 * A read-only holder for an avatar path and raw bytes; no member of the class assigns either
 * field.
 */
package chat.model;

public final class AvatarData {
    private String path;
    private byte[] data;

    public AvatarData() {
    }

    public final String getPath() {
        return path;
    }

    public final byte[] getData() {
        return data;
    }
}
