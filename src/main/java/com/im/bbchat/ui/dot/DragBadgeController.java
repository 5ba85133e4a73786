package com.im.bbchat.ui.dot;

/**
 * The badge (unread dot) a bottom-bar tab may carry; a tab model holds one when set.
 */
public final class DragBadgeController {
}
