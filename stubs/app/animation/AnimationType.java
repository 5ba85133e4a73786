// Stand-in for XPopup's PopupAnimation under a readable name the code gives it (app.animation.AnimationType).
package app.animation;

public enum AnimationType {
    NoAnimation
}
