/*
 * Delivers a QR scan outcome through the event center under event type 126. post(result) wraps the
 * result in a new QrScanEvent and hands it to EventCenter.companion.post. A receiving instance
 * given a GroupEventListener through setListener stores each payload from onEvent and passes it to
 * onGroupEvent. QrScanResult is an abstract base whose constructors are private or take a marker
 * argument, and Cancelled is the subtype shown here.
 */
package com.im.bbchat.event;

import com.im.common.db.event.EventCenter;

import app.event.listener.GroupEventListener;

public final class QrScanEvent implements eventbus.ChatDelegate {
    public static final Companion Companion = new Companion(null);
    private QrScanResult data;
    private GroupEventListener listener;

    public int getEventType() {
        return 126;
    }

    public QrScanEvent(QrScanResult qrScanResult) {
        this.data = qrScanResult;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    public QrScanEvent(QrScanResult qrScanResult, int i, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 set leaves data null; otherwise the given result is kept.
        this((i & 1) != 0 ? null : qrScanResult);
    }

    @Override
    public void onEvent(Object obj) {
        // The cast throws ClassCastException for any other payload type; null passes through to
        // the listener.
        QrScanResult qrScanResult = (QrScanResult) obj;
        this.data = qrScanResult;
        GroupEventListener groupEventListener = this.listener;
        if (groupEventListener != null) {
            groupEventListener.onGroupEvent(qrScanResult);
        }
    }

    public final QrScanEvent setListener(GroupEventListener groupEventListener) {
        this.listener = groupEventListener;
        return this;
    }

    /** Posts the scan result to the event center (the Companion's post, for Kotlin callers). */
    public static void post(QrScanResult qrScanResult) {
        Companion.post(qrScanResult);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void post(QrScanResult qrScanResult) {
            EventCenter.companion.post(new QrScanEvent(qrScanResult));
        }
    }

    public static abstract class QrScanResult {
        private QrScanResult() {
        }

        public QrScanResult(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public static final class Cancelled extends QrScanResult {
            /**
             * Built once in the static initializer, and the private constructor allows no other
             * instance, so identity comparison against this field is reliable.
             */
            public static final Cancelled instance;

            static {
                Cancelled cancelled = new Cancelled();
                instance = cancelled;
            }

            private Cancelled() {
                super(null);
            }
        }
    }
}
