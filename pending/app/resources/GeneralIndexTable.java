/*
 * Supplies the general set of integer codes through the EventCodes, StateCodes and MessageCodes
 * interfaces, so code that holds this table as any of those types reads IntConstants fields
 * carrying the general prefix. Each getter returns the field named general plus the getter name
 * without get, so getStateP returns generalStateP. The class has no fields and keeps no state, so
 * all instances return the same values at any moment and calls need no particular order. It is the
 * widest of the index tables and overrides several getters that none of the others do.
 */
package app.resources;

import app.codes.EventCodes;
import app.codes.MessageCodes;
import app.codes.StateCodes;
import app.ids.IntConstants;

public final class GeneralIndexTable implements EventCodes, StateCodes, MessageCodes {

  /**
   * Every value is a plain int, so a line pasted from another table with its prefix left unchanged
   * would still compile while returning that table's value. Check that the field prefix is general
   * and that the suffix matches the getter name whenever a line is copied or added.
   */
  @Override public int getEventCodeA()        { return IntConstants.generalEventCodeA; }
  @Override public int getEventCodeB()        { return IntConstants.generalEventCodeB; }
  @Override public int getEventCodeC()        { return IntConstants.generalEventCodeC; }
  @Override public int getEventCodeD()        { return IntConstants.generalEventCodeD; }
  @Override public int getEventCodeE()        { return IntConstants.generalEventCodeE; }
  @Override public int getEventCodeF()        { return IntConstants.generalEventCodeF; }
  @Override public int getStateG()            { return IntConstants.generalStateG; }
  @Override public int getEventCodeH()        { return IntConstants.generalEventCodeH; }
  /**
   * getCodeI belongs to a group with getCodeA0, getCodeJ0, getCodeT, getCodeV and getCodeZ, each
   * reading a generalCode field. None of the Secondary, Tertiary, Quaternary, Quinary or Senary
   * tables overrides a getCode getter, and only this one of them implements MessageCodes.
   */
  @Override public int getCodeI()             { return IntConstants.generalCodeI; }
  @Override public int getEventCodeJ()        { return IntConstants.generalEventCodeJ; }
  @Override public int getEventCodeK()        { return IntConstants.generalEventCodeK; }
  @Override public int getEventCodeL()        { return IntConstants.generalEventCodeL; }
  @Override public int getEventCodeM()        { return IntConstants.generalEventCodeM; }
  @Override public int getEventCodeN()        { return IntConstants.generalEventCodeN; }
  @Override public int getEventCodeO()        { return IntConstants.generalEventCodeO; }
  @Override public int getStateP()            { return IntConstants.generalStateP; }
  @Override public int getEventCodeQ()        { return IntConstants.generalEventCodeQ; }
  @Override public int getEventCodeR()        { return IntConstants.generalEventCodeR; }
  /**
   * getStateS is the one state getter here that QuinaryIndexTable, the only other table with state
   * getters, does not override.
   */
  @Override public int getStateS()            { return IntConstants.generalStateS; }
  @Override public int getEventCodeT()        { return IntConstants.generalEventCodeT; }
  @Override public int getEventCodeU()        { return IntConstants.generalEventCodeU; }
  @Override public int getStateV()            { return IntConstants.generalStateV; }
  @Override public int getEventCodeW()        { return IntConstants.generalEventCodeW; }
  /**
   * getEventCodeX, like getEventCodeLowerJ below, is overridden only in this table; the other five
   * tables skip both, so callers switching between tables should not expect these two values from
   * them.
   */
  @Override public int getEventCodeX()        { return IntConstants.generalEventCodeX; }
  @Override public int getEventCodeY()        { return IntConstants.generalEventCodeY; }
  @Override public int getEventCodeZ()        { return IntConstants.generalEventCodeZ; }
  @Override public int getEventCodeLowerA()   { return IntConstants.generalEventCodeLowerA; }
  @Override public int getCodeA0()            { return IntConstants.generalCodeA0; }
  @Override public int getEventCodeLowerB()   { return IntConstants.generalEventCodeLowerB; }
  @Override public int getEventCodeLowerB0()  { return IntConstants.generalEventCodeLowerB0; }
  @Override public int getEventCodeLowerC()   { return IntConstants.generalEventCodeLowerC; }
  @Override public int getStateC0()           { return IntConstants.generalStateC0; }
  @Override public int getEventCodeLowerD()   { return IntConstants.generalEventCodeLowerD; }
  @Override public int getStateD0()           { return IntConstants.generalStateD0; }
  @Override public int getEventCodeLowerE()   { return IntConstants.generalEventCodeLowerE; }
  @Override public int getStateE0()           { return IntConstants.generalStateE0; }
  @Override public int getEventCodeLowerF()   { return IntConstants.generalEventCodeLowerF; }
  @Override public int getEventCodeLowerF0()  { return IntConstants.generalEventCodeLowerF0; }
  @Override public int getStateLowerG()       { return IntConstants.generalStateLowerG; }
  @Override public int getEventCodeLowerG0()  { return IntConstants.generalEventCodeLowerG0; }
  @Override public int getEventCodeLowerH()   { return IntConstants.generalEventCodeLowerH; }
  @Override public int getStateH0()           { return IntConstants.generalStateH0; }
  @Override public int getStateLowerI()       { return IntConstants.generalStateLowerI; }
  @Override public int getEventCodeLowerI0()  { return IntConstants.generalEventCodeLowerI0; }
  /**
   * If a getter without a default body is added to one of the three interfaces, this final class
   * must gain a matching override or it will not compile, and the same holds for every other table
   * that implements that interface.
   */
  @Override public int getEventCodeLowerJ()   { return IntConstants.generalEventCodeLowerJ; }
  @Override public int getCodeJ0()            { return IntConstants.generalCodeJ0; }
  @Override public int getEventCodeLowerK()   { return IntConstants.generalEventCodeLowerK; }
  @Override public int getEventCodeLowerL()   { return IntConstants.generalEventCodeLowerL; }
  @Override public int getStateLowerM()       { return IntConstants.generalStateLowerM; }
  @Override public int getEventCodeLowerN()   { return IntConstants.generalEventCodeLowerN; }
  @Override public int getEventCodeLowerO()   { return IntConstants.generalEventCodeLowerO; }
  @Override public int getEventCodeLowerP()   { return IntConstants.generalEventCodeLowerP; }
  @Override public int getEventCodeLowerQ()   { return IntConstants.generalEventCodeLowerQ; }
  @Override public int getEventCodeLowerR()   { return IntConstants.generalEventCodeLowerR; }
  @Override public int getEventCodeLowerS()   { return IntConstants.generalEventCodeLowerS; }
  @Override public int getCodeT()             { return IntConstants.generalCodeT; }
  @Override public int getStateLowerU()       { return IntConstants.generalStateLowerU; }
  @Override public int getCodeV()             { return IntConstants.generalCodeV; }
  @Override public int getEventCodeLowerW()   { return IntConstants.generalEventCodeLowerW; }
  @Override public int getEventCodeLowerX()   { return IntConstants.generalEventCodeLowerX; }
  @Override public int getEventCodeLowerY()   { return IntConstants.generalEventCodeLowerY; }
  /**
   * The getters run in letter order, capitals first and then lower case, with event, state and
   * code getters mixed. This keeps the tables easy to compare line by line but has no effect at
   * run time.
   */
  @Override public int getCodeZ()             { return IntConstants.generalCodeZ; }
}
