/*
 * Runs a list of OssInterceptor objects in order to produce a DownloadJob for one object in one
 * bucket. Each proceed call gives the interceptor at the current index a new chain that starts one
 * position further on. An interceptor can call proceed to pass control on, or it can return its
 * own job and stop there. Once the index passes the end of the list, an OriginalDownloader built
 * from the same objectId, bucketId and OSS is returned.
 */
package app.oss2;

import app.chat.core.OSS;
import app.download2.DownloadJob;
import app.thumb.OriginalDownloader;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OssInterceptorChainImpl implements OssInterceptor.Chain {
    private final OSS oss;

    private final String objectId;

    private final String bucketId;

    private final List<OssInterceptor> interceptors;

    private final int index;

    public OssInterceptorChainImpl(List<OssInterceptor> list, int i, String objectId, String bucketId, OSS oss) {
        Intrinsics.checkNotNullParameter(list, "interceptors");
        Intrinsics.checkNotNullParameter(objectId, "objectId");
        Intrinsics.checkNotNullParameter(bucketId, "bucketId");
        Intrinsics.checkNotNullParameter(oss, "oss");
        interceptors = list;
        index = i;
        this.objectId = objectId;
        this.bucketId = bucketId;
        this.oss = oss;
    }


    @Override
    public DownloadJob proceed() {
        // An empty list reaches this branch at index 0, and so does an interceptor at the end of
        // the list that calls proceed; both get the plain OriginalDownloader.
        if (index >= interceptors.size()) {
            return new OriginalDownloader(objectId, bucketId, oss);
        }
        // Each step gets a new chain and this chain's index is never changed, so calling proceed
        // twice on one chain runs the same interceptor again.
        OssInterceptorChainImpl next = new OssInterceptorChainImpl(interceptors, index + 1, objectId, bucketId, oss);
        OssInterceptor interceptor = interceptors.get(index);
        DownloadJob downloadJob = interceptor.intercept(next);
        return downloadJob;
    }


}
