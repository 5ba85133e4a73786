/*
 * Pairs a numeric interrupt reason with a localized message. The companion's fromCode maps codes 1
 * to 5 to app string resources and any other code to reason 99. Equality and hashing use both
 * fields.
 */
package app.meeting.api;

import app.meeting.StringRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.Utils;

public final class InterruptReason {
    public static final Companion Companion = new Companion(null);
    private final String message;
    private final int reason;

    public InterruptReason(int reason, String message) {
        this.reason = reason;
        this.message = message;
    }

    public final int getReason() {
        return this.reason;
    }

    public final String getMessage() {
        return this.message;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InterruptReason)) {
            return false;
        }
        InterruptReason interruptReason = (InterruptReason) other;
        if (this.reason != interruptReason.reason) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, interruptReason.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The reason's hash times 31 plus the message's hash, covering the same two fields that
        // equals compares.
        return (Integer.hashCode(this.reason) * 31) + this.message.hashCode();
    }

    @Override
    public String toString() {
        return "InterruptReason(reason=" + this.reason + ", message=" + this.message + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static InterruptReason fromCode(Integer code) {
            String it;
            if (code != null && code.intValue() == 1) {
                it = Utils.getApp().getString(StringRes.block_call_failed_remind);
            } else if (code != null && code.intValue() == 2) {
                it = Utils.getApp().getString(StringRes.blocked_call_failed_remind);
            } else if (code != null && code.intValue() == 3) {
                it = Utils.getApp().getString(StringRes.you_are_not_inthegroup);
            } else if (code != null && code.intValue() == 4) {
                // Code 4 reuses the busy_me string that EndReason gives to code 3.
                it = Utils.getApp().getString(StringRes.call_singleremind_busy_me);
            } else if (code == null || code.intValue() != 5) {
                it = Utils.getApp().getString(StringRes.call_singleremind_interrupted);
                return new InterruptReason(99, it);
            } else {
                it = Utils.getApp().getString(StringRes.you_are_not_friends);
            }
            // For codes 1 to 5 the code itself is kept as the reason.
            return new InterruptReason(code.intValue(), it);
        }
    }
}
