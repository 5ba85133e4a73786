/*
 * Maps each EventCodes and StateCodes getter onto the static int in IntConstants whose name is
 * combined plus the getter's suffix, so a caller holding either interface reads the combined set
 * without knowing where it is stored. The class has no fields, and every method reads its
 * IntConstants field at call time and returns it unchanged. Instances are therefore
 * interchangeable and carry nothing between calls. No value is checked or converted, so a zero,
 * negative or duplicate id passes straight through to the caller.
 */
package app.resources;

import app.codes.EventCodes;
import app.codes.StateCodes;
import app.ids.IntConstants;

/**
 * Supplies the fourth set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 * @see StateCodes
 */
public final class CombinedConstants implements EventCodes, StateCodes {

    /**
     * Each getter pairs with the IntConstants field named combined plus its own suffix, here
     * EventCodeA. Every field is an int, so pointing a getter at another set's field or at a
     * neighbouring letter would still compile. Keep the prefix and the suffix in step when adding
     * or moving members.
     */
    @Override
    public int getEventCodeA() {
        // Unless the field is a compile-time constant, the first read of any IntConstants field
        // may run that class's static initialiser. An exception thrown there reaches the caller
        // from whichever getter runs first, wrapped in ExceptionInInitializerError.
        return IntConstants.combinedEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.combinedEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.combinedEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.combinedEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.combinedEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.combinedEventCodeF;
    }

    @Override
    public int getStateG() {
        return IntConstants.combinedStateG;
    }

    @Override
    public int getEventCodeH() {
        return IntConstants.combinedEventCodeH;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.combinedEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.combinedEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.combinedEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.combinedEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.combinedEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.combinedEventCodeO;
    }

    @Override
    public int getStateP() {
        return IntConstants.combinedStateP;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.combinedEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.combinedEventCodeR;
    }

    /**
     * SecondaryConstants overrides getStateS and getEventCodeX around this point, and also
     * getEventCodeLowerJ, but this class overrides none of them. If EventCodes or StateCodes
     * declares any of those three, it must carry a default body for this final, non-abstract class
     * to compile. A call on this class then returns that default, not a combined field.
     */
    @Override
    public int getEventCodeT() {
        return IntConstants.combinedEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.combinedEventCodeU;
    }

    @Override
    public int getStateV() {
        return IntConstants.combinedStateV;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.combinedEventCodeW;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.combinedEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.combinedEventCodeZ;
    }

    @Override
    public int getEventCodeLowerA() {
        return IntConstants.combinedEventCodeLowerA;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.combinedEventCodeLowerB;
    }

    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.combinedEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.combinedEventCodeLowerC;
    }

    @Override
    public int getStateC0() {
        return IntConstants.combinedStateC0;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.combinedEventCodeLowerD;
    }

    @Override
    public int getStateD0() {
        return IntConstants.combinedStateD0;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.combinedEventCodeLowerE;
    }

    @Override
    public int getStateE0() {
        return IntConstants.combinedStateE0;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.combinedEventCodeLowerF;
    }

    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.combinedEventCodeLowerF0;
    }

    @Override
    public int getStateLowerG() {
        return IntConstants.combinedStateLowerG;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.combinedEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.combinedEventCodeLowerH;
    }

    @Override
    public int getStateH0() {
        return IntConstants.combinedStateH0;
    }

    @Override
    public int getStateLowerI() {
        return IntConstants.combinedStateLowerI;
    }

    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.combinedEventCodeLowerI0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.combinedEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.combinedEventCodeLowerL;
    }

    @Override
    public int getStateLowerM() {
        return IntConstants.combinedStateLowerM;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.combinedEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.combinedEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.combinedEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.combinedEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.combinedEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.combinedEventCodeLowerS;
    }

    @Override
    public int getStateLowerU() {
        return IntConstants.combinedStateLowerU;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.combinedEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.combinedEventCodeLowerX;
    }

    /**
     * The return type is a primitive int, so no getter here can yield null. Callers only need
     * whatever range check their own use of the id demands.
     */
    @Override
    public int getEventCodeLowerY() {
        return IntConstants.combinedEventCodeLowerY;
    }

}
