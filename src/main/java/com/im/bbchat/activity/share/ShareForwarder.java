/*
 * A lazily created singleton that starts forwarding externally shared files, images, videos or
 * text to chats the user picks. Each share method builds two callbacks around one shared context
 * holder. The ContextListener kept in sendRef receives the context and, for every kind except
 * text, checks size or emptiness and may show a dialog whose confirm closes all activities. The
 * PermissionRequester kept in contextRef receives the chosen chat ids, sends the messages and
 * navigates. showChatSelector hands both to SelectChatsUtils and opens the picker. Each share call
 * replaces the previous pair, and each forward callback clears both references when it finishes.
 */
package com.im.bbchat.activity.share;

import android.content.Context;
import android.content.Intent;

import chat.ChatTarget;
import im.ids.MessageIdBuilder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.im.bbc.R;
import com.im.bbchat.activity.ChatListActivity;
import com.im.bbchat.activity.MainActivity;
import com.im.bbchat.dialog.DialogCommon;
import com.im.bbchat.manager.IMManager;
import com.im.bbchat.utils.selectchats.FinishSelectStrategy;
import com.im.bbchat.utils.selectchats.SelectChatsUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.permission.ContextListener;
import app.permission.PermissionRequester;

import app.chat.res.IMSdk;
import app.chat.res.IMSdkChatKt;

import share.data.ShareFileData;
import share.data.ShareImageData;
import share.data.ShareVideoData;

/**
 * @Description: 外部分享消息的转发处理类，用于绑定跳转至聊天对象选择界面的页面和转发对象点击后的回调监听，
 * 以及对转发的消息为文件的情况做大小校验。
 */
public final class ShareForwarder {
    /**
     * The lazily created singleton, filled by Companion.getInstance through setInstance.
     */
    private static ShareForwarder instance;
    /**
     * Holds getInstance. The marker argument passed to its constructor is ignored.
     */
    public static final Companion Companion = new Companion(null);

    /** Static forwarder of Companion.getInstance() (Kotlin callers). */
    public static ShareForwarder getInstance() {
        return Companion.getInstance();
    }

    private WeakReference<ContextListener> sendRef;//持有context监听
    private WeakReference<PermissionRequester> contextRef;//转发点击聊天对象后，接收相关选择数据，完成消息转发的回调

    /**
     * Companion.getInstance creates instances through the marker constructor below, which
     * delegates here.
     */
    private ShareForwarder() { }

