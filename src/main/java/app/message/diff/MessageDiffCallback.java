/*
 * Tells RecyclerView's DiffUtil how two snapshots of chat messages differ, so only the changed
 * rows are rebound. Items are matched by mid, and a matched pair counts as unchanged only when
 * send state, extra epStatus, read time, extra epMid, send time, seq and status flags all agree.
 * For pairs that differ, getChangePayload packs just the differing fields of the new message into
 * a Bundle under fixed keys for a partial bind. Either list may be null and then reads as empty.
 */
package app.message.diff;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import app.chat.MessageVo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.im.sdk.logic.info.IMMessageExtra;

import java.util.List;

public final class MessageDiffCallback extends DiffUtil.Callback {
    public static final Companion Companion = new Companion(null);
    /**
     * Both lists are held by reference, not copied, so a change to either list during a diff
     * changes what the callbacks see.
     */
    private final List<MessageVo> oldList;
    private final List<MessageVo> newList;

    public MessageDiffCallback(List<MessageVo> oldList, List<MessageVo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        List<MessageVo> list = this.newList;
        // A null list counts as size 0, so DiffUtil treats it as empty; e.g. a null new list
        // against 3 old messages reports all 3 as removed.
        return list != null ? list.size() : 0;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        List<MessageVo> list = this.oldList;
        return list != null ? list.size() : 0;
    }

    // True when state, extra info, times and delete status of both messages match
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MessageVo newItem;
        MessageVo oldItem;
        List<MessageVo> list = this.oldList;
        // A null list gives a null item; every comparison below then treats each field of the
        // missing item as null.
        if (list != null) {
            oldItem = list.get(oldItemPosition);
        } else {
            oldItem = null;
        }
        List<MessageVo> list2 = this.newList;
        if (list2 != null) {
            newItem = list2.get(newItemPosition);
        } else {
            newItem = null;
        }

        // Boxing lets a missing item compare as null, e.g. new send state 2 against no old item
        // gives areEqual(2, null), which is false.
        Integer newSendState = newItem != null ? Integer.valueOf(newItem.getSendState()) : null;

        Integer oldSendState = oldItem != null ? Integer.valueOf(oldItem.getSendState()) : null;

