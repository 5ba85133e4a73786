/*
 * Declares int accessors that an implementing class must supply. Only getEventCodeX and
 * getEventCodeLowerJ have default bodies, and both return 0. Every other method is abstract, so
 * any implementation has to provide a value for each of them.
 */
package app.codes;

public interface EventCodes {

    int getEventCodeA();

    int getEventCodeB();

    int getEventCodeC();

    int getEventCodeD();

    int getEventCodeE();

    int getEventCodeF();

    int getEventCodeH();

    int getEventCodeJ();

    int getEventCodeK();

    int getEventCodeL();

    int getEventCodeM();

    int getEventCodeN();

    int getEventCodeO();

    int getEventCodeQ();

    int getEventCodeR();

    int getEventCodeT();

    int getEventCodeU();

    int getEventCodeW();

    /**
     * This has a default body that returns 0. An implementer can leave it out and callers will
     * then read 0.
     */
    default int getEventCodeX(){return 0;}

    int getEventCodeY();

    int getEventCodeZ();

    int getEventCodeLowerA();

    int getEventCodeLowerB();

    int getEventCodeLowerB0();

    int getEventCodeLowerC();

    int getEventCodeLowerD();

    int getEventCodeLowerE();

    int getEventCodeLowerF();

    int getEventCodeLowerF0();

    int getEventCodeLowerG0();

    int getEventCodeLowerH();

    int getEventCodeLowerI0();

    /**
     * Like getEventCodeX, this defaults to 0 when an implementation does not override it.
     */
    default int getEventCodeLowerJ(){return 0;}
    int getEventCodeLowerK();
    int getEventCodeLowerL();
    int getEventCodeLowerN();
    int getEventCodeLowerO();
    int getEventCodeLowerP();
    int getEventCodeLowerQ();
    int getEventCodeLowerR();
    int getEventCodeLowerS();

    int getEventCodeLowerW();
    int getEventCodeLowerX();
    int getEventCodeLowerY();
}
