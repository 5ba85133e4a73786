/*
 * Keeps one shared selection manager. Callers configure it with a chat type, unavailable ids, a
 * chat id and preselected ids, then launch the chat-selection screen with the SelectModel built
 * from them. The setters return this, so calls can be chained, and configure must run before
 * launchActivity. The callbacks (result callback, chat filter, listener and strategy) sit on the
 * same instance, so other code, such as FinishSelectStrategy, reads them through getInstance.
 * Binding to a LifecycleOwner lets ON_DESTROY clear the model and three callbacks.
 */
package com.im.bbchat.utils.selectchats;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import app.permission.ContextListener;
import app.permission.PermissionDeniedListener;
import app.permission.PermissionGrantedListener;
import app.permission.PermissionRequester;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.bbchat.activity.SelectChatActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * @Describe 选择群列表管理器
 */
public final class SelectChatsUtils implements LifecycleObserver {

    public static final Companion Companion = new Companion(null);

    /** Created on first use by getInstance. */
    private static SelectChatsUtils instance;

    // region 私有变量
    private PermissionGrantedListener strategy;
    /**
     * Built by configure and passed on by launchActivity. It is null before the first configure
     * and again after onDestroy.
     */
    private SelectChatsUtils.SelectModel selectModel;
    private PermissionRequester resultCallback;
    private ContextListener chatFilter;
    private PermissionDeniedListener listener;
    private String type = "" ;
    /**
     * Holds the list that configure received, by reference. That same list becomes the model's
     * unavailable ids.
     */
    private List<String> ids = new ArrayList<>();
    private String chatId = "";
    // endregion

    // region 外部公开方法
    public static final SelectChatsUtils getInstance() {
        return Companion.getInstance();
    }

    /**
     * Replaces the shared instance outright. Companion.getInstance uses it to publish a newly
     * created object.
     */
    public static final void setInstance(SelectChatsUtils utils) {
        instance = utils;
    }

    public final PermissionGrantedListener getStrategy() {
        return strategy;
    }

    public final PermissionDeniedListener getListener() {
        return listener;
    }