        // The checks are nested in a fixed order, and the first mismatch falls through to false,
        // so any single differing field marks the row as changed.
        if (Intrinsics.areEqual(newSendState, oldSendState)) {
            IMMessageExtra newExtra;
            Integer newEpStatus;
            // A missing extra counts as a null epStatus, so two messages that both lack extras
            // still match at this step.
            if (newItem != null && (newExtra = newItem.getMessageExtra()) != null) {
                newEpStatus = newExtra.getEpStatus();
            } else {
                newEpStatus = null;
            }
            IMMessageExtra oldExtra;
            Integer oldEpStatus;
            if (oldItem != null && (oldExtra = oldItem.getMessageExtra()) != null) {
                oldEpStatus = oldExtra.getEpStatus();
            } else {
                oldEpStatus = null;
            }
            if (Intrinsics.areEqual(newEpStatus, oldEpStatus)
                    && Intrinsics.areEqual(newItem != null ? newItem.getReadTime() : null, oldItem != null ? oldItem.getReadTime() : null)) {
                String newEpMid;
                if (newItem != null && (newExtra = newItem.getMessageExtra()) != null) {
                    newEpMid = newExtra.getEpMid();
                } else {
                    newEpMid = null;
                }
                String oldEpMid;
                if (oldItem != null && (oldExtra = oldItem.getMessageExtra()) != null) {
                    oldEpMid = oldExtra.getEpMid();
                } else {
                    oldEpMid = null;
                }
                // Keep this field list matched to getChangePayload; a field checked here but not
                // packed there yields a null payload and so a full rebind.
                if (Intrinsics.areEqual(newEpMid, oldEpMid)
                        && Intrinsics.areEqual(newItem != null ? Long.valueOf(newItem.getSendTime()) : null, oldItem != null ? Long.valueOf(oldItem.getSendTime()) : null)
                        && Intrinsics.areEqual(newItem != null ? Long.valueOf(newItem.getSeq()) : null, oldItem != null ? Long.valueOf(oldItem.getSeq()) : null)
                        && Intrinsics.areEqual(newItem != null ? Integer.valueOf(newItem.getStatusFlags()) : null, oldItem != null ? Integer.valueOf(oldItem.getStatusFlags()) : null)) {
                    return true;
                }
            }
        }
        return false;
    }

    // True when both positions hold the message with the same mid
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        MessageVo oldItem;
        List<MessageVo> list = this.oldList;
        if (list != null) {
            oldItem = list.get(oldItemPosition);
        } else {
            oldItem = null;
        }
        MessageVo newItem;
        List<MessageVo> list2 = this.newList;
        if (list2 != null) {
            newItem = list2.get(newItemPosition);
        } else {
            newItem = null;
        }
        // Two missing items, or two messages whose mid is null, compare equal here and are treated
        // as the same row.
        return Intrinsics.areEqual(oldItem != null ? oldItem.getMid() : null, newItem != null ? newItem.getMid() : null);
    }

    // Bundle of the changed values of the new message, or null if nothing changed
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        MessageVo newItem;
        MessageVo oldItem;
        List<MessageVo> list = this.oldList;
        if (list != null) {
            oldItem = list.get(oldItemPosition);
        } else {
            oldItem = null;
        }
        List<MessageVo> list2 = this.newList;
        if (list2 != null) {
            newItem = list2.get(newItemPosition);
        } else {
            newItem = null;
        }
        // DiffUtil calls this only for pairs that areItemsTheSame accepted and areContentsTheSame
        // rejected; the bundle gets one entry for each field that differs.
        Bundle bundle = new Bundle();

        Integer newSendState = newItem != null ? Integer.valueOf(newItem.getSendState()) : null;

        if (!Intrinsics.areEqual(newSendState, oldItem != null ? Integer.valueOf(oldItem.getSendState()) : null)) {
            // Stores the new send state; if there is no new item, the key is written with 0.
            bundle.putInt("MessageStatus", newItem != null ? newItem.getSendState() : 0);
        }
        IMMessageExtra newExtra;
        Integer newEpStatus;
        if (newItem != null && (newExtra = newItem.getMessageExtra()) != null) {
            newEpStatus = newExtra.getEpStatus();
        } else {
            newEpStatus = null;
        }
        IMMessageExtra oldExtra;
        Integer oldEpStatus;
        if (oldItem != null && (oldExtra = oldItem.getMessageExtra()) != null) {
            oldEpStatus = oldExtra.getEpStatus();
        } else {
            oldEpStatus = null;
        }
        if (!Intrinsics.areEqual(newEpStatus, oldEpStatus)) {
            Integer epStatus;
            int intValue;
            // The new epStatus is read again to unbox it, with 0 when there is no new item, extra
            // or status; e.g. old status 3 with a missing new extra stores MessageEpStatus = 0.
            if (newItem != null && (newExtra = newItem.getMessageExtra()) != null && (epStatus = newExtra.getEpStatus()) != null) {
                intValue = epStatus.intValue();
            } else {
                intValue = 0;
            }
            bundle.putInt("MessageEpStatus", intValue);
        }

        if (!Intrinsics.areEqual(newItem != null ? newItem.getReadTime() : null, oldItem != null ? oldItem.getReadTime() : null)) {
            Long readTime;
            long longValue;
            if (newItem != null && (readTime = newItem.getReadTime()) != null) {
                longValue = readTime.longValue();
            } else {
                longValue = 0L;
            }
            // A read-time change is stored under MessageEp as a long, 0 when the new read time is
            // null.
            bundle.putLong("MessageEp", longValue);
        }

        String newEpMid;
        if (newItem != null && (newExtra = newItem.getMessageExtra()) != null) {
            newEpMid = newExtra.getEpMid();
        } else {
            newEpMid = null;
        }
        String oldEpMid;
        if (oldItem != null && (oldExtra = oldItem.getMessageExtra()) != null) {
            oldEpMid = oldExtra.getEpMid();
        } else {
            oldEpMid = null;
        }
        if (!Intrinsics.areEqual(newEpMid, oldEpMid)) {
            String epMid;
            // When the new epMid is missing, a fallback value is stored instead of leaving the key
            // out, so a cleared epMid still shows up as a change.
            bundle.putString("MessageEpMid", (newItem == null || (newExtra = newItem.getMessageExtra()) == null || (epMid = newExtra.getEpMid()) == null) ? "" : epMid);
        }

        if (!Intrinsics.areEqual(newItem != null ? Long.valueOf(newItem.getSendTime()) : null, oldItem != null ? Long.valueOf(oldItem.getSendTime()) : null)) {
            bundle.putLong("SendTime", newItem != null ? newItem.getSendTime() : 0);
        }

        if (!Intrinsics.areEqual(newItem != null ? Long.valueOf(newItem.getSeq()) : null, oldItem != null ? Long.valueOf(oldItem.getSeq()) : null)) {
            // Seq changes are stored under the CreateTime key.
            bundle.putLong("CreateTime", newItem != null ? newItem.getSeq() : 0);
        }

        if (!Intrinsics.areEqual(newItem != null ? Integer.valueOf(newItem.getStatusFlags()) : null, oldItem != null ? Integer.valueOf(oldItem.getStatusFlags()) : null)) {
            // Status flag changes are stored under the MessageDelStatus key.
            bundle.putInt("MessageDelStatus", newItem != null ? newItem.getStatusFlags() : 0);
        }
        // An empty bundle means no tracked field changed; returning null makes DiffUtil report the
        // change with no payload, and the row is fully rebound. E.g. only the send state moving
        // from 1 to 2 yields a bundle holding just MessageStatus = 2.
        if (bundle.size() == 0) {
            return null;
        }
        return bundle;
    }

    /**
     * Holds no members; the public constructor that takes a marker only delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
