/*
 * Each method builds a new object of a different class and passes the same OSS instance to its
 * constructor. The private constructor leaves INSTANCE as the only factory.
 */
package app.media2;

import app.chat.core.OSS;

public final class OssFactory {
     public static final OssFactory INSTANCE = new OssFactory();

     private OssFactory() {}

     public final SelectAttachment newUploader(OSS oss){
        return new SelectAttachment(oss);
     }

     public final SelectAvatar newDownloader(OSS oss){
        return new SelectAvatar(oss);
     }

     public final SelectIcon newDeleter(OSS oss){
        return new SelectIcon(oss);
     }

     public final SelectImage newLister(OSS oss){
        return new SelectImage(oss);
     }

     public final SelectVideo newMultipartUploader(OSS oss){
        return new SelectVideo(oss);
     }
}
