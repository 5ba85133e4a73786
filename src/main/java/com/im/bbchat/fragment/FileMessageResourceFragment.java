/*
 * Embeds the IM SDK's file-message resource view for one chat and opens DownloadFileActivity when
 * a file in it is picked. initView clears the container, asks IMManager's client to create the
 * view for chatId, adds it and sets the file delegate; with no client nothing is added and the
 * count stays 0. chatId comes from the constructor, is saved in onSaveInstanceState and, when
 * empty, restored in onViewCreated before super.onViewCreated runs.
 */
package com.im.bbchat.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.im.bbc.R;
import com.im.bbchat.activity.DownloadFileActivity;
import com.im.bbchat.fragment.base.BaseChatInfoFragment;
import com.im.bbchat.manager.IMManager;
import com.im.sdk.view.IMFileMessageResourceView;
import com.im.sdk.view.vo.StrategyVo;

import ui.binding.MessageFileResourceBinding;

import app.chat.res.IMSdk;

public final class FileMessageResourceFragment extends BaseChatInfoFragment<MessageFileResourceBinding> {
    /**
     * Default-argument constructor: when bit 0 of i is set, str is replaced by "", so (null, 1,
     * null) gives an empty chatId.
     */
    public FileMessageResourceFragment(String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? "" : str);
    }

    /**
     * Null until initView runs, and stays null when IMManager has no client.
     */
    private IMFileMessageResourceView resourceView;
    private String chatId;
    private final BaseBinderAdapter adapter =new BaseBinderAdapter();


    public FileMessageResourceFragment(String str) {
        super();
        // A null chatId throws here.
        Intrinsics.checkNotNullParameter(str, "chatId");
        this.chatId = str;
    }

    public FileMessageResourceFragment() {
        this(null, 1, null);
    }

    /**
     * Clearing layoutMessageFile first keeps a rerun of initView from adding a second resource
     * view.
     */
    @Override
    protected void initView() {
        ((MessageFileResourceBinding) getBinding()).layoutMessageFile.removeAllViews();
        IMSdk imClient = IMManager.Companion.getInstance().getImClient();
        Context requireContext;
        // requireContext() is evaluated only when a client exists, and throws if the fragment is
        // not attached.
        this.resourceView = imClient == null ? null : imClient.createFileMessageResourceView(this.chatId, requireContext=requireContext());
        if (this.resourceView != null) {
            ((MessageFileResourceBinding) getBinding()).layoutMessageFile.addView(this.resourceView);
        }
        IMFileMessageResourceView iMFileMessageResourceView = this.resourceView;
        if (iMFileMessageResourceView != null) {
            iMFileMessageResourceView.setFileDelegate(new IMFileMessageResourceView.FileDelegate() {
                @Override
                public void onFileSelected(String str, StrategyVo strategyVo) {
                    Intrinsics.checkNotNullParameter(str, "amid");
                    Intrinsics.checkNotNullParameter(strategyVo, "strategyVo");
                    // Passes the tapped file's amid and StrategyVo through to the download screen.
                    DownloadFileActivity.Companion.start(FileMessageResourceFragment.this.getRequireActivity(), str, strategyVo);
                }
            });
        }
    }

    /**
     * Builds the count label from the view's media message total. Examples: 0 or 1 gives "0 " or
     * "1 " plus the file string, 2 gives "2 " plus the files string.
     */
    @Override
    public String getInfoText() {
        StringBuilder sb;
        int i;
        IMFileMessageResourceView iMFileMessageResourceView = this.resourceView;
        int mediaMessageTotal = iMFileMessageResourceView == null ? 0 : iMFileMessageResourceView.getMediaMessageTotal();
        if (mediaMessageTotal > 1) {
            sb = new StringBuilder();
            sb.append(mediaMessageTotal);
            sb.append(' ');
            i = R.string.files;
        } else {
            sb = new StringBuilder();
            sb.append(mediaMessageTotal);
            sb.append(' ');
            i = R.string.file;
        }
        sb.append(getString(i));
        return sb.toString();
    }

    @Override
    protected MessageFileResourceBinding onBindView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");

        MessageFileResourceBinding inflate = MessageFileResourceBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Keeps chatId for the restore in onViewCreated.
        outState.putString("chatId", this.chatId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Restores only when chatId is empty, as after the no-arg constructor; a saved "" or
        // missing value leaves it empty.
        if (savedInstanceState != null && TextUtils.isEmpty(this.chatId)) {
            String string = savedInstanceState.getString("chatId");
            if (string == null) {
                string = "";
            }
            if (!TextUtils.isEmpty(string)) {
                this.chatId = string;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