    /**
     * Stores type, ids and id on this instance and builds a new SelectModel, then returns this.
     * The arguments are passed in a new order: ids becomes unavailableIds, selectIds stays
     * selectIds, and id goes fourth as the chat id.
     */
    public final SelectChatsUtils configure(
            String type,
            List<String> ids,
            String id,
            List<String> selectIds,
            Integer chatFunctionLogic) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(ids, "ids");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(selectIds, "selectIds");
        this.type = type;
        this.ids = ids;
        this.chatId = id;
        SelectChatsUtils.SelectModel model = new SelectChatsUtils.SelectModel(type, ids, selectIds, id, chatFunctionLogic);
        this.selectModel = model;
        return this;
    }

    /**
     * Passes the current model to the selection screen. The model is null until configure runs and
     * again after onDestroy.
     */
    public final void launchActivity() {
        SelectChatActivity.Companion.start(selectModel);
    }

    public final PermissionRequester getResultCallback() {
        return this.resultCallback;
    }

    public final SelectChatsUtils setResultCallback(PermissionRequester callback) {
        this.resultCallback = callback;
        return this;
    }

    /**
     * Adds this shared instance as an observer, so the owner's ON_DESTROY calls onDestroy. If
     * several owners are bound, the first one destroyed clears the callbacks for all of them.
     */
    public final SelectChatsUtils bindLifecycle(LifecycleOwner lifecycleOwner) {
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        lifecycleOwner.getLifecycle().addObserver(this);
        return this;
    }

    public final ContextListener getChatFilter() {
        return this.chatFilter;
    }

    public final SelectChatsUtils setChatFilter(ContextListener function1) {
        this.chatFilter = function1;
        return this;
    }

    /**
     * Drops the model, result callback, chat filter and listener. The strategy, type, ids and
     * chatId keep their values.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        this.selectModel = null;
        this.resultCallback = null;
        this.chatFilter = null;
        this.listener = null;
    }

    public final SelectChatsUtils setListener(PermissionDeniedListener function1) {
        this.listener = function1;
        return this;
    }

    public final SelectChatsUtils setStrategy(PermissionGrantedListener strategy) {
        // Unlike the other setters, this one rejects null and throws from the null check.
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.strategy = strategy;
        return this;
    }
    // endregion

    private SelectChatsUtils() {
    }

    public SelectChatsUtils(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Fills in defaults for omitted arguments, with each mask bit marking one: 2 is ids, 4 is id,
     * 8 is selectIds, 16 is chatFunctionLogic. Bit 1 is never tested, so type is always used as
     * passed. Example: mask 12 gives an empty id and a new empty selectIds, and keeps ids and
     * chatFunctionLogic.
     */
    public static SelectChatsUtils configure$default(
            SelectChatsUtils utils,
            String type,
            List ids,
            String id,
            List selectIds,
            Integer chatFunctionLogic,
            int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            ids = new ArrayList<>();
        }

        if ((mask & 4) != 0) {
            id = "";
        }

        if ((mask & 8) != 0) {
            selectIds = new ArrayList<>();
        }

        if ((mask & 16) != 0) {
            chatFunctionLogic = null;
        }

        return utils.configure(type, ids, id, selectIds, chatFunctionLogic);
    }

    // region 伴生对象
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SelectChatsUtils getInstance() {
            // The outer test skips the lock once an instance exists. The inner test stops two
            // threads that both saw null from each creating an instance.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null ) {
                        SelectChatsUtils.setInstance(new SelectChatsUtils());
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            SelectChatsUtils utils = instance;
            Intrinsics.checkNotNull(utils);
            return utils;
        }
    }
    // endregion

    // region 数据结构
    public static final class SelectModel implements Parcelable {

        public static final Parcelable.Creator<com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel> CREATOR = new com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel.SelectModelCreator();
        private String type;
        private List<String> unavailableIds;
        private List<String> selectIds;
        private String chatId;
        private Integer chatFunctionLogic;

        public final Integer getChatFunctionLogic() {
            return this.chatFunctionLogic;
        }

        public final String getChatId() {
            return this.chatId;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Returns true for the same object, or for another SelectModel whose five fields all match
         * by null-safe comparison. Returns false for other types and for null.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel) {
                    com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel model = (com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel)other;
                    if (Intrinsics.areEqual(type, model.type) && Intrinsics.areEqual(unavailableIds, model.unavailableIds) && Intrinsics.areEqual(selectIds, model.selectIds) && Intrinsics.areEqual(chatId, model.chatId) && Intrinsics.areEqual(chatFunctionLogic, model.chatFunctionLogic)) {
                        return true;
                    }

                    return false;
                } else {
                    return false;
                }
            }
            return true;
        }

        public final List<String> getSelectIds() {
            return this.selectIds;
        }

        public final String getType() {
            return this.type;
        }

        /**
         * Combines the field hashes in equals' field order with multiplier 31. The first four
         * fields are dereferenced directly because the constructor rejects null for them, while a
         * null chatFunctionLogic counts as 0. Example: if every other hash is 0 and
         * chatFunctionLogic is 7, the result is 7.
         */
        public int hashCode() {
            int typeHash = this.type.hashCode();
            int unavailableIdsHash = this.unavailableIds.hashCode();
            int selectIdsHash = this.selectIds.hashCode();
            int chatIdHash = this.chatId.hashCode();
            Integer logic = this.chatFunctionLogic;
            int logicHash;
            if (logic == null) {
                logicHash = 0;
            } else {
                logicHash = logic;
            }

            return (((typeHash * 31 + unavailableIdsHash) * 31 + selectIdsHash) * 31 + chatIdHash) * 31 + logicHash;
        }

        public final List<String> getUnavailableIds() {
            return this.unavailableIds;
        }

        public String toString() {
            return "SelectModel(type=" + type + ", unAvailableIds=" + unavailableIds + ", selectIds=" + selectIds + ", id=" + chatId + ", chatFunctionLogic=" + chatFunctionLogic + ')';
        }

        /**
         * Writes type, unavailable ids, selected ids and chat id in that order. It then writes a
         * flag for chatFunctionLogic: 0 alone for null, or 1 followed by the value.
         * createFromParcel must read in exactly this order.
         */
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeString(this.type);
            out.writeStringList(this.unavailableIds);
            out.writeStringList(this.selectIds);
            out.writeString(this.chatId);
            Integer temp = this.chatFunctionLogic;
            if (temp == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeInt(temp);
            }

        }

        public SelectModel(String type, List<String> unAvailableIds, List<String> selectIds, String chatId, Integer chatFunctionLogic) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(unAvailableIds, "unAvailableIds");
            Intrinsics.checkNotNullParameter(selectIds, "selectIds");
            Intrinsics.checkNotNullParameter(chatId, "id");
            this.type = type;
            this.unavailableIds = unAvailableIds;
            this.selectIds = selectIds;
            this.chatId = chatId;
            this.chatFunctionLogic = chatFunctionLogic;
        }

        public static final class SelectModelCreator implements Parcelable.Creator<SelectModel> {
            public final SelectModel createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in write order. For the last field, the first readInt is the flag, and
                // only a nonzero flag leads to a second readInt for the value. A null string or
                // list read back is rejected by the constructor's null checks.
                return new com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel(parcel.readString(), parcel.createStringArrayList(), parcel.createStringArrayList(), parcel.readString(), parcel.readInt() == 0 ? null : parcel.readInt());
            }

            public final com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel[] newArray(int size) {
                return new com.im.bbchat.utils.selectchats.SelectChatsUtils.SelectModel[size];
            }
        }
    }
    // endregion
}
