/*
 * Holds typed references to the views of the notification settings layout: a ConstraintLayout
 * root, one SwitchButton, four SwitchContentButtons and three text views. inflate and
 * inflateWithParent inflate R.layout.fragment_app_settings_notifications_layout and pass the root
 * to bind. bind looks up each required child by ID and calls the private constructor only when
 * every lookup succeeds. Every field is final, so an instance stays tied to the one hierarchy it
 * was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.bbc.R;
import com.im.bbchat.widget.BBAppCompatTextView;
import com.im.bbchat.widget.SwitchButton;
import com.im.bbchat.widget.SwitchContentButton;

/**
 * 描述: 设置界面 通知设置的binding
 */
public final class AppSettingsNotificationsBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout so callers need no cast.
     */
    private final ConstraintLayout rootLayout;
    public final SwitchButton previewTextSwitch;
    public final BBAppCompatTextView previewTextTitle;
    public final SwitchContentButton messageNotificationSwitch;
    public final SwitchContentButton soundSwitch;
    public final SwitchContentButton vibrateSwitch;
    public final BBAppCompatTextView firstTitle;
    public final BBAppCompatTextView secondTitle;
    public final SwitchContentButton voiceOrVideoSwitch;

    /**
     * Only bind calls this, after every argument has been checked non-null. Parameters map to
     * fields by position, so reordering them here must be matched in bind's constructor call.
     */
    private AppSettingsNotificationsBinding(
            ConstraintLayout constraintLayout,
            SwitchButton switchButton,
            BBAppCompatTextView bBAppCompatTextView,
            SwitchContentButton switchContentButton,
            SwitchContentButton switchContentButton2,
            SwitchContentButton switchContentButton3,
            BBAppCompatTextView bBAppCompatTextView2,
            BBAppCompatTextView bBAppCompatTextView3,
            SwitchContentButton switchContentButton4) {
        this.rootLayout = constraintLayout;
        this.previewTextSwitch = switchButton;
        this.previewTextTitle = bBAppCompatTextView;
        this.messageNotificationSwitch = switchContentButton;
        this.soundSwitch = switchContentButton2;
        this.vibrateSwitch = switchContentButton3;
        this.firstTitle = bBAppCompatTextView2;
        this.secondTitle = bBAppCompatTextView3;
        this.voiceOrVideoSwitch = switchContentButton4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with attachToRoot false and adds the root to parent only afterwards when asked, so
     * bind always receives the layout's own root rather than the parent. Passing attachToParent
     * true with a null parent fails at addView with a NullPointerException.
     */
    public static AppSettingsNotificationsBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing a non-null parent lets LayoutInflater build layout params for the root from its
        // layout_ attributes even though it is not attached here. With a null parent those
        // attributes are not turned into params.
        View root = inflater.inflate(R.layout.fragment_app_settings_notifications_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the children in a fixed order and stops at the first one that is absent. For example,
     * if the sound switch is missing, the error names settingSoundSwitchButton, and the vibrate,
     * title and voice-or-video views are never searched. findChildViewById searches only the
     * descendants of rootView, never rootView itself.
     */
    public static AppSettingsNotificationsBinding bind(View rootView) {
        // id is reassigned before every lookup so that, on failure, it still holds the ID of the
        // view that was not found.
        int id = R.id.previewTextSettingSwitchButton;
        SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
        if (switchButton != null) {
            id = R.id.previewTextSettingTitle;
            BBAppCompatTextView bBAppCompatTextView = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bBAppCompatTextView != null) {
                id = R.id.settingMessageNotificationSwitchButton;
                SwitchContentButton switchContentButton = (SwitchContentButton) ViewBindings.findChildViewById(rootView, id);
                if (switchContentButton != null) {
                    id = R.id.settingSoundSwitchButton;
                    SwitchContentButton switchContentButton2 = (SwitchContentButton) ViewBindings.findChildViewById(rootView, id);
                    if (switchContentButton2 != null) {
                        id = R.id.settingVibrateSwitchButton;
                        SwitchContentButton switchContentButton3 = (SwitchContentButton) ViewBindings.findChildViewById(rootView, id);
                        if (switchContentButton3 != null) {
                            id = R.id.title1;
                            BBAppCompatTextView bBAppCompatTextView2 = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (bBAppCompatTextView2 != null) {
                                id = R.id.title2;
                                BBAppCompatTextView bBAppCompatTextView3 = (BBAppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if (bBAppCompatTextView3 != null) {
                                    id = R.id.voiceOrVideoSettingSwitchButton;
                                    SwitchContentButton switchContentButton4 = (SwitchContentButton) ViewBindings.findChildViewById(rootView, id);
                                    if (switchContentButton4 != null) {
                                        // The cast requires the layout's top element to be a
                                        // ConstraintLayout. Any other type throws
                                        // ClassCastException here, after all eight children were
                                        // found.
                                        return new AppSettingsNotificationsBinding(
                                                (ConstraintLayout) rootView,
                                                switchButton,
                                                bBAppCompatTextView,
                                                switchContentButton,
                                                switchContentButton2,
                                                switchContentButton3,
                                                bBAppCompatTextView2,
                                                bBAppCompatTextView3,
                                                switchContentButton4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * For callers with no container: the root is neither attached nor given parent-derived layout
     * params.
     */
    public static AppSettingsNotificationsBinding inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }
}
