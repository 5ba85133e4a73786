/*
 * Serves as the main looper's message printer: a line that starts with the dispatch marker asks
 * LogMonitor to schedule a dump, and one that starts with the finished marker cancels it.
 */
package com.im.bbchat.base;

import android.util.Printer;

import kotlin.text.StringsKt;

import app.util.LogMonitor;

public final class LooperMessageLogger implements Printer {

    private final String dispatchPrefix;
    private final String finishedPrefix;

    LooperMessageLogger() {
        this.dispatchPrefix = ">>>>> Dispatching";
        this.finishedPrefix = "<<<<< Finished";
    }

    // The main looper prints these markers before and after each message it handles.
    @Override
    public void println(String x) {
        // The false argument is ignoreCase, so the prefix must match case exactly.
        if (StringsKt.startsWith(x, this.dispatchPrefix, false)) {
            LogMonitor.getInstance().scheduleDump();
        }
        if (StringsKt.startsWith(x, this.finishedPrefix, false)) {
            LogMonitor.getInstance().cancelDump();
        }
    }
}
