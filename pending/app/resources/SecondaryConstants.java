/*
 * Serves the secondary set of ids through three interfaces at once: EventCodes, StateCodes and
 * MessageCodes. Each getter returns the static int in IntConstants whose name is secondary plus
 * the getter's suffix. This is the widest set here: it adds getCode getters, plus a few event and
 * state getters that no sibling class overrides. Every method is one field read, and the class has
 * no fields, caching or checks.
 */
package app.resources;

import app.codes.EventCodes;
import app.codes.MessageCodes;
import app.codes.StateCodes;
import app.ids.IntConstants;

/**
 * Supplies the second set of ids held in {@link IntConstants}.
 *
 * @see EventCodes
 * @see StateCodes
 * @see MessageCodes
 */
public final class SecondaryConstants implements EventCodes, StateCodes, MessageCodes {

    /**
     * One object implements all three interfaces, so a caller can hold it as any of them and reach
     * the same IntConstants fields. The declared interface type only limits which getters that
     * caller can see.
     */
    @Override
    public int getEventCodeA() {
        return IntConstants.secondaryEventCodeA;
    }

    @Override
    public int getEventCodeB() {
        return IntConstants.secondaryEventCodeB;
    }

    @Override
    public int getEventCodeC() {
        return IntConstants.secondaryEventCodeC;
    }

    @Override
    public int getEventCodeD() {
        return IntConstants.secondaryEventCodeD;
    }

    @Override
    public int getEventCodeE() {
        return IntConstants.secondaryEventCodeE;
    }

    @Override
    public int getEventCodeF() {
        return IntConstants.secondaryEventCodeF;
    }

    @Override
    public int getStateG() {
        return IntConstants.secondaryStateG;
    }

    @Override
    public int getEventCodeH() {
        return IntConstants.secondaryEventCodeH;
    }

    @Override
    public int getCodeI() {
        return IntConstants.secondaryCodeI;
    }

    @Override
    public int getEventCodeJ() {
        return IntConstants.secondaryEventCodeJ;
    }

    @Override
    public int getEventCodeK() {
        return IntConstants.secondaryEventCodeK;
    }

    @Override
    public int getEventCodeL() {
        return IntConstants.secondaryEventCodeL;
    }

    @Override
    public int getEventCodeM() {
        return IntConstants.secondaryEventCodeM;
    }

    @Override
    public int getEventCodeN() {
        return IntConstants.secondaryEventCodeN;
    }

    @Override
    public int getEventCodeO() {
        return IntConstants.secondaryEventCodeO;
    }

    @Override
    public int getStateP() {
        return IntConstants.secondaryStateP;
    }

    @Override
    public int getEventCodeQ() {
        return IntConstants.secondaryEventCodeQ;
    }

    @Override
    public int getEventCodeR() {
        return IntConstants.secondaryEventCodeR;
    }

    /**
     * getStateS and the getEventCodeX below have no counterpart in PrimaryConstants or
     * CombinedConstants, which also implement StateCodes and EventCodes. If either interface
     * declares these methods, they must have default bodies, and this class replaces that default
     * with a secondary field.
     */
    @Override
    public int getStateS() {
        return IntConstants.secondaryStateS;
    }

    @Override
    public int getEventCodeT() {
        return IntConstants.secondaryEventCodeT;
    }

    @Override
    public int getEventCodeU() {
        return IntConstants.secondaryEventCodeU;
    }

    @Override
    public int getStateV() {
        return IntConstants.secondaryStateV;
    }

    @Override
    public int getEventCodeW() {
        return IntConstants.secondaryEventCodeW;
    }

    @Override
    public int getEventCodeX() {
        return IntConstants.secondaryEventCodeX;
    }

    @Override
    public int getEventCodeY() {
        return IntConstants.secondaryEventCodeY;
    }

    @Override
    public int getEventCodeZ() {
        return IntConstants.secondaryEventCodeZ;
    }

    @Override
    public int getEventCodeLowerA() {
        return IntConstants.secondaryEventCodeLowerA;
    }

    /**
     * getCodeA0 sits between the LowerA and LowerB event getters rather than with the other code
     * getters. Member order has no effect on behaviour in Java, so it can be moved, but its field
     * suffix must stay A0.
     */
    @Override
    public int getCodeA0() {
        return IntConstants.secondaryCodeA0;
    }

