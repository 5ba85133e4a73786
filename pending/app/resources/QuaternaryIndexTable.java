/*
 * Maps the EventCodes getters to IntConstants fields carrying the quaternary prefix, so code that
 * receives this table as an EventCodes reads the quaternary set of event values. Each getter
 * returns quaternary plus its own name without get, so getEventCodeLowerB0 returns
 * quaternaryEventCodeLowerB0. There are no fields and no state, so instances are interchangeable
 * and calls need no order. It overrides the same 42 event getters as the Secondary, Tertiary and
 * Senary tables and differs from them only in the prefix.
 */
package app.resources;

import app.codes.EventCodes;
import app.ids.IntConstants;

/**
 * Final and without fields, the table declares no getState or getCode getter of its own, unlike
 * GeneralIndexTable and QuinaryIndexTable.
 */
public final class QuaternaryIndexTable implements EventCodes {

  /**
   * Which table a caller holds decides the value. For example, getEventCodeA here returns
   * quaternaryEventCodeA, while the same call on a SecondaryIndexTable returns
   * secondaryEventCodeA. Pasting a line from another table without changing its prefix would still
   * compile, so check the prefix when editing.
   */
  @Override public int getEventCodeA()        { return IntConstants.quaternaryEventCodeA; }
  @Override public int getEventCodeB()        { return IntConstants.quaternaryEventCodeB; }
  @Override public int getEventCodeC()        { return IntConstants.quaternaryEventCodeC; }
  @Override public int getEventCodeD()        { return IntConstants.quaternaryEventCodeD; }
  @Override public int getEventCodeE()        { return IntConstants.quaternaryEventCodeE; }
  @Override public int getEventCodeF()        { return IntConstants.quaternaryEventCodeF; }
  @Override public int getEventCodeH()        { return IntConstants.quaternaryEventCodeH; }
  @Override public int getEventCodeJ()        { return IntConstants.quaternaryEventCodeJ; }
  @Override public int getEventCodeK()        { return IntConstants.quaternaryEventCodeK; }
  @Override public int getEventCodeL()        { return IntConstants.quaternaryEventCodeL; }
  @Override public int getEventCodeM()        { return IntConstants.quaternaryEventCodeM; }
  @Override public int getEventCodeN()        { return IntConstants.quaternaryEventCodeN; }
  @Override public int getEventCodeO()        { return IntConstants.quaternaryEventCodeO; }
  @Override public int getEventCodeQ()        { return IntConstants.quaternaryEventCodeQ; }
  @Override public int getEventCodeR()        { return IntConstants.quaternaryEventCodeR; }
  @Override public int getEventCodeT()        { return IntConstants.quaternaryEventCodeT; }
  @Override public int getEventCodeU()        { return IntConstants.quaternaryEventCodeU; }
  @Override public int getEventCodeW()        { return IntConstants.quaternaryEventCodeW; }
  @Override public int getEventCodeY()        { return IntConstants.quaternaryEventCodeY; }
  @Override public int getEventCodeZ()        { return IntConstants.quaternaryEventCodeZ; }
  @Override public int getEventCodeLowerA()   { return IntConstants.quaternaryEventCodeLowerA; }
  @Override public int getEventCodeLowerB()   { return IntConstants.quaternaryEventCodeLowerB; }
  /**
   * getEventCodeLowerB0 and getEventCodeLowerB read two separate fields; the 0 suffix marks a
   * distinct getter, not an alias.
   */
  @Override public int getEventCodeLowerB0()  { return IntConstants.quaternaryEventCodeLowerB0; }
  @Override public int getEventCodeLowerC()   { return IntConstants.quaternaryEventCodeLowerC; }
  @Override public int getEventCodeLowerD()   { return IntConstants.quaternaryEventCodeLowerD; }
  @Override public int getEventCodeLowerE()   { return IntConstants.quaternaryEventCodeLowerE; }
  @Override public int getEventCodeLowerF()   { return IntConstants.quaternaryEventCodeLowerF; }
  @Override public int getEventCodeLowerF0()  { return IntConstants.quaternaryEventCodeLowerF0; }
  @Override public int getEventCodeLowerG0()  { return IntConstants.quaternaryEventCodeLowerG0; }
  @Override public int getEventCodeLowerH()   { return IntConstants.quaternaryEventCodeLowerH; }
  @Override public int getEventCodeLowerI0()  { return IntConstants.quaternaryEventCodeLowerI0; }
  @Override public int getEventCodeLowerK()   { return IntConstants.quaternaryEventCodeLowerK; }
  @Override public int getEventCodeLowerL()   { return IntConstants.quaternaryEventCodeLowerL; }
  @Override public int getEventCodeLowerN()   { return IntConstants.quaternaryEventCodeLowerN; }
  @Override public int getEventCodeLowerO()   { return IntConstants.quaternaryEventCodeLowerO; }
  @Override public int getEventCodeLowerP()   { return IntConstants.quaternaryEventCodeLowerP; }
  @Override public int getEventCodeLowerQ()   { return IntConstants.quaternaryEventCodeLowerQ; }
  @Override public int getEventCodeLowerR()   { return IntConstants.quaternaryEventCodeLowerR; }
  @Override public int getEventCodeLowerS()   { return IntConstants.quaternaryEventCodeLowerS; }
  @Override public int getEventCodeLowerW()   { return IntConstants.quaternaryEventCodeLowerW; }
  @Override public int getEventCodeLowerX()   { return IntConstants.quaternaryEventCodeLowerX; }
  /**
   * A getter without a default body added to EventCodes must also be overridden here, or this
   * final class will not compile.
   */
  @Override public int getEventCodeLowerY()   { return IntConstants.quaternaryEventCodeLowerY; }
}
