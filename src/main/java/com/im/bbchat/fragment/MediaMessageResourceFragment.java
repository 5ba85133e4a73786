/*
 * Shows the media messages of one chat. initView asks the IM client for a media resource view,
 * embeds it in the layout container and routes a selected item to the media preview activity.
 * getInfoText reports how many media messages that view holds. chatId comes from the constructor
 * or, when that is empty, from saved state, as in the other chat fragments.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.im.bbc.R;
import com.im.bbchat.activity.MediaPreviewActivity;
import com.im.bbchat.fragment.base.BaseChatInfoFragment;
import com.im.bbchat.manager.IMManager;
import com.im.sdk.view.IMMediaMessageResourceView;
import com.im.sdk.view.vo.StrategyVo;

import app.chat.res.IMSdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.binding.MessageMediaResourceBinding;

public final class MediaMessageResourceFragment extends BaseChatInfoFragment<MessageMediaResourceBinding> {
    /**
     * Never null; empty when the fragment was built without an id and nothing was restored.
     */
    private String chatId;
    /**
     * Null when the IM client was unavailable during initView, in which case the media count is
     * reported as 0.
     */
    private IMMediaMessageResourceView mediaView;

    public MediaMessageResourceFragment() {
        this((String) null, 1, (DefaultConstructorMarker) null);
    }

    public MediaMessageResourceFragment(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 1 set means the string argument is ignored and "" is used.
        this((i & 1) != 0 ? "" : str);
    }

    public MediaMessageResourceFragment(String str) {
        super();
        Intrinsics.checkNotNullParameter(str, "chatId");
        this.chatId = str;
    }

    @Override
    protected MessageMediaResourceBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MessageMediaResourceBinding inflate = MessageMediaResourceBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A constructor id wins over saved state; an empty or missing saved value keeps chatId at
        // "".
        if (bundle != null && TextUtils.isEmpty(this.chatId)) {
            String string = bundle.getString("chatId");
            if (string == null) {
                string = "";
            }
            if (!TextUtils.isEmpty(string)) {
                this.chatId = string;
            }
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        super.onSaveInstanceState(bundle);
        // Stored under the key that onViewCreated reads.
        bundle.putString("chatId", this.chatId);
    }

    @Override
    protected void initView() {
        ((MessageMediaResourceBinding) getBinding()).layoutMessageMedia.removeAllViews();
        // When there is no client, no view is created and the container stays empty.
        IMSdk imClient = IMManager.Companion.getInstance().getImClient();
        IMMediaMessageResourceView iMMediaMessageResourceView = null;
        if (imClient != null) {
            String str = this.chatId;
            Context requireContext = requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            iMMediaMessageResourceView = imClient.createMediaMessageResourceView(str, requireContext);
        }
        this.mediaView = iMMediaMessageResourceView;
        if (iMMediaMessageResourceView != null) {
            ((MessageMediaResourceBinding) getBinding()).layoutMessageMedia.addView(iMMediaMessageResourceView);
        }
        IMMediaMessageResourceView iMMediaMessageResourceView2 = this.mediaView;
        if (iMMediaMessageResourceView2 != null) {
            // The delegate is set only when a view exists; with no view, selections cannot occur.
            iMMediaMessageResourceView2.setMediaDelegate(new IMMediaMessageResourceView.MediaDelegate() {
                @Override
                public void onStrategySelected(StrategyVo strategyVo) {
                    Intrinsics.checkNotNullParameter(strategyVo, "strategyVo");
                    // Uses the base class's activity accessor to start the preview for the chosen
                    // item.
                    MediaPreviewActivity.launcher.start(MediaMessageResourceFragment.this.getRequireActivity(), strategyVo);
                }
            });
        }
    }

    @Override
    public String getInfoText() {
        IMMediaMessageResourceView iMMediaMessageResourceView = this.mediaView;
        int i = 0;
        if (iMMediaMessageResourceView != null) {
            i = iMMediaMessageResourceView.getMediaMessageTotal();
        }
        // Only totals above 1 use the plural string; for example, 3 gives "3 " plus the medias
        // string, while 1, 0 or a missing view give the count plus the singular media string.
        return i > 1 ? i + " " + getString(R.string.medias) : i + " " + getString(R.string.media);
    }
}
