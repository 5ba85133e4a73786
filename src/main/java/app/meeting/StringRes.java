/*
 * Names the strings the meeting and call screens show: each field copies the R.string id of
 * exactly the same name, so snake_case and camelCase both appear, and renaming on one side alone
 * breaks the build. Context.getString(id) resolves the text for the current locale, so the ids
 * stay the same across languages.
 */
package app.meeting;

import com.im.bbc.R;

/**
 * Resource ids of the strings that this package names.
 */
public final class StringRes {
    /**
     * Only static ids; no instances.
     */
    private StringRes() {
    }

    public static final int answer = R.string.answer;
    /**
     * block_call_failed_remind and blocked_call_failed_remind are two separate strings despite
     * their near-identical names.
     */
    public static final int block_call_failed_remind = R.string.block_call_failed_remind;
    public static final int blocked_call_failed_remind = R.string.blocked_call_failed_remind;
    public static final int bluetoothConnected = R.string.bluetoothConnected;
    public static final int bluetoothDefault = R.string.bluetoothDefault;
    public static final int bluetoothDisconnected = R.string.bluetoothDisconnected;
    public static final int callEnded = R.string.callEnded;
    public static final int callWaiting = R.string.callWaiting;
    public static final int call_error_remind_callfail = R.string.call_error_remind_callfail;
    public static final int call_groupemind_hangsup = R.string.call_groupemind_hangsup;
    /**
     * The busy, canceled, declined and miss notices each come as a _me and an _other id.
     */
    public static final int call_singleremind_busy_me = R.string.call_singleremind_busy_me;
    public static final int call_singleremind_busy_other = R.string.call_singleremind_busy_other;
    public static final int call_singleremind_canceled_me = R.string.call_singleremind_canceled_me;
    public static final int call_singleremind_canceled_other = R.string.call_singleremind_canceled_other;
    public static final int call_singleremind_declined_me = R.string.call_singleremind_declined_me;
    public static final int call_singleremind_declined_other = R.string.call_singleremind_declined_other;
    /**
     * call_singleremind_hangsup and call_singleremind_interrupted have no _me/_other split;
     * singleremind_interrupted further down is a different id without the call_ prefix.
     */
    public static final int call_singleremind_hangsup = R.string.call_singleremind_hangsup;
    public static final int call_singleremind_interrupted = R.string.call_singleremind_interrupted;
    public static final int call_singleremind_miss_me = R.string.call_singleremind_miss_me;
    public static final int call_singleremind_miss_other = R.string.call_singleremind_miss_other;
    public static final int called_multiple_remind = R.string.called_multiple_remind;
    public static final int called_single_remind = R.string.called_single_remind;
    public static final int camera = R.string.camera;
    public static final int close = R.string.close;
    public static final int decline = R.string.decline;
    public static final int deviceName = R.string.deviceName;
    public static final int flipCamera = R.string.flipCamera;
    public static final int hangUp = R.string.hangUp;
    public static final int judgeToast = R.string.judgeToast;
    public static final int micOffText = R.string.micOffText;
    public static final int micOnText = R.string.micOnText;
    /**
     * Poor-network notices split into _other and _self rather than _me.
     */
    public static final int network_quality_poor_other = R.string.network_quality_poor_other;
    public static final int network_quality_poor_self = R.string.network_quality_poor_self;
    public static final int singleHangUp = R.string.singleHangUp;
    public static final int singleremind_interrupted = R.string.singleremind_interrupted;
    public static final int video_call_calling = R.string.video_call_calling;
    public static final int video_call_connecting = R.string.video_call_connecting;
    public static final int video_call_joininotherdevice = R.string.video_call_joininotherdevice;
    public static final int video_call_network_error = R.string.video_call_network_error;
    public static final int you_are_not_friends = R.string.you_are_not_friends;
    /**
     * Ids may change between builds when strings are added, so never store the int across app
     * versions.
     */
    public static final int you_are_not_inthegroup = R.string.you_are_not_inthegroup;
}
