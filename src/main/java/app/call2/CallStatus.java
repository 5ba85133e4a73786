/*
 * Holds one call's state, whether it is single or group, a boolean flag and an inviter name. The
 * boolean getters work out view decisions from the state and the type. updateType and copyFrom
 * change the object in place, so every holder of the same instance sees the change.
 */
package app.call2;

import app.meeting.model.MeetingModelVo;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallStatus {

    private CallStatusType status;

    private SingleOrGroupType singleOrGroupType;

    private boolean muted;

    private String inviterName;

    public CallStatus(
        @NotNull CallStatusType statusType,
        @NotNull SingleOrGroupType singleOrGroupType,
        boolean muted,
        @Nullable String inviterName
    ) {
        this.status = statusType;
        this.singleOrGroupType = singleOrGroupType;
        this.muted = muted;
        this.inviterName = inviterName;
    }

    public final SingleOrGroupType getSingleOrGroupType() {
        return singleOrGroupType;
    }

    public final CallStatusType getStatus() {
        return status;
    }

    public final boolean isMuted() {
        // True for end, busy, inOtherDevice and singleHangUpView; creating, calling, wait and none
        // give false.
        return status== CallStatusType.end
                || status== CallStatusType.busy
                || status== CallStatusType.inOtherDevice
                || status== CallStatusType.singleHangUpView;
    }

    public final boolean isInvited() {
        // Reads the boolean passed as muted to the constructor or copied in by copyFrom.
        return muted;
    }

    public final boolean isBusy() {
        return status== CallStatusType.busy;
    }

    public final boolean isGroup() {
        // A null type gives false here and in isSingle.
        return CallStatusHelper.isGroupType(singleOrGroupType);
    }

    public final boolean isHangUpView() {
        return status== CallStatusType.inOtherDevice || status== CallStatusType.singleHangUpView;
    }


    public final boolean isSingle() {
        return CallStatusHelper.isSingleType(singleOrGroupType);
    }


    public final void updateType(@NotNull final MeetingModelVo vo){
        this.singleOrGroupType = vo.isTypeTwo()? SingleOrGroupType.group: SingleOrGroupType.single;
    }

    /**
     * inviterName is not copied, so this object keeps its own value.
     */
    public final void copyFrom(@NotNull final CallStatus vo) {
        this.singleOrGroupType = vo.singleOrGroupType;
        this.status = vo.status;
        this.muted = vo.muted;
    }

}
