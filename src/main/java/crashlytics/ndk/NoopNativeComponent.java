/*
 * Stands in for native crash support by doing nothing. beginSession and the three write methods
 * ignore their arguments. The two has-checks report true, and isSessionFinalized reports false.
 * getSessionFiles hands back one shared object whose getters all return null, so callers that read
 * files from it must handle null.
 */
package crashlytics.ndk;

import java.io.File;

public final class NoopNativeComponent implements NativeCrashComponent {

  /**
   * Single stateless instance, shared by every session id.
   */
  private static final NativeSessionFiles emptySessionFiles = new NoopSessionFiles();

  @Override
  public boolean hasCrashDataForSession(String sessionId) {
    // Reports crash data for any session id, even though no files back it.
    return true;
  }

  @Override
  public NativeSessionFiles getSessionFiles(String sessionId) {
    return emptySessionFiles;
  }

  @Override
  public void beginSession(String sessionId, String generator, long startedAtSeconds) {}

  @Override
  public boolean hasSessionFiles(String sessionId) {
    // Also true for any session id, while every file getter returns null.
    return true;
  }

  @Override
  public void writeSessionApp(
      String sessionId,
      int unityVersion,
      String versionCode,
      int packageCode,
      long installedAt,
      long updatedAt,
      boolean allowBackup,
      int targetSdkVersion,
      String appId,
      String debug) {}

  @Override
  public boolean isSessionFinalized(String sessionId) {
    // Always false, whatever session id is passed.
    return false;
  }

  @Override
  public void writeSessionDevice(
      String sessionId,
      String arch,
      String model,
      String manufacturer,
      String board,
      int cpuCount,
      String android_id) {}

  @Override
  public void writeSessionOs(
      String sessionId, String release, String versionCode, boolean isEmulator) {}

  /**
   * Every getter returns null rather than a file.
   */
  private static final class NoopSessionFiles implements NativeSessionFiles {

    @Override
    public File getMinidumpFile() {
      return null;
    }

    @Override
    public File getMetadataFile() {
      return null;
    }

    @Override
    public File getBinaryImagesFile() {
      return null;
    }

    @Override
    public File getSessionFile() {
      return null;
    }

    @Override
    public File getAppFile() {
      return null;
    }

    @Override
    public File getDeviceFile() {
      return null;
    }

    @Override
    public File getOsFile() {
      return null;
    }
  }
}