    public ShareForwarder(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Returns the current singleton, or null, without creating one. Companion.getInstance uses it
     * for both of its checks.
     */
    public static final ShareForwarder peekInstance() {
        return instance;
    }

    /**
     * These static accessors let the callback classes in this package read and replace the private
     * reference fields.
     */
    public static final WeakReference getContextRef(ShareForwarder forwarder) {
        return forwarder.contextRef;
    }

    public static final WeakReference getSendRef(ShareForwarder forwarder) {
        return forwarder.sendRef;
    }

    public static final void setInstance(ShareForwarder forwarder) {
        instance = forwarder;
    }

    public static final void setContextRef(ShareForwarder forwarder, WeakReference contextRef) {
        forwarder.contextRef = contextRef;
    }

    public static final void setSendRef(ShareForwarder forwarder, WeakReference sendRef) {
        forwarder.sendRef = sendRef;
    }

    /**
     * Entry point for the check callbacks. It shows the same file-size dialog whichever check
     * failed, including the empty-list checks.
     */
    public static final void warnFileTooLarge(ShareForwarder forwarder, Context context) {
        forwarder.showFileSizeDialog(context);
    }

    /**
     * This must run after sendRef and contextRef are set, because it reads them when launching. A
     * null or already-cleared reference passes null to SelectChatsUtils.
     */
    private final void showChatSelector() {
        SelectChatsUtils utils = SelectChatsUtils.configure$default(SelectChatsUtils.Companion.getInstance(), "type_forward_message", null, null, null, 8,
                14, null).setStrategy(new FinishSelectStrategy());
        WeakReference<ContextListener> sendListenerRef = this.sendRef;
        // The ContextListener is handed over as the chat filter, and the PermissionRequester as
        // the result callback.
        utils = utils.setChatFilter(sendListenerRef != null ? sendListenerRef.get() : null);
        WeakReference<PermissionRequester> resultCallbackRef = this.contextRef;
        utils.setResultCallback(resultCallbackRef != null ? resultCallbackRef.get() : null).launchActivity();
    }

    private final void showFileSizeDialog(Context context) {
        // The dialog is built non-cancelable with DismissToastAction as its confirm action, so
        // confirming finishes every activity and ends the share flow.
        DialogCommon dialog = DialogCommon.create(context).setConfirmAction(DismissToastAction.INSTANCE).setCancelable(false);
        String content = context.getString(R.string.share_chat_file_size);
        Intrinsics.checkNotNullExpressionValue(content, "context.getString(R.string.share_chat_file_size)");
        String confirmText = context.getString(R.string.ok);
        Intrinsics.checkNotNullExpressionValue(confirmText, "context.getString(R.string.ok)");
        // The message and confirm label both come from string resources and are null-checked
        // before use.
        dialog.setContent(content, confirmText);
    }

    /**
     * 清除context监听和转发回调
     */
    public final void clearRefs() {
        // The WeakReference is cleared before the field is nulled, so any forward callback still
        // holding the same reference object also sees null.
        WeakReference<ContextListener> sendListenerRef = this.sendRef;
        if (sendListenerRef != null) {
            sendListenerRef.clear();
        }

        this.sendRef = null;
        WeakReference<PermissionRequester> resultCallbackRef = this.contextRef;
        if (resultCallbackRef != null) {
            resultCallbackRef.clear();
        }

        this.contextRef = null;
    }

    /**
     * 分享文件
     */
    public final void shareFile(ShareFileData shareFileData) {
        Intrinsics.checkNotNullParameter(shareFileData, "shareFileData");
        // Each share gets one holder. The check callback writes the context into it and the
        // forward callback reads it, so both must be built with the same instance.
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        FileSizeCheckCallback sendCallback = new FileSizeCheckCallback(contextHolder, shareFileData, this);
        //选择转发对象前的context对象设置
        this.sendRef = new WeakReference<>(sendCallback);
        ForwardFileCallback contextCallback = new ForwardFileCallback(shareFileData, this, contextHolder);
        //选择转发对象后的逻辑处理
        this.contextRef = new WeakReference<>(contextCallback);
        // Both references are set before this call, because showChatSelector reads them.
        this.showChatSelector();
    }

    /**
     * 分享多个文件
     */
    public final void shareFiles(List<ShareFileData> shareFileList, boolean sentPart) {
        Intrinsics.checkNotNullParameter(shareFileList, "shareFileList");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // Multi-file shares use an empty-list check instead of a size check, and an empty list
        // shows the size dialog.
        EmptyFileListCheckCallback sendCallback = new EmptyFileListCheckCallback(contextHolder, shareFileList, this);
        this.sendRef = new WeakReference<>(sendCallback);
        // sentPart is passed through only to choose the toast after sending.
        ForwardFileListCallback contextCallback = new ForwardFileListCallback(sentPart, this, contextHolder, shareFileList);
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * 分享图片
     */
    public final void shareImage(ShareImageData shareImageData) {
        Intrinsics.checkNotNullParameter(shareImageData, "shareImageData");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // The limit here is 100 MB, lower than the 500 MB used for single files and videos.
        ImageSizeCheckCallback sendCallback = new ImageSizeCheckCallback(contextHolder, shareImageData, this);
        this.sendRef = new WeakReference<>(sendCallback);
        ForwardImageCallback contextCallback = new ForwardImageCallback(shareImageData, this, contextHolder);
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * 分享多张图片
     */
    public final void shareImages(List<ShareImageData> shareImageList, boolean sentPart) {
        Intrinsics.checkNotNullParameter(shareImageList, "shareImageList");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // An empty image list shows the size dialog, just as an empty file list does.
        EmptyImageListCheckCallback sendCallback = new EmptyImageListCheckCallback(contextHolder, shareImageList, this);
        this.sendRef = new WeakReference<>(sendCallback);
        ForwardImageListCallback contextCallback = new ForwardImageListCallback(sentPart, this, contextHolder, shareImageList);
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * 分享文本
     */
    public final void shareText(String shareText) {
        Intrinsics.checkNotNullParameter(shareText, "shareText");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // Text has no size rule, so this listener only records the context.
        ContextHolderCallback contextListener = new ContextHolderCallback(contextHolder);
        this.sendRef = new WeakReference<>(contextListener);
        // Unlike the forward callback classes, this one fetches the IM client once before the loop
        // and reuses it for every send.
        PermissionRequester contextCallback = (PermissionRequester)(new PermissionRequester() {
            @Override
            public void requestPermissions(List<String> ids, Function0<Unit> complete) {
                Intrinsics.checkNotNullParameter(ids, "ids");
                Intrinsics.checkNotNullParameter(complete, "complete");
                // Captures the method parameter, and the text is sent unchanged to each target.
                String text = shareText;
                Iterator<String> idIterator = ids.iterator();
                IMSdk imSdk = IMManager.Companion.getInstance().getImClient();
                if (imSdk == null) {
                    // Nothing is sent, so no success toast; complete still closes the selector.
                    complete.invoke();
                    return;
                }

                while(idIterator.hasNext()) {
                    String id = idIterator.next();
                    String fromId = MessageIdBuilder.nextMessageId(ChatTarget.parse(id).getTargetId());
                    // The IM client was checked before the loop, so every target is sent.
                    if (imSdk != null) {
                        IMSdkChatKt.sendTextMessage(imSdk, id, fromId, text, null);
                    }
                }

                // Reached only when a client exists, so the toast follows real send calls.
                ToastUtils.showShort(R.string.forward_succ);
                // Same teardown as the other forward callbacks, except that contextRef is cleared
                // before sendRef.
                WeakReference<PermissionRequester> resultCallbackRef = ShareForwarder.this.contextRef;
                if (resultCallbackRef != null) {
                    resultCallbackRef.clear();
                }

                ShareForwarder.this.contextRef = null;
                WeakReference<ContextListener> sendListenerRef = ShareForwarder.this.sendRef;
                if (sendListenerRef != null) {
                    sendListenerRef.clear();
                }

                ShareForwarder.this.sendRef = null;
                // One target opens MainActivity with ChatActivity stacked on top of it. Several
                // targets go through ActivityUtils.startActivity with MainActivity instead.
                if (ids.size() == 1) {
                    Intent[] intents = new Intent[]{new Intent(contextHolder.element, MainActivity.class), new Intent(contextHolder.element, ChatListActivity.class)};
                    intents[1].putExtra("chatId", ids.get(0));
                    Context context = contextHolder.element;
                    if (context != null) {
                        context.startActivities(intents);
                    }

                    complete.invoke();
                } else {
                    ActivityUtils.startActivity(MainActivity.class);
                    complete.invoke();
                }
            }
        });
        // Stored only weakly, like the callbacks of every other share kind.
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * 分享视频
     */
    public final void shareVideo(ShareVideoData shareVideoData) {
        Intrinsics.checkNotNullParameter(shareVideoData, "shareVideoData");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // The video check measures the file on disk rather than a size stored in the share data.
        VideoSizeCheckCallback sendCallback = new VideoSizeCheckCallback(contextHolder, shareVideoData, this);
        this.sendRef = new WeakReference<>(sendCallback);
        ForwardVideoCallback contextCallback = new ForwardVideoCallback(shareVideoData, this, contextHolder);
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * 分享多个视频
     */
    public final void shareVideos(List<ShareVideoData> shareVideoList, boolean sentPart) {
        Intrinsics.checkNotNullParameter(shareVideoList, "shareVideoList");
        Ref.ObjectRef<Context> contextHolder = new Ref.ObjectRef<>();
        // An empty video list shows the size dialog, just as an empty file or image list does.
        EmptyVideoListCheckCallback sendCallback = new EmptyVideoListCheckCallback(contextHolder, shareVideoList, this);
        this.sendRef = new WeakReference<>(sendCallback);
        ForwardVideoListCallback contextCallback = new ForwardVideoListCallback(sentPart, this, contextHolder, shareVideoList);
        // sentPart only chooses which toast follows the sends.
        this.contextRef = new WeakReference<>(contextCallback);
        this.showChatSelector();
    }

    /**
     * Companion that gives lazy, synchronized access to the singleton.
     */
    public static final class Companion {
        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the first null check avoids locking once the instance exists,
         * and the second, made while holding the lock on this Companion, keeps two racing threads
         * from both creating one.
         */
        public final ShareForwarder getInstance() {
            if (ShareForwarder.peekInstance() == null) {
                synchronized (this) {
                    if (ShareForwarder.peekInstance() == null) {
                        ShareForwarder.setInstance(new ShareForwarder(null));
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            ShareForwarder forwarder = ShareForwarder.peekInstance();
            // Throws a NullPointerException if the field is null at this point. Otherwise the
            // non-null singleton is returned.
            Intrinsics.checkNotNull(forwarder);
            return forwarder;
        }
    }
}
