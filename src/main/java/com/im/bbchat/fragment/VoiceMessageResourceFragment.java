/*
 * Chat info tab that shows the voice messages of one chat. It asks the IM client for a ready-made
 * voice list view for the stored chat id and places it in the layout. That view also supplies the
 * count for the tab label and is told to stop playback on pause. The chat id goes into the saved
 * state and is read back on recreation when none was given.
 */
package com.im.bbchat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.im.bbc.R;
import com.im.bbchat.fragment.base.BaseChatInfoFragment;
import com.im.bbchat.manager.IMManager;
import com.im.sdk.view.IMVoiceMessageResourceView;

import ui.binding.MessageVoiceBinding;

import app.chat.res.IMSdk;

public final class VoiceMessageResourceFragment extends BaseChatInfoFragment<MessageVoiceBinding> {
    private String chatId;
    private IMVoiceMessageResourceView voiceView;

    public VoiceMessageResourceFragment() {
        // Passes mask 1, which marks the argument as omitted, so the no-argument constructor
        // starts with an empty chat id.
        this(null, 1, null);
    }

    public VoiceMessageResourceFragment(String chatId) {
        super();
        this.chatId = chatId;
    }

    public VoiceMessageResourceFragment(String str, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask set means the caller gave no id, and the empty string replaces str.
        this((mask & 1) != 0 ? "" : str);
    }

    @Override
    protected void initView() {
        // Clears any view from an earlier call, so repeated setup does not stack duplicate lists.
        this.getBinding().voiceLayout.removeAllViews();
        IMSdk imClient = IMManager.Companion.getInstance().getImClient();
        IMVoiceMessageResourceView view;
        // Without an IM client, voiceView stays null, nothing is added and getInfoText reports a
        // count of zero.
        if (imClient != null) {
            view = imClient.getVoiceMessageResourceView(this.chatId, this.requireContext());
        } else {
            view = null;
        }

        this.voiceView = view;
        if (view != null) {
            this.getBinding().voiceLayout.addView(view);
        }

    }

    @Override
    public String getInfoText() {
        int total = 0;
        if (this.voiceView != null) {
            IMVoiceMessageResourceView view = this.voiceView;
            total = view.getMediaMessageTotal();
        }

        StringBuilder builder;
        int resId;
        // Only counts above one use the plural resource; 0 and 1 both use the singular. For
        // example, 3 gives "3 " plus the voices string, and 0 gives "0 " plus the voice string.
        if (total > 1) {
            builder = (new StringBuilder()).append(total).append(' ');
            resId = R.string.voices;
        } else {
            builder = (new StringBuilder()).append(total).append(' ');
            resId = R.string.voice;
        }

        return builder.append(this.getString(resId)).toString();
    }

    @Override
    protected MessageVoiceBinding onBindView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MessageVoiceBinding binding = MessageVoiceBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice still playing, so audio does not continue after the tab leaves the
        // foreground.
        if (this.voiceView != null) {
            IMVoiceMessageResourceView view = this.voiceView;
            view.stopPlayVoice();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("chatId", this.chatId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A saved id is used only when the current id is empty and the saved one is not, so a
        // non-empty id from the constructor always wins. The restore happens before the base
        // onViewCreated runs.
        if (savedInstanceState != null && TextUtils.isEmpty(this.chatId)) {
            String savedChatId = savedInstanceState.getString("chatId");
            CharSequence checkedId;
            if (savedChatId == null) {
                checkedId = "";
            } else {
                checkedId = savedChatId;
            }

            if (!TextUtils.isEmpty(checkedId)) {
                this.chatId = savedChatId;
            }
        }

        super.onViewCreated(view, savedInstanceState);
    }
}
