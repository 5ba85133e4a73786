/*
 * Gives typed access to the meeting settings panel: a ConstraintLayout root with fifteen required
 * children, including a title, a divider, five MeetingBigSettingView entries, camera open and flip
 * controls, loudspeaker and microphone settings, a call animation and three nested
 * ConstraintLayouts. The inflate methods build the tree from LayoutIds.meetingSettings and pass
 * its root to bind. bind resolves the children in a fixed order and throws a NullPointerException
 * naming the first missing id. Otherwise it returns a binding whose fields are all non-null and
 * final.
 */
package ui.binding2;

import app.meeting.LayoutIds;
import app.meeting.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.meeting.view.meeting.view.CallLottieAnimationView;
import com.im.meeting.view.meeting.view.setting.CameraFlipSettingView;
import com.im.meeting.view.meeting.view.setting.CameraOpenSettingView;
import com.im.meeting.view.meeting.view.setting.LoudSpeakerSettingView;
import com.im.meeting.view.meeting.view.setting.MeetingBigSettingView;
import com.im.meeting.view.meeting.view.setting.MicrophoneSettingView;

public final class MeetingSettingsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView titleText;

    public final View divider;

    /**
     * settingFirst through settingFifth share one type and differ only by the ViewIds entry each
     * was found under, so each field is tied to its id and not to its position on screen.
     */
    public final MeetingBigSettingView settingFirst;

    public final MeetingBigSettingView settingSecond;

    public final ConstraintLayout layoutFirst;

    public final CallLottieAnimationView callAnimation;

    public final ConstraintLayout layoutSecond;

    public final CameraOpenSettingView cameraOpenSetting;

    public final CameraFlipSettingView cameraFlipSetting;

    public final MeetingBigSettingView settingThird;

    public final LoudSpeakerSettingView loudSpeakerSetting;

    /**
     * Found under ViewIds.microphone. MeetingCellBinding casts the same id to ImageView, so this
     * cast holds only if this layout places a MicrophoneSettingView there.
     */
    public final MicrophoneSettingView microphoneSetting;

    public final MeetingBigSettingView settingFourth;

    public final MeetingBigSettingView settingFifth;

    public final ConstraintLayout layoutThird;

    /**
     * Private and called only from bind, once all fifteen children have been found; the arguments
     * are stored as given.
     */
    private MeetingSettingsBinding(ConstraintLayout root, AppCompatTextView titleText, View divider,
            MeetingBigSettingView settingFirst, MeetingBigSettingView settingSecond,
            ConstraintLayout layoutFirst, CallLottieAnimationView callAnimation,
            ConstraintLayout layoutSecond, CameraOpenSettingView cameraOpenSetting,
            CameraFlipSettingView cameraFlipSetting, MeetingBigSettingView settingThird,
            LoudSpeakerSettingView loudSpeakerSetting, MicrophoneSettingView microphoneSetting,
            MeetingBigSettingView settingFourth, MeetingBigSettingView settingFifth,
            ConstraintLayout layoutThird) {
        this.root = root;
        this.titleText = titleText;
        this.divider = divider;
        this.settingFirst = settingFirst;
        this.settingSecond = settingSecond;
        this.layoutFirst = layoutFirst;
        this.callAnimation = callAnimation;
        this.layoutSecond = layoutSecond;
        this.cameraOpenSetting = cameraOpenSetting;
        this.cameraFlipSetting = cameraFlipSetting;
        this.settingThird = settingThird;
        this.loudSpeakerSetting = loudSpeakerSetting;
        this.microphoneSetting = microphoneSetting;
        this.settingFourth = settingFourth;
        this.settingFifth = settingFifth;
        this.layoutThird = layoutThird;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The container is used only for layout parameters while inflating. If isExistingContainer is
     * true, the root is then added to the container, which must be non-null on that path. The add
     * happens before bind, so a missing child still leaves the root in the container.
     */
    public static MeetingSettingsBinding inflateInto(LayoutInflater inflater, ViewGroup container,
            boolean isExistingContainer) {
        View root = inflater.inflate(LayoutIds.meetingSettings, container, false);
        if (isExistingContainer) {
            container.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates with no parent, so the root has no parent layout parameters until the caller adds
     * it.
     */
    public static MeetingSettingsBinding inflate(LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    /**
     * Tries each required id in turn beneath rootView, and id always holds the one currently being
     * resolved. A null result breaks out of the labeled block with that id still set. Example: if
     * the title and divider exist but ViewIds.settingFirst does not, the break leaves id at
     * ViewIds.settingFirst and the exception names it. A view of the wrong class, or a root that
     * is not a ConstraintLayout, fails with ClassCastException instead.
     */
    public static MeetingSettingsBinding bind(View rootView) {
        int id = ViewIds.titleText;

        missingId:
        {
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {

                // Set only after the title was found, so if the divider is absent the error names
                // ViewIds.divider and not the title.
                id = ViewIds.divider;
            } else {
                break missingId;
            }

            View divider = (View) ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {

                id = ViewIds.settingFirst;
            } else {
                break missingId;
            }

            MeetingBigSettingView settingFirst = (MeetingBigSettingView) ViewBindings.findChildViewById(rootView, id);
            if (settingFirst != null) {

                id = ViewIds.settingSecond;
            } else {
                break missingId;
            }

            MeetingBigSettingView settingSecond = (MeetingBigSettingView) ViewBindings.findChildViewById(rootView, id);
            if (settingSecond != null) {

                id = ViewIds.layoutFirst;
            } else {
                break missingId;
            }

            ConstraintLayout layoutFirst = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutFirst != null) {

                id = ViewIds.callAnimation;
            } else {
                break missingId;
            }

            CallLottieAnimationView callAnimation = (CallLottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (callAnimation != null) {

                id = ViewIds.layoutSecond;
            } else {
                break missingId;
            }

            ConstraintLayout layoutSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutSecond != null) {

                id = ViewIds.cameraOpenSetting;
            } else {
                break missingId;
            }

            CameraOpenSettingView cameraOpenSetting = (CameraOpenSettingView) ViewBindings.findChildViewById(rootView, id);
            if (cameraOpenSetting != null) {

                id = ViewIds.cameraFlipSetting;
            } else {
                break missingId;
            }

            CameraFlipSettingView cameraFlipSetting = (CameraFlipSettingView) ViewBindings.findChildViewById(rootView, id);
            if (cameraFlipSetting != null) {

                id = ViewIds.settingThird;
            } else {
                break missingId;
            }

            MeetingBigSettingView settingThird = (MeetingBigSettingView) ViewBindings.findChildViewById(rootView, id);
            if (settingThird != null) {

                id = ViewIds.loudSpeakerSetting;
            } else {
                break missingId;
            }

            LoudSpeakerSettingView loudSpeakerSetting = (LoudSpeakerSettingView) ViewBindings.findChildViewById(rootView, id);
            if (loudSpeakerSetting != null) {

                // Reading this id as MicrophoneSettingView ties this binding to a layout where
                // that id belongs to a setting view.
                id = ViewIds.microphone;
            } else {
                break missingId;
            }

            MicrophoneSettingView microphoneSetting = (MicrophoneSettingView) ViewBindings.findChildViewById(rootView, id);
            if (microphoneSetting != null) {

                id = ViewIds.settingFourth;
            } else {
                break missingId;
            }

            MeetingBigSettingView settingFourth = (MeetingBigSettingView) ViewBindings.findChildViewById(rootView, id);
            if (settingFourth != null) {

                id = ViewIds.settingFifth;
            } else {
                break missingId;
            }

            MeetingBigSettingView settingFifth = (MeetingBigSettingView) ViewBindings.findChildViewById(rootView, id);
            if (settingFifth != null) {

                id = ViewIds.layoutThird;
            } else {
                break missingId;
            }

            ConstraintLayout layoutThird = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutThird != null) {

                // Reached only when all fifteen lookups succeeded; the root is cast to
                // ConstraintLayout to become the value returned by getRoot.
                return new MeetingSettingsBinding((ConstraintLayout) rootView, titleText, divider, settingFirst, settingSecond, layoutFirst, callAnimation, layoutSecond, cameraOpenSetting, cameraFlipSetting, settingThird, loudSpeakerSetting, microphoneSetting, settingFourth, settingFifth, layoutThird);
            }
        }

        // A required child view is missing; id holds the one that was not found
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first null, so a layout missing several children reports only the
        // earliest in this order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
