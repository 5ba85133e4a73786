/*
 * Names the drawables the meeting screens use: each field copies an R.drawable id, and its name is
 * the camelCase form of the drawable's resource name, as avatar_error gives avatarError. Renaming
 * or removing a drawable breaks the build here first.
 */
package app.meeting;

import com.im.bbc.R;

/**
 * Resource ids of the drawables that this package names.
 */
public final class ImageRes {
    /**
     * Not instantiable; only the static ids are used.
     */
    private ImageRes() {
    }

    /**
     * An id, not a Drawable: Context.getDrawable(id) or ImageView.setImageResource(id) loads it
     * with the theme and density of the context.
     */
    public static final int avatarError = R.drawable.avatar_error;
    public static final int bluetoothIcon = R.drawable.bluetooth_icon;
    public static final int cameraClosed = R.drawable.camera_closed;
    public static final int cameraOpened = R.drawable.camera_opened;
    public static final int cameraUnavailable = R.drawable.camera_unavailable;
    public static final int closeIcon = R.drawable.close_icon;
    public static final int defaultAvatar = R.drawable.default_avatar;
    public static final int earpieceIcon = R.drawable.earpiece_icon;
    public static final int flipCameraOff = R.drawable.flip_camera_off;
    public static final int flipCameraOn = R.drawable.flip_camera_on;
    public static final int greenAnswerIcon = R.drawable.green_answer_icon;
    public static final int greenBackground = R.drawable.green_background;
    public static final int hangUpIcon = R.drawable.hang_up_icon;
    public static final int iconSize = R.drawable.icon_size;
    public static final int loudspeakerIcon = R.drawable.loudspeaker_icon;
    public static final int micMuted = R.drawable.mic_muted;
    /**
     * Four mic icons: off and on, each in a Disabled and a plain form, with four separate ids.
     */
    public static final int micOffDisabledIcon = R.drawable.mic_off_disabled_icon;
    public static final int micOffIcon = R.drawable.mic_off_icon;
    public static final int micOnDisabledIcon = R.drawable.mic_on_disabled_icon;
    public static final int micOnIcon = R.drawable.mic_on_icon;
    public static final int mutedIcon = R.drawable.muted_icon;
    public static final int notAvailableIcon = R.drawable.not_available_icon;
    public static final int primarySize = R.drawable.primary_size;
    public static final int quaternarySize = R.drawable.quaternary_size;
    public static final int radius = R.drawable.radius;
    public static final int redBackground = R.drawable.red_background;
    public static final int secondarySize = R.drawable.secondary_size;
    public static final int spacing = R.drawable.spacing;
    public static final int tertiarySize = R.drawable.tertiary_size;
    public static final int whiteAnswerIcon = R.drawable.white_answer_icon;
    /**
     * Resource ids can change when resources are added, so store these names, not their int
     * values.
     */
    public static final int whiteBackground = R.drawable.white_background;
}
