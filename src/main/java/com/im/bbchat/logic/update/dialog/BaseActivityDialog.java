/*
 * Base activity for dialogs driven through the ChatHost interface, with empty lifecycle hooks for
 * subclasses to fill in. The delegate passed to setChain is kept in a static field, so every
 * instance and subclass reads back the most recent one through getChain, even an instance created
 * after the call.
 */
package com.im.bbchat.logic.update.dialog;

import chain.ChatDelegate;
import chain.ChatHost;

import com.im.bbchat.base.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 基类对话框
 */
public class BaseActivityDialog extends BaseActivity implements ChatHost {
    public final static Companion Companion = new Companion(null);
    /**
     * Static and null until setChain first runs.
     */
    private static ChatDelegate chain;

    public final ChatDelegate getChain() {
        return chain;
    }

    @Override
    public void setChain(ChatDelegate chain) {
        Intrinsics.checkNotNullParameter(chain, "chain");
        BaseActivityDialog.chain = chain;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initObservers() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
