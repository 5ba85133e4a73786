package com.im.bbchat.base;

import android.app.Application;
import android.content.ServiceConnection;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.d_2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.blankj.utilcode.util.a0_2;
import com.blankj.utilcode.util.d0_2;
import com.blankj.utilcode.util.s0_2;
import com.tencent.mmkv.MMKV;

import f1.b_2;

import java.io.File;
import java.util.Locale;

import language.LanguageInitializer;
import app.language.LocaleManager;

import sdk.SdkClient;

import startup.StartupModule;

import util.AppInitializer;
import app.util.LanguageConfig;

import xcrash.k_2;

public class BBApplication extends b_2 {

    /**
     * This is only read and written through the accessors; nothing in onCreate sets it.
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
        // Crash logs go to a Crash_Log folder under the path from a0_2.b(), joined with the
        // platform separator.
        k_2.a_2 params = new k_2.a_2();
        String filesPath = a0_2.b();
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
        // This runs before any activity is created, so the first screens start with mode 1.
        d_2.H(1);
        // MMKV is set up before the crash handler and the language setup, since LanguageConfig may
        // read stored values.
        MMKV.q(this);
        Log.d("BBApplication", "onCreate() ARouter called start");
        Log.d("BBApplication", "onCreate() ARouter called start");
        initCrashHandler();
        // The locale, startup, lifecycle and SDK setup run only when d0_2.e() is true; the looper
        // logger and AppInitializer run in every case.
        if (d0_2.e()) {
            s0_2.b(this);
            LocaleManager localeManager = LocaleManager.INSTANCE;
            Locale locale = localeManager.getLocale(LanguageConfig.Companion.getInstance().resolveLanguage());
            Application application = s0_2.a();
            localeManager.applyLocale(application, locale);
            LanguageInitializer.Companion.attach(this);
            StartupModule.init(this);
            registerActivityCallbacks();
            SdkClient.getInstance().init(this, false);
        }
        // Every main-thread message now passes through LooperMessageLogger, so its work must stay
        // cheap.
        Looper.getMainLooper().setMessageLogging(new LooperMessageLogger());
        AppInitializer.init();
        Log.d("BBApplication", "onCreate() called end");
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Any exception from unbinding, such as a connection that was never bound, is swallowed so
        // it cannot crash the caller.
        try {
            super.unbindService(conn);
        } catch (Exception ignored) {
        }
    }

    public static final class Companion {
        private Companion() {
        }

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
