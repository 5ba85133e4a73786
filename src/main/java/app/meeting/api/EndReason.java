/*
 * Describes why a call ended with a numeric reason, a localized message and an optional interrupt
 * reason. The companion's fromCode turns a server code into an instance by looking up app string
 * resources, so the application from Utils.getApp must be available when it runs. Equality and
 * hashing cover all three fields.
 */
package app.meeting.api;

import app.meeting.StringRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.Utils;

public final class EndReason {
    /**
     * Shared holder for the static factory, in the form of a Kotlin companion object.
     */
    public static final Companion Companion = new Companion(null);
    private final InterruptReason interruptReason;
    private final String message;
    private final int reason;

    public EndReason(int reason, String message, InterruptReason interruptReason) {
        this.reason = reason;
        this.message = message;
        this.interruptReason = interruptReason;
    }

    // Kotlin default-argument constructor; the interrupt reason defaults to null
    public EndReason(int i, String str, InterruptReason interruptReason, int i2, DefaultConstructorMarker marker) {
        this(i, str, (i2 & 4) != 0 ? null : interruptReason);
    }

    public final InterruptReason getInterruptReason() {
        return this.interruptReason;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getReason() {
        return this.reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EndReason)) {
            return false;
        }
        EndReason endReason = (EndReason) other;
        if (this.reason != endReason.reason) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, endReason.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interruptReason, endReason.interruptReason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines reason and message with the usual factor of 31, then adds the interrupt
        // reason's hash, or 0 when it is absent.
        int result = ((Integer.hashCode(this.reason) * 31) + this.message.hashCode()) * 31;
        InterruptReason interruptReason = this.interruptReason;
        return result + (interruptReason == null ? 0 : interruptReason.hashCode());
    }

    @Override
    public String toString() {
        return "EndReason(reason=" + this.reason + ", message=" + this.message + ", interruptReason=" + this.interruptReason + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Paired codes pick mirrored strings. 1 and 2 pick the miss and declined strings ending in
         * other, and 10 and 20 the ones ending in me. In contrast, 3 picks busy_me and 30
         * busy_other. 4 and 40 share the interrupted string, 5 uses the group hang-up string and
         * 50 the single one, and 6 and 60 pick the canceled strings.
         */
        public static EndReason fromCode(Integer code) {
            String it;
            if (code != null && code.intValue() == 1) {
                it = Utils.getApp().getString(StringRes.call_singleremind_miss_other);
            } else if (code != null && code.intValue() == 10) {
                it = Utils.getApp().getString(StringRes.call_singleremind_miss_me);
            } else if (code != null && code.intValue() == 2) {
                it = Utils.getApp().getString(StringRes.call_singleremind_declined_other);
            } else if (code != null && code.intValue() == 20) {
                it = Utils.getApp().getString(StringRes.call_singleremind_declined_me);
            } else if (code != null && code.intValue() == 3) {
                it = Utils.getApp().getString(StringRes.call_singleremind_busy_me);
            } else if (code != null && code.intValue() == 30) {
                it = Utils.getApp().getString(StringRes.call_singleremind_busy_other);
            } else if (code != null && code.intValue() == 4) {
                it = Utils.getApp().getString(StringRes.call_singleremind_interrupted);
            } else if (code != null && code.intValue() == 40) {
                it = Utils.getApp().getString(StringRes.call_singleremind_interrupted);
            } else if (code != null && code.intValue() == 5) {
                it = Utils.getApp().getString(StringRes.call_groupemind_hangsup);
            } else if (code != null && code.intValue() == 50) {
                it = Utils.getApp().getString(StringRes.call_singleremind_hangsup);
            } else if (code != null && code.intValue() == 6) {
                it = Utils.getApp().getString(StringRes.call_singleremind_canceled_me);
            } else if (code == null || code.intValue() != 60) {
                return new EndReason(99, "", null, 4, null);
            } else {
                it = Utils.getApp().getString(StringRes.call_singleremind_canceled_other);
            }
            // The mask 4 leaves the interrupt reason null, so no instance built by fromCode
            // carries one. A recognized code is kept as the reason.
            return new EndReason(code.intValue(), it, null, 4, null);
        }
    }
}
