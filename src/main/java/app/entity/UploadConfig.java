/*
 * A mutable upload descriptor: storage url, upload token, MIME type, status, name and key. token
 * starts as "", and the constructor sets status to 0. url, mimeType, name and key start as null.
 * None of the setters check their input.
 */
package app.entity;

public final class UploadConfig {
    /**
     * 存储url
     */
    private String url;

    /**
     * 上传token
     */
    private String token = "";

    /**
     * 类型
     */
    private String mimeType;

    /**
     * 状态
     */
    private Integer status;

    private String name;

    private String key;

    public UploadConfig() {
        this.status = 0;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final String getName() {
        return this.name;
    }

    public final String getKey() {
        return this.key;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    /**
     * This setter has no nullability annotation and no check, so null can replace the "" default.
     */
    public final void setToken(String token) {
        this.token = token;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Accepts null, so getStatus can return null even though the constructor stores 0.
     */
    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setKey(String key) {
        this.key = key;
    }
}
