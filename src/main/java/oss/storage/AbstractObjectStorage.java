/*
 * Base class for storage backends. It holds a bucket id that subclasses can change and a fixed OSS
 * instance, and it forwards lookups to that instance's delegate. prepareObject from
 * ObjectStorageApi is left for subclasses to implement. getObjectInfo and moveObject take a
 * Continuation and return whatever the delegate returns, which is the Kotlin suspend calling form.
 */
package oss.storage;

import app.chat.core.OSS;
import app.download2.AwsFileTransferManager;
import app.oss.transfer.OssPathCache;
import app.result.Result2;
import app.upload2.BucketInfoEntity;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractObjectStorage implements ObjectStorageApi {
    @NotNull
    private String bucketId;
    @NotNull
    private final OSS oss;

    public AbstractObjectStorage(@NotNull String str, @NotNull OSS oss) {
        Intrinsics.checkNotNullParameter(str, "expectBucketId");
        Intrinsics.checkNotNullParameter(oss, "oss");
        this.bucketId = str;
        this.oss = oss;
    }

    @Override // oss.storage.ObjectStorageApi
    public void evictCache(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "objectId");
        AwsFileTransferManager.Companion.getInstance().cancelDownload(str);
    }

    @NotNull
    public String getAccountKey() {
        return OssPathCache.Companion.getInstance().getOssPath();
    }

    @Nullable
    public Object getObjectInfo(@NotNull String str, @NotNull Continuation<? super BucketInfoEntity> continuation) {
        return this.oss.getDelegate().getMeetingByUid(str, continuation);
    }

    @Nullable
    public Object moveObject(@NotNull String str, @NotNull String str2, @NotNull Continuation<? super Result2<Boolean>> continuation) {
        return this.oss.getDelegate().checkMeetingUser(str, str2, continuation);
    }

    @NotNull
    public final OSS getOss() {
        return this.oss;
    }

    @NotNull
    protected final String getBucketId() {
        return this.bucketId;
    }

    /**
     * Lets subclasses replace the bucket id given to the constructor; passing null throws.
     */
    protected final void setBucketId(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.bucketId = str;
    }
}
