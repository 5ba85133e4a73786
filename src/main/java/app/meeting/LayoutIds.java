/*
 * Names the layouts the meeting screens inflate: each field copies the R.layout id whose resource
 * name is its snake_case form, as meeting_card_layout gives meetingCardLayout.
 */
package app.meeting;

import com.im.bbc.R;

/**
 * Resource ids of the layouts that this package names.
 */
public final class LayoutIds {
    /**
     * Holds ids only; never instantiated.
     */
    private LayoutIds() {
    }

    /**
     * Pass to LayoutInflater.inflate with a parent and attachToRoot false, so the root's layout
     * params apply without the view being added twice.
     */
    public static final int avatarLoading = R.layout.avatar_loading;
    public static final int constraintItem = R.layout.constraint_item;
    public static final int imageTextItem = R.layout.image_text_item;
    public static final int loadStart = R.layout.load_start;
    public static final int meetingCardLayout = R.layout.meeting_card_layout;
    public static final int meetingCell = R.layout.meeting_cell;
    public static final int meetingItem = R.layout.meeting_item;
    public static final int meetingMember = R.layout.meeting_member;
    public static final int meetingSettings = R.layout.meeting_settings;
    public static final int meetingTopBar = R.layout.meeting_top_bar;
    public static final int meetingVideo = R.layout.meeting_video;
    public static final int relativeItem = R.layout.relative_item;
    public static final int shadowItem = R.layout.shadow_item;
    public static final int textLinear = R.layout.text_linear;
}
