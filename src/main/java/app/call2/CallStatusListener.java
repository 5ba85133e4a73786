/*
 * One callback per call state, each told whether the call is single or group.
 */
package app.call2;

public interface CallStatusListener {

    void creating(SingleOrGroupType t);

    void calling(SingleOrGroupType t);

    void end(SingleOrGroupType t);

    void waiting(SingleOrGroupType t);

    void singleHangUpView(SingleOrGroupType t);

    void busy(SingleOrGroupType t);

    void inOtherDevice(SingleOrGroupType t);

}
