/*
 * Declares an interceptor that turns a Chain into a DownloadJob, either by calling proceed or by
 * returning its own job.
 */
package app.oss2;

import app.download2.DownloadJob;

public interface OssInterceptor {

    DownloadJob intercept(Chain chain);

    interface Chain {

        DownloadJob proceed();

    }

}
