/*
 * Opens a group chat, or returns to the main screen, while keeping a running meeting screen alive.
 * Both methods scan ActivityUtils' activity list and record where MeetingActivity,
 * ChatListActivity and MainActivity sit. With no meeting they just start the target screen.
 * Otherwise they finish every other activity from the meeting index through the target index,
 * inclusive, and leave those three screen types in place.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.im.bbchat.activity.ChatListActivity;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.meeting.activity.MeetingActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 聊天导航工具类
 */
public final class ChatNavigator {

    public static final ChatNavigator instance = new ChatNavigator();

    private ChatNavigator() {}

    /**
     * 打开群聊
     */
    public final void openChatGroup(Context context, String groupId) {
        // -1 means not found; a later match overwrites an earlier one, so each index is the last
        // occurrence.
        int chatIndex = -1;
        int meetingIndex = -1;
        int mainIndex = -1;
        List<Activity> activities = ActivityUtils.getActivityList();
        for (int i = 0; i < activities.size(); i++) {
            Class<?> cls = activities.get(i).getClass();
            if (Intrinsics.areEqual(cls, MeetingActivity.class)) {
                meetingIndex = i;
            } else if (Intrinsics.areEqual(cls, ChatListActivity.class)) {
                chatIndex = i;
            } else if (Intrinsics.areEqual(cls, MainActivity.class)) {
                mainIndex = i;
            }
        }
        if (meetingIndex < 0) {
            // 不在会议中，直接跳转页面
            // 打开群聊页面
            ChatListActivity.Companion.start(context, groupId, null, 0);
            return;
        }
        // 1 在会议中：关闭会议页到聊天页（没有聊天页时到主页）之间的其他页面
        int endIndex = (chatIndex >= 0) ? chatIndex : mainIndex;
        int j = meetingIndex;
        if (meetingIndex <= endIndex) {
            while (true) {
                boolean shouldFinish = false;
                try {
                    Class<?> cls2 = activities.get(j).getClass();
                    // 判断cls是否不是ChatActivity
                    if (!(Intrinsics.areEqual(cls2, ChatListActivity.class))) {
                        // 判断cls是否不是MeetingActivity
                        if (!(Intrinsics.areEqual(cls2, MeetingActivity.class))) {
                            // 判断cls是否不是MainActivity
                            if (!(Intrinsics.areEqual(cls2, MainActivity.class))) {
                                shouldFinish = true;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // shouldFinish stays false if reading the class threw, so that activity is kept.
                if (shouldFinish) {
                    ActivityUtils.finishActivity(activities.get(j));
                }
                // Breaks only after handling endIndex itself, which makes the range inclusive.
                if (j == endIndex) {
                    break;
                }
                j++;
            }
        }
        // 2 不在群聊页，打开群聊页
        if (chatIndex < 0) {
            // With no chat screen, the chat is started and the meeting is then moved to the front
            // with REORDER_TO_FRONT, so it stays above the new chat. When a chat screen already
            // exists, nothing is started and groupId is not used.
            ChatListActivity.Companion.start(context, groupId, null, 0);

            Intent intent = new Intent(context, MeetingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    /**
    * 返回到主页面
    */
    public final void returnToMain(Context context) {
        List<Activity> activities = ActivityUtils.getActivityList();
        int meetingIndex = -1;
        int mainIndex = -1;
        for (int i = 0; i < activities.size(); i++) {
            Class<?> cls = activities.get(i).getClass();
            if (Intrinsics.areEqual(cls, MeetingActivity.class)) {
                meetingIndex = i;
            } else if (Intrinsics.areEqual(cls, MainActivity.class)) {
                mainIndex = i;
            }
        }

        if (meetingIndex < 0) {
            MainActivity.Companion.start(context);
            return;
        }

        // Without a MainActivity the end falls back to 0. Finishing then runs only when the
        // meeting is at index 0, and that index holds the meeting itself, so nothing is finished.
        mainIndex = (mainIndex >= 0) ? mainIndex : 0;
        // In a meeting, MainActivity is not started; only activities in between are finished, e.g.
        // [Meeting, X, Main] finishes X.
        if (meetingIndex <= mainIndex) {
            for (int j = meetingIndex; j <= mainIndex; j++) {
                boolean shouldFinish = false;
                try {
                    Class<?> cls2 = activities.get(j).getClass();
                    // 判断cls是否不是ChatActivity
                    if (!(Intrinsics.areEqual(cls2, ChatListActivity.class))) {
                        // 判断cls是否不是MeetingActivity
                        if (!(Intrinsics.areEqual(cls2, MeetingActivity.class))) {
                            // 判断cls是否不是MainActivity
                            if (!(Intrinsics.areEqual(cls2, MainActivity.class))) {
                                shouldFinish = true;
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                if (shouldFinish) {
                    ActivityUtils.finishActivity(activities.get(j));
                }
            }
        }
    }
}
