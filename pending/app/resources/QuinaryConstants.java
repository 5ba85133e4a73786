/*
 * Provides the quinary set of event codes through EventCodes alone. Each getter returns the static
 * int in IntConstants whose name is quinary plus the getter's suffix. With no fields and no logic
 * beyond that read, every instance behaves the same. Swapping this class for another EventCodes
 * set changes only which IntConstants fields callers see.
 */
package app.resources;

import app.codes.EventCodes;
import app.ids.IntConstants;

/**
 * Supplies the sixth set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 */
public final class QuinaryConstants implements EventCodes {

    @Override
    public int getEventCodeA() {
        return IntConstants.quinaryEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.quinaryEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.quinaryEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.quinaryEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.quinaryEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.quinaryEventCodeF;
    }

    /**
     * Like TertiaryConstants, QuaternaryConstants and SenaryConstants, this class has no getStateG
     * between F and H, because it does not implement StateCodes. A caller needing state ids must
     * use PrimaryConstants, SecondaryConstants or CombinedConstants.
     */
    @Override
    public int getEventCodeH() {
        return IntConstants.quinaryEventCodeH;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.quinaryEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.quinaryEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.quinaryEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.quinaryEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.quinaryEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.quinaryEventCodeO;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.quinaryEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.quinaryEventCodeR;
    }

    /**
     * Only SecondaryConstants overrides getEventCodeX and getEventCodeLowerJ. If EventCodes
     * declares either, it must be a default method for this class to compile, and calls here
     * return that default rather than a quinary field.
     */
    @Override
    public int getEventCodeT() {
        return IntConstants.quinaryEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.quinaryEventCodeU;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.quinaryEventCodeW;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.quinaryEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.quinaryEventCodeZ;
    }

    @Override
    public int getEventCodeLowerA() {
        return IntConstants.quinaryEventCodeLowerA;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.quinaryEventCodeLowerB;
    }

    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.quinaryEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.quinaryEventCodeLowerC;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.quinaryEventCodeLowerD;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.quinaryEventCodeLowerE;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.quinaryEventCodeLowerF;
    }

    /**
     * Unless the field is a compile-time constant, a getter's read may be the first use of
     * IntConstants and run its static initialiser. An exception there reaches the caller as
     * ExceptionInInitializerError.
     */
    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.quinaryEventCodeLowerF0;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.quinaryEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.quinaryEventCodeLowerH;
    }

    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.quinaryEventCodeLowerI0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.quinaryEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.quinaryEventCodeLowerL;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.quinaryEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.quinaryEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.quinaryEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.quinaryEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.quinaryEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.quinaryEventCodeLowerS;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.quinaryEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.quinaryEventCodeLowerX;
    }

    /**
     * No range or duplicate check happens here; the int is returned exactly as IntConstants holds
     * it.
     */
    @Override
    public int getEventCodeLowerY() {
        return IntConstants.quinaryEventCodeLowerY;
    }

}
