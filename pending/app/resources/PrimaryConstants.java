/*
 * Exposes the primary set of ids through EventCodes and StateCodes. Every getter reads one static
 * int from IntConstants whose name is primary plus the getter's suffix, and returns it as is. The
 * class has no instance state, so any number of instances return identical values, and none of
 * them caches a value between calls.
 */
package app.resources;

import app.codes.EventCodes;
import app.codes.StateCodes;
import app.ids.IntConstants;

/**
 * Supplies the first set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 * @see StateCodes
 */
public final class PrimaryConstants implements EventCodes, StateCodes {

    /**
     * Code that accepts EventCodes can be handed this class or any sibling class in this package,
     * and each getter then yields that class's own set. The getter names are the same across sets;
     * only the IntConstants prefix differs.
     */
    @Override
    public int getEventCodeA() {
        return IntConstants.primaryEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.primaryEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.primaryEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.primaryEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.primaryEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.primaryEventCodeF;
    }

    /**
     * Among the classes here, only this one, CombinedConstants and SecondaryConstants also
     * implement StateCodes. Code that needs state ids as well as event codes can take one of these
     * three, but not the sets that implement EventCodes alone.
     */
    @Override
    public int getStateG() {
        return IntConstants.primaryStateG;
    }

    @Override
    public int getEventCodeH() {
        return IntConstants.primaryEventCodeH;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.primaryEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.primaryEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.primaryEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.primaryEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.primaryEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.primaryEventCodeO;
    }

    @Override
    public int getStateP() {
        return IntConstants.primaryStateP;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.primaryEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.primaryEventCodeR;
    }

    /**
     * SecondaryConstants overrides getStateS, getEventCodeX and getEventCodeLowerJ, but this class
     * overrides none of them. If EventCodes or StateCodes declares any of them, it must have a
     * default body for this concrete class to compile. That default, not a primary field, is then
     * what a caller gets.
     */
    @Override
    public int getEventCodeT() {
        return IntConstants.primaryEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.primaryEventCodeU;
    }

    @Override
    public int getStateV() {
        return IntConstants.primaryStateV;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.primaryEventCodeW;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.primaryEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.primaryEventCodeZ;
    }

    /**
     * Suffixes run from the upper-case letters through the Lower ones and their 0-suffixed
     * variants, for example LowerB followed by LowerB0. Each variant reads its own IntConstants
     * field, so getEventCodeLowerB and getEventCodeLowerB0 may return different values.
     */
    @Override
    public int getEventCodeLowerA() {
        return IntConstants.primaryEventCodeLowerA;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.primaryEventCodeLowerB;
    }

    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.primaryEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.primaryEventCodeLowerC;
    }

    @Override
    public int getStateC0() {
        return IntConstants.primaryStateC0;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.primaryEventCodeLowerD;
    }

    @Override
    public int getStateD0() {
        return IntConstants.primaryStateD0;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.primaryEventCodeLowerE;
    }

    @Override
    public int getStateE0() {
        return IntConstants.primaryStateE0;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.primaryEventCodeLowerF;
    }

    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.primaryEventCodeLowerF0;
    }

    /**
     * Unless primaryStateLowerG is a compile-time constant, this read, like any getter's, may be
     * the first use of IntConstants and run its static initialiser. A failure there is thrown from
     * this call as ExceptionInInitializerError, and later uses of IntConstants get
     * NoClassDefFoundError.
     */
    @Override
    public int getStateLowerG() {
        return IntConstants.primaryStateLowerG;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.primaryEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.primaryEventCodeLowerH;
    }

    @Override
    public int getStateH0() {
        return IntConstants.primaryStateH0;
    }

    @Override
    public int getStateLowerI() {
        return IntConstants.primaryStateLowerI;
    }

    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.primaryEventCodeLowerI0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.primaryEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.primaryEventCodeLowerL;
    }

    @Override
    public int getStateLowerM() {
        return IntConstants.primaryStateLowerM;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.primaryEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.primaryEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.primaryEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.primaryEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.primaryEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.primaryEventCodeLowerS;
    }

    @Override
    public int getStateLowerU() {
        return IntConstants.primaryStateLowerU;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.primaryEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.primaryEventCodeLowerX;
    }

    /**
     * The result is a primitive int, so it is never null. Any zero or negative id in IntConstants
     * reaches the caller unchecked.
     */
    @Override
    public int getEventCodeLowerY() {
        return IntConstants.primaryEventCodeLowerY;
    }

}
