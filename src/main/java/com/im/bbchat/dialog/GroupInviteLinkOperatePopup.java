/*
 * Shows an attached popup with copy, QR-code, edit and revoke entries, each wired in onCreate to
 * its own listener that allows one tap per 600 ms, runs the matching stored callback and dismisses
 * the popup. Callers supply the four callbacks through bindClick.
 */
package com.im.bbchat.dialog;

import android.content.Context;

import com.im.bbc.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class GroupInviteLinkOperatePopup extends AttachPopupView {

    /**
     * Package-private so the listeners in this package read them at tap time; binding any time
     * before a tap works, and a null callback is skipped while the popup still dismisses.
     */
    Function0<Unit> copyLink;
    Function0<Unit> codeLink;
    Function0<Unit> editLink;
    Function0<Unit> revokeLink;

    public final BasePopupView bindClick(Function0<Unit> copyLink,
                                         Function0<Unit> codeLink,
                                         Function0<Unit> editLink,
                                         Function0<Unit> revokeLink) {
        this.copyLink = copyLink;
        this.codeLink = codeLink;
        this.editLink = editLink;
        this.revokeLink = revokeLink;
        return this;
    }

    public GroupInviteLinkOperatePopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_group_invite_link_operate;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tvCopy).setOnClickListener(new CopyClickListener(600, this));
        findViewById(R.id.tvQrCode).setOnClickListener(new CodeClickListener(600, this));
        findViewById(R.id.tvEdit).setOnClickListener(new EditClickListener(600, this));
        findViewById(R.id.tvRevoke).setOnClickListener(new RevokeClickListener(600, this));
    }
}
