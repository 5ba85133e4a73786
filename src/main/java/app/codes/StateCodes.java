/*
 * Declares int state accessors. Only getStateS has a default, which returns 0, so implementers may
 * leave that one out.
 */
package app.codes;

public interface StateCodes {

    int getStateG();

    int getStateP();

    default int getStateS(){return 0;}

    int getStateV();

    int getStateC0();

    int getStateD0();

    int getStateE0();

    int getStateLowerG();

    int getStateH0();

    int getStateLowerI();

    int getStateLowerM();

    int getStateLowerU();
}
