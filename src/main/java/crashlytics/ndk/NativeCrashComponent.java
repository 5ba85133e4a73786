/*
 * Declares per-session operations on native crash data, keyed by session id: checking for crash
 * data and files, starting a session, writing app, OS and device details, checking finalization
 * and fetching the session's files.
 */
package crashlytics.ndk;

public interface NativeCrashComponent {
  boolean hasCrashDataForSession(String sessionId);

  void beginSession(String sessionId, String generator, long startedAtSeconds);

  boolean hasSessionFiles(String sessionId);

  void writeSessionApp(
      String sessionId,
      int unityVersion,
      String versionCode,
      int packageCode,
      long installedAt,
      long updatedAt,
      boolean allowBackup,
      int targetSdkVersion,
      String appId,
      String debug);

  void writeSessionOs(String sessionId, String release, String versionCode, boolean isEmulator);

  void writeSessionDevice(
      String sessionId,
      String arch,
      String model,
      String manufacturer,
      String board,
      int cpuCount,
      String android_id);

  boolean isSessionFinalized(String sessionId);

  NativeSessionFiles getSessionFiles(String sessionId);
}
