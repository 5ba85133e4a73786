/*
 * Context listener used for text sharing, where there is no size rule: it only records the context
 * it is given in the holder that the text forward callback later reads to build its intents.
 */
package com.im.bbchat.activity.share;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;

public final class ContextHolderCallback implements ContextListener {
    final Ref.ObjectRef<Context> contextHolder;

    ContextHolderCallback(Ref.ObjectRef<Context> contextHolder){
        this.contextHolder = contextHolder;
    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The holder is shared by reference, so this write is what the later forward step sees.
        this.contextHolder.element = context;
    }
}
