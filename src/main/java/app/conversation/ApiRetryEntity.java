/*
 * Holds one interface retry record: a table id, the interface path and the request JSON, all as
 * non-null strings. Value equality covers all three fields, so two records match only when id,
 * path and request are all equal text.
 */
package app.conversation;

import androidx.annotation.NonNull;

/**
 * IM 接口重测
 */
public final class ApiRetryEntity {

    private String id;
    private String path;
    private String request;

    /**
     * @param id      接口重测表 id
     * @param path    接口路径
     * @param request 接口请求json
     */
    public ApiRetryEntity(@NonNull String id, @NonNull String path, @NonNull String request) {
        this.id = id;
        this.path = path;
        this.request = request;
    }

    /**
     * The no-arg form sets every field to an empty string, so equals and hashCode meet no null
     * unless a caller passes one in.
     */
    public ApiRetryEntity() {
        this("", "", "");
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    @NonNull
    public String getRequest() {
        return request;
    }

    public void setId(@NonNull String str) {
        id = str;
    }

    public void setPath(@NonNull String str) {
        path = str;
    }

    public void setRequest(@NonNull String str) {
        request = str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ApiRetryEntity)) return false;
        ApiRetryEntity item = (ApiRetryEntity) obj;
        if (!id.equals(item.id)) return false;
        if (!path.equals(item.path)) return false;
        if (!request.equals(item.request)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as ((id*31)+path)*31+request; with hashes 1, 2 and 3 that
        // gives 33*31+3 = 1026. Changing a field after the record is put in a hash set moves it to
        // a different bucket.
        int result = id.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + request.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "IMApiRetryEntity(id=" + id + ", path=" + path + ", requst=" + request + ")";
    }
}
