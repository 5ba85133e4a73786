/*
 * A mutable holder for a storage credential's access key, security token and endpoint. The
 * constructor sets securityToken to "" so it starts out non-null. accessKey and endpoint start as
 * null and stay null until they are set.
 */
package app.entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 存储凭证
 */
public final class CredentialInfo {
    private String accessKey;
    private String securityToken;
    private String endpoint;

    public CredentialInfo() {
        this.securityToken = "";
    }

    public final String getAccessKey() {
        return this.accessKey;
    }

    public final String getSecurityToken() {
        return this.securityToken;
    }

    public final String getEndpoint() {
        return this.endpoint;
    }

    public final void setAccessKey(@Nullable String accessKey) {
        this.accessKey = accessKey;
    }

    public final void setSecurityToken(@NotNull String securityToken) {
        this.securityToken = securityToken;
    }

    public final void setEndpoint(@Nullable String endpoint) {
        this.endpoint = endpoint;
    }
}