    @Override
    public int getEventCodeLowerB() {
        return IntConstants.secondaryEventCodeLowerB;
    }

    @Override
    public int getEventCodeLowerB0() {
        return IntConstants.secondaryEventCodeLowerB0;
    }

    @Override
    public int getEventCodeLowerC() {
        return IntConstants.secondaryEventCodeLowerC;
    }

    @Override
    public int getStateC0() {
        return IntConstants.secondaryStateC0;
    }

    @Override
    public int getEventCodeLowerD() {
        return IntConstants.secondaryEventCodeLowerD;
    }

    @Override
    public int getStateD0() {
        return IntConstants.secondaryStateD0;
    }

    @Override
    public int getEventCodeLowerE() {
        return IntConstants.secondaryEventCodeLowerE;
    }

    @Override
    public int getStateE0() {
        return IntConstants.secondaryStateE0;
    }

    @Override
    public int getEventCodeLowerF() {
        return IntConstants.secondaryEventCodeLowerF;
    }

    @Override
    public int getEventCodeLowerF0() {
        return IntConstants.secondaryEventCodeLowerF0;
    }

    @Override
    public int getStateLowerG() {
        return IntConstants.secondaryStateLowerG;
    }

    @Override
    public int getEventCodeLowerG0() {
        return IntConstants.secondaryEventCodeLowerG0;
    }

    @Override
    public int getEventCodeLowerH() {
        return IntConstants.secondaryEventCodeLowerH;
    }

    @Override
    public int getStateH0() {
        return IntConstants.secondaryStateH0;
    }

    @Override
    public int getStateLowerI() {
        return IntConstants.secondaryStateLowerI;
    }

    @Override
    public int getEventCodeLowerI0() {
        return IntConstants.secondaryEventCodeLowerI0;
    }

    /**
     * Unless the field is a compile-time constant, each read may be the first use of IntConstants
     * and run its static initialiser. A failure there surfaces from that getter as
     * ExceptionInInitializerError.
     */
    @Override
    public int getEventCodeLowerJ() {
        return IntConstants.secondaryEventCodeLowerJ;
    }

    @Override
    public int getCodeJ0() {
        return IntConstants.secondaryCodeJ0;
    }

    @Override
    public int getEventCodeLowerK() {
        return IntConstants.secondaryEventCodeLowerK;
    }

    @Override
    public int getEventCodeLowerL() {
        return IntConstants.secondaryEventCodeLowerL;
    }

    @Override
    public int getStateLowerM() {
        return IntConstants.secondaryStateLowerM;
    }

    @Override
    public int getEventCodeLowerN() {
        return IntConstants.secondaryEventCodeLowerN;
    }

    @Override
    public int getEventCodeLowerO() {
        return IntConstants.secondaryEventCodeLowerO;
    }

    @Override
    public int getEventCodeLowerP() {
        return IntConstants.secondaryEventCodeLowerP;
    }

    @Override
    public int getEventCodeLowerQ() {
        return IntConstants.secondaryEventCodeLowerQ;
    }

    @Override
    public int getEventCodeLowerR() {
        return IntConstants.secondaryEventCodeLowerR;
    }

    @Override
    public int getEventCodeLowerS() {
        return IntConstants.secondaryEventCodeLowerS;
    }

    @Override
    public int getCodeT() {
        return IntConstants.secondaryCodeT;
    }

    @Override
    public int getStateLowerU() {
        return IntConstants.secondaryStateLowerU;
    }

    @Override
    public int getCodeV() {
        return IntConstants.secondaryCodeV;
    }

    @Override
    public int getEventCodeLowerW() {
        return IntConstants.secondaryEventCodeLowerW;
    }

    @Override
    public int getEventCodeLowerX() {
        return IntConstants.secondaryEventCodeLowerX;
    }

    @Override
    public int getEventCodeLowerY() {
        return IntConstants.secondaryEventCodeLowerY;
    }

    /**
     * The primitive int return means no null reaches callers. Like every getter here, getCodeZ
     * hands back whatever secondaryCodeZ holds, zero or negative included.
     */
    @Override
    public int getCodeZ() {
        return IntConstants.secondaryCodeZ;
    }

}
