/*
 * Transparent host for UtilsTransActivity delegates that ignores back presses. onBackPressed does
 * nothing and key code 4 is consumed. Companion.start launches a delegate in this class.
 */
package com.im.bbchat.activity;

import android.view.KeyEvent;
import android.view.Menu;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.UtilsTransActivity;

public final class BBTransActivity extends UtilsTransActivity {
    public static final BBTransActivity.Companion Companion = new BBTransActivity.Companion((DefaultConstructorMarker) null);

    /** The Companion's start, as callers reach it by the class name (it hides the library's own). */
    public static void start(UtilsTransActivity.TransActivityDelegate delegate) {
        Companion.start(delegate);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is reported as handled and never reaches super. Every other key goes to the
        // default handling.
        return keyCode == 4 || super.onKeyDown(keyCode, event);
    }

    public static final class Companion {
        public final void start(UtilsTransActivity.TransActivityDelegate delegate) {
            Intrinsics.checkNotNullParameter(delegate, "delegate");
            // this transparent activity (not the library's own) hosts the delegate
            UtilsTransActivity.start(null, null, delegate, BBTransActivity.class);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
