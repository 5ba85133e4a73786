/*
 * Call states; CallStatus compares against these to derive its flags.
 */
package app.call2;

public enum CallStatusType {


    creating,

    calling,

    end,

    wait,

    busy,

    singleHangUpView,

    inOtherDevice,

    none,
}
