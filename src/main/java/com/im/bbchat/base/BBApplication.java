/*
 * Sets up app-wide services in onCreate: the day-mode default, MMKV.q, and a k_2 setup given a
 * Crash_Log path run first, then the main process alone gets locale, startup, lifecycle callbacks
 * and the SDK client. After that, every process installs the looper logger and runs
 * AppInitializer. A static initialized flag is shared through the class and its Companion, whose
 * methods only forward to the static accessors.
 */
package com.im.bbchat.base;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import androidx.multidex.MultiDexApplication;

import java.io.File;
import java.util.Locale;

import language.LanguageInitializer;
import app.language.LocaleManager;

import sdk.SdkClient;

import startup.StartupModule;

import util.AppInitializer;
import app.util.LanguageConfig;

import xcrash.k_2;

public class BBApplication extends MultiDexApplication {

    /**
     * Static, so one flag serves the whole process; Companion reads and writes it through the
     * static accessors.
     */
    private static boolean initialized;

    public static final Companion Companion = new Companion(null);

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setInitialized(boolean z) {
        initialized = z;
    }

    private final void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }

    private final void initCrashHandler() {
        // Crash logs go to a Crash_Log folder under the path from PathUtils.getInternalAppFilesPath(), joined with the
        // platform separator.
        k_2.a_2 params = new k_2.a_2();
        String filesPath = PathUtils.getInternalAppFilesPath();
        StringBuffer stringBuffer = new StringBuffer(filesPath);
        stringBuffer.append(File.separator);
        stringBuffer.append("Crash_Log");
        String string = stringBuffer.toString();
        params.a(string);
        k_2.b(this, params);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BBApplication", "onCreate() called start");
        // 1 is MODE_NIGHT_NO, so every process starts in day mode; BaseActivity switches this when
        // the system theme changes.
        AppCompatDelegate.setDefaultNightMode(1);
        MMKV.q(this);
        Log.d("BBApplication", "onCreate() ARouter called start");
        Log.d("BBApplication", "onCreate() ARouter called start");
        // This runs before the main-process check, so each process of the app gets it.
        initCrashHandler();
        // The locale, startup, lifecycle and SDK setup run only when ProcessUtils.isMainProcess() is true; the looper
        // logger and AppInitializer run in every case.
        if (ProcessUtils.isMainProcess()) {
            Utils.init(this);
            LocaleManager localeManager = LocaleManager.INSTANCE;
            // The language that LanguageConfig resolves becomes a Locale and is applied to the
            // Application from Utils.getApp(), which Utils.init set up just above.
            Locale locale = localeManager.getLocale(LanguageConfig.Companion.getInstance().resolveLanguage());
            Application application = Utils.getApp();
            localeManager.applyLocale(application, locale);
            LanguageInitializer.Companion.attach(this);
            StartupModule.init(this);
            registerActivityCallbacks();
            SdkClient.getInstance().init(this, false);
        }
        // The printer is installed on the main looper, so every message it handles passes through
        // LooperMessageLogger.
        Looper.getMainLooper().setMessageLogging(new LooperMessageLogger());
        AppInitializer.init();
        Log.d("BBApplication", "onCreate() called end");
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Any exception from unbinding, such as the IllegalArgumentException for a connection that
        // is not bound, is swallowed so the caller carries on.
        try {
            super.unbindService(conn);
        } catch (Exception ignored) {
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker is ignored; it only gives this constructor a separate signature for the
         * static Companion field.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isInitialized() {
            return BBApplication.isInitialized();
        }

        public final void setInitialized(boolean z) {
            BBApplication.setInitialized(z);
        }
    }
}
