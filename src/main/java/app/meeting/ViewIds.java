/*
 * Names the view ids the meeting layouts declare: each field copies the R.id of exactly the same
 * name. An id names a view slot, not a type, so the class found under it is whatever the inflated
 * layout declares, and a cast must match that layout. One R.id value stands for a name across
 * every layout that declares it.
 */
package app.meeting;

import com.im.bbc.R;

/**
 * Resource ids of the view ids that this package names.
 */
public final class ViewIds {
    /**
     * Private, so the class is only ever a table of static ids.
     */
    private ViewIds() {
    }

    /**
     * findViewById searches the caller's subtree and returns the first view it meets with the id,
     * or null when none has it.
     */
    public static final int actionBar = R.id.actionBar;
    public static final int avatar = R.id.avatar;
    public static final int avatarBadgeImage = R.id.avatarBadgeImage;
    public static final int avatarGroupLayout = R.id.avatarGroupLayout;
    public static final int avatarIconImage = R.id.avatarIconImage;
    public static final int avatarImage = R.id.avatarImage;
    public static final int avatarInfoView = R.id.avatarInfoView;
    public static final int avatarLayout = R.id.avatarLayout;
    public static final int badgeImage = R.id.badgeImage;
    public static final int bodyLayout = R.id.bodyLayout;
    public static final int bottomDivider = R.id.bottomDivider;
    public static final int bottomStub = R.id.bottomStub;
    public static final int callAnimation = R.id.callAnimation;
    public static final int cameraFlipSetting = R.id.cameraFlipSetting;
    public static final int cameraOpenSetting = R.id.cameraOpenSetting;
    public static final int cardFirst = R.id.cardFirst;
    public static final int cardSecond = R.id.cardSecond;
    public static final int cardView = R.id.cardView;
    /**
     * chronometer and chronometerView are distinct ids; a view declared with one is not found by
     * the other.
     */
    public static final int chronometer = R.id.chronometer;
    public static final int chronometerView = R.id.chronometerView;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentView = R.id.contentView;
    public static final int controlFirst = R.id.controlFirst;
    public static final int controlSecond = R.id.controlSecond;
    /**
     * Generic ids such as divider, textView, imageView and frameLayout can be declared in several
     * layouts at once; look them up from the nearest parent, so that a match from another included
     * layout does not come first.
     */
    public static final int divider = R.id.divider;
    public static final int dividerFirst = R.id.dividerFirst;
    public static final int dividerSecond = R.id.dividerSecond;
    public static final int dividerThird = R.id.dividerThird;
    public static final int dividerView = R.id.dividerView;
    public static final int easyView = R.id.easyView;
    public static final int footerLayout = R.id.footerLayout;
    public static final int frameFirst = R.id.frameFirst;
    public static final int frameLayout = R.id.frameLayout;
    public static final int frameSecond = R.id.frameSecond;
    public static final int frameView = R.id.frameView;
    public static final int headerDivider = R.id.headerDivider;
    public static final int headerLayout = R.id.headerLayout;
    public static final int iconImage = R.id.iconImage;
    public static final int imageView = R.id.imageView;
    public static final int infoContainer = R.id.infoContainer;
    public static final int inviterView = R.id.inviterView;
    public static final int labelText = R.id.labelText;
    /**
     * Ordinal names such as First, Second and Third carry no order of their own; position comes
     * from the layout XML.
     */
    public static final int layoutFirst = R.id.layoutFirst;
    public static final int layoutSecond = R.id.layoutSecond;
    public static final int layoutThird = R.id.layoutThird;
    public static final int loudSpeakerSetting = R.id.loudSpeakerSetting;
    public static final int meetingAvatarView = R.id.meetingAvatarView;
    public static final int meetingGroupVideoView = R.id.meetingGroupVideoView;
    public static final int memberList = R.id.memberList;
    public static final int microphone = R.id.microphone;
    public static final int muteIcon = R.id.muteIcon;
    public static final int nameText = R.id.nameText;
    public static final int overlayFirst = R.id.overlayFirst;
    public static final int overlaySecond = R.id.overlaySecond;
    public static final int overlayView = R.id.overlayView;
    public static final int panelFirst = R.id.panelFirst;
    public static final int panelSecond = R.id.panelSecond;
    public static final int placeholderImage = R.id.placeholderImage;
    public static final int primaryStartText = R.id.primaryStartText;
    public static final int primaryText = R.id.primaryText;
    public static final int recyclerView = R.id.recyclerView;
    public static final int relativeFirst = R.id.relativeFirst;
    public static final int relativeLayout = R.id.relativeLayout;
    public static final int relativeSecond = R.id.relativeSecond;
    /**
     * remoteVideo and remoteVideoView, like videoView and textureView further down, are separate
     * ids; check which one the inflated layout declares.
     */
    public static final int remoteVideo = R.id.remoteVideo;
    public static final int remoteVideoView = R.id.remoteVideoView;
    public static final int secondaryAvatar = R.id.secondaryAvatar;
    public static final int secondaryLayout = R.id.secondaryLayout;
    public static final int secondaryStartText = R.id.secondaryStartText;
    public static final int secondaryText = R.id.secondaryText;
    public static final int secondaryView = R.id.secondaryView;
    public static final int settingBox = R.id.settingBox;
    /**
     * settingFirst through settingFifth are five ids, listed here alphabetically rather than by
     * their ordinal.
     */
    public static final int settingFifth = R.id.settingFifth;
    public static final int settingFirst = R.id.settingFirst;
    public static final int settingFourth = R.id.settingFourth;
    public static final int settingSecond = R.id.settingSecond;
    public static final int settingThird = R.id.settingThird;
    public static final int spacerFirst = R.id.spacerFirst;
    public static final int spacerSecond = R.id.spacerSecond;
    public static final int statusText = R.id.statusText;
    public static final int talkAnimation = R.id.talkAnimation;
    public static final int textView = R.id.textView;
    public static final int textureView = R.id.textureView;
    public static final int titleText = R.id.titleText;
    public static final int topStub = R.id.topStub;
    public static final int videoView = R.id.videoView;
    public static final int waitAnimation = R.id.waitAnimation;
    public static final int waitLoading = R.id.waitLoading;
    /**
     * R.id values are fixed at build time and may change when resources change, so never persist
     * them. Saved view state is keyed by these ids, so two views that share one id in a single
     * hierarchy overwrite each other's saved state.
     */
    public static final int zoomImage = R.id.zoomImage;
}
