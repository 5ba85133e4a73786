/*
 * Getters for each file belonging to one native crash session.
 */
package crashlytics.ndk;

import java.io.File;

public interface NativeSessionFiles {
  File getMinidumpFile();

  File getMetadataFile();

  File getBinaryImagesFile();

  File getSessionFile();

  File getAppFile();

  File getDeviceFile();

  File getOsFile();
}
