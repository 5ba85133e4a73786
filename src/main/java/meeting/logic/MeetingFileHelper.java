/*
 * Copies a chosen media file to a cache path derived from its type and path, then describes it as
 * a MediaInfo. buildFileInfo reuses a non-empty file already at the target and otherwise copies
 * the file again. It returns null when no non-empty copy can be made. Thumbnail sizes are parsed
 * from the target path, while width and height come from decoding the source and rotating it by
 * its stored degree. The single helper is created lazily through Holder.
 */
package meeting.logic;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.image.ImageInfo;
import app.media.MediaInfo;
import app.media2.MediaFile;
import app.chat.core.CacheFileName;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;

import urlsign.MediaUrlBuilder;

public final class MeetingFileHelper {

  private static MeetingFileHelper instance;

  public static final Holder holder = new Holder();

  public static MeetingFileHelper getInstance() {
    return instance;
  }

  public static void setInstance(MeetingFileHelper meetingFileHelper) {
    instance = meetingFileHelper;
  }

  private final Bitmap loadRotatedBitmap(String str) {
    int degree = ImageUtils.getRotateDegree(str);
    Bitmap bitmap = ImageUtils.getBitmap(str);
    // Both -1 and 0 leave the decoded bitmap as it is; any other degree is applied with a rotation
    // matrix.
    if (degree != -1 && degree != 0) {
      Matrix matrix = new Matrix();
      matrix.postRotate(degree);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    return bitmap;
  }


  public final MediaInfo buildFileInfo(
      MediaFile imFile,
      String fileType,
      MeetingContext context
  ) {
    boolean available;
    // Holds the file extension, not the file name. It is passed with fileName to build the target
    // path and is also given to MediaInfo.
    String name = FileUtils.getFileExtension(imFile.getPath());
    String fileName = CacheFileName.Companion.createForFile(fileType, imFile.getPath()).getFileName();
    String targetPath = MediaUrlBuilder.instance.buildSignedUrl(fileName, name);

    // Image info is read from the target path's name (its sizes, if it carries them), so the copy
    // below need not exist yet.
    ImageInfo imageInfo = ImageInfo.Companion.parse(targetPath);
    if (FileUtils.isFileExists(targetPath) && FileUtils.getLength(targetPath) > 0) {
      available = true;
    } else {
      // Deletes an empty leftover at the target before copying, so a zero-length file is never
      // reused.
      FileUtils.delete(targetPath);
      available = FileUtils.copy(imFile.getPath(), targetPath) && FileUtils.getLength(targetPath) > 0;
    }
    if (!available) {
      // Removes any partial copy, so the next call starts clean.
      FileUtils.delete(targetPath);
      return null;
    }
    Integer thumbWidth = (imageInfo != null) ? Integer.valueOf(imageInfo.getThumbWidth()) : null;
    Integer thumbHeight = (imageInfo != null) ? Integer.valueOf(imageInfo.getThumbHeight()) : null;
    MediaInfo myFileInfo = new MediaInfo("", name, thumbHeight, fileName, thumbWidth);
    Bitmap rotatedBitmap = loadRotatedBitmap(imFile.getPath());
    if (rotatedBitmap != null) {
      // Sizes are taken after rotation: a 4000x3000 photo tagged 90 degrees gives width 3000 and
      // height 4000.
      myFileInfo.setWidth(rotatedBitmap.getWidth());
      myFileInfo.setHeight(rotatedBitmap.getHeight());
    }
    return myFileInfo;
  }

  public static final class Holder {
    private Holder() {
    }

    /**
     * Double-checked creation: the null test is repeated under the lock, so threads that pass the
     * first test together do not each create a helper.
     */
    public final MeetingFileHelper getInstance() {
      if (MeetingFileHelper.getInstance() == null) {
        synchronized (this) {
          if (MeetingFileHelper.getInstance() == null) {
            MeetingFileHelper.setInstance(new MeetingFileHelper());
          }
        }
      }
      return MeetingFileHelper.getInstance();
    }
  }
}
