/*
 * Returns the senary set of event codes to callers typed against EventCodes. Each getter reads the
 * IntConstants field whose name is senary plus the getter's suffix. The class stores nothing and
 * transforms nothing, so its behaviour is set entirely by the values IntConstants holds at each
 * call.
 */
package app.resources;

import app.codes.EventCodes;
import app.ids.IntConstants;

/**
 * Supplies the seventh set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 */
public final class SenaryConstants implements EventCodes {

    /**
     * Keep each getter's suffix and its field suffix identical when editing. Every field is an
     * int, so returning senaryEventCodeB from getEventCodeA, or a tertiary field from here,
     * compiles without complaint.
     */
    @Override
    public int getEventCodeA() {
        return IntConstants.senaryEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.senaryEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.senaryEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.senaryEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.senaryEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.senaryEventCodeF;
    }

    /**
     * There is no getStateG here, because this class implements EventCodes only, so state getters
     * are neither required nor present. Passing an instance where StateCodes is expected fails to
     * compile.
     */
    @Override
    public int getEventCodeH() {
        return IntConstants.senaryEventCodeH;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.senaryEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.senaryEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.senaryEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.senaryEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.senaryEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.senaryEventCodeO;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.senaryEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.senaryEventCodeR;
    }

    @Override
    public int getEventCodeT() {
        return IntConstants.senaryEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.senaryEventCodeU;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.senaryEventCodeW;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.senaryEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.senaryEventCodeZ;
    }

    @Override
    public int getEventCodeLowerA() {
        return IntConstants.senaryEventCodeLowerA;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.senaryEventCodeLowerB;
    }

    /**
     * getEventCodeLowerB0 is a member of its own, distinct from getEventCodeLowerB, and reads its
     * own field. The 0-suffixed getters further down, LowerF0, LowerG0 and LowerI0, likewise each
     * read their own field.
     */
    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.senaryEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.senaryEventCodeLowerC;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.senaryEventCodeLowerD;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.senaryEventCodeLowerE;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.senaryEventCodeLowerF;
    }

    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.senaryEventCodeLowerF0;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.senaryEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.senaryEventCodeLowerH;
    }

    /**
     * Unless senaryEventCodeLowerI0 is a compile-time constant, this read may be the first use of
     * IntConstants and run its static initialiser. An exception there reaches the caller as
     * ExceptionInInitializerError.
     */
    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.senaryEventCodeLowerI0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.senaryEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.senaryEventCodeLowerL;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.senaryEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.senaryEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.senaryEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.senaryEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.senaryEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.senaryEventCodeLowerS;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.senaryEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.senaryEventCodeLowerX;
    }

    /**
     * There are no checks or fallbacks here. If the field is zero, or shares its value with
     * another field, that value is returned as it stands.
     */
    @Override
    public int getEventCodeLowerY() {
        return IntConstants.senaryEventCodeLowerY;
    }

}
