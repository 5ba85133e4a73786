/*
 * Implements EventCodes by handing back, for each event getter, the static int in IntConstants
 * whose name is tertiary plus the getter's suffix. The class has no state and no branching. A
 * caller that switches to this set from another EventCodes set gets different ids through
 * identical method names.
 */
package app.resources;

import app.codes.EventCodes;
import app.ids.IntConstants;

/**
 * Supplies the third set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 */
public final class TertiaryConstants implements EventCodes {

    @Override
    public int getEventCodeA() {
        return IntConstants.tertiaryEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.tertiaryEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.tertiaryEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.tertiaryEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.tertiaryEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.tertiaryEventCodeF;
    }

    /**
     * The classes that implement StateCodes place getStateG between getEventCodeF and
     * getEventCodeH; this class does not implement StateCodes and has no such getter. It also does
     * not override getEventCodeX, which only SecondaryConstants overrides. If EventCodes declares
     * that method, it must have a default body for this class to compile.
     */
    @Override
    public int getEventCodeH() {
        return IntConstants.tertiaryEventCodeH;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.tertiaryEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.tertiaryEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.tertiaryEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.tertiaryEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.tertiaryEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.tertiaryEventCodeO;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.tertiaryEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.tertiaryEventCodeR;
    }

    @Override
    public int getEventCodeT() {
        return IntConstants.tertiaryEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.tertiaryEventCodeU;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.tertiaryEventCodeW;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.tertiaryEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.tertiaryEventCodeZ;
    }

    @Override
    public int getEventCodeLowerA() {
        return IntConstants.tertiaryEventCodeLowerA;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.tertiaryEventCodeLowerB;
    }

    /**
     * getEventCodeLowerB0 follows getEventCodeLowerB, and the two return independent fields. Equal
     * results could only come from equal values in IntConstants, never from a shared read here.
     */
    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.tertiaryEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.tertiaryEventCodeLowerC;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.tertiaryEventCodeLowerD;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.tertiaryEventCodeLowerE;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.tertiaryEventCodeLowerF;
    }

    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.tertiaryEventCodeLowerF0;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.tertiaryEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.tertiaryEventCodeLowerH;
    }

    /**
     * Unless the field is a compile-time constant, this read may be the first use of IntConstants
     * and run its static initialiser. A failure there is thrown from this call as
     * ExceptionInInitializerError.
     */
    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.tertiaryEventCodeLowerI0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.tertiaryEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.tertiaryEventCodeLowerL;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.tertiaryEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.tertiaryEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.tertiaryEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.tertiaryEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.tertiaryEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.tertiaryEventCodeLowerS;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.tertiaryEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.tertiaryEventCodeLowerX;
    }

    @Override
    public int getEventCodeLowerY() {
        // Whatever int IntConstants holds comes back unchanged, zero and negatives included. The
        // primitive return rules out null.
        return IntConstants.tertiaryEventCodeLowerY;
    }

}
