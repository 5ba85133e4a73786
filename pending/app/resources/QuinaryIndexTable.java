/*
 * Serves the quinary set of values through both EventCodes and StateCodes, so this table can stand
 * in wherever either interface type is expected. Each getter returns the IntConstants field named
 * quinary plus the getter name without get, so getStateC0 returns quinaryStateC0. Its 42 event
 * getters match those of the Secondary, Tertiary, Quaternary and Senary tables, and its 11 state
 * getters add to them. There is no instance state, so any instance gives the same answers and call
 * order does not matter.
 */
package app.resources;

import app.codes.EventCodes;
import app.codes.StateCodes;
import app.ids.IntConstants;

/**
 * Apart from GeneralIndexTable, this is the only table that also implements StateCodes. It still
 * overrides none of the getCode getters, nor getEventCodeX, getEventCodeLowerJ or getStateS, all
 * of which GeneralIndexTable overrides.
 */
public final class QuinaryIndexTable implements EventCodes, StateCodes {

  /**
   * Every return value is a plain int, so a getter copied from a sibling table with its prefix
   * left unchanged would compile and quietly return the other table's value; the prefix must be
   * quinary on every line.
   */
  @Override public int getEventCodeA()        { return IntConstants.quinaryEventCodeA; }
  @Override public int getEventCodeB()        { return IntConstants.quinaryEventCodeB; }
  @Override public int getEventCodeC()        { return IntConstants.quinaryEventCodeC; }
  @Override public int getEventCodeD()        { return IntConstants.quinaryEventCodeD; }
  @Override public int getEventCodeE()        { return IntConstants.quinaryEventCodeE; }
  @Override public int getEventCodeF()        { return IntConstants.quinaryEventCodeF; }
  /**
   * The state getters are placed among the event getters by letter, so getStateG falls between the
   * F and H event getters, and each one reads a quinaryState field.
   */
  @Override public int getStateG()            { return IntConstants.quinaryStateG; }
  @Override public int getEventCodeH()        { return IntConstants.quinaryEventCodeH; }
  @Override public int getEventCodeJ()        { return IntConstants.quinaryEventCodeJ; }
  @Override public int getEventCodeK()        { return IntConstants.quinaryEventCodeK; }
  @Override public int getEventCodeL()        { return IntConstants.quinaryEventCodeL; }
  @Override public int getEventCodeM()        { return IntConstants.quinaryEventCodeM; }
  @Override public int getEventCodeN()        { return IntConstants.quinaryEventCodeN; }
  @Override public int getEventCodeO()        { return IntConstants.quinaryEventCodeO; }
  /**
   * getStateP, like getStateV below, has a matching state getter in GeneralIndexTable, so the same
   * call on either table gives the quinary or the general value depending only on which instance
   * is held.
   */
  @Override public int getStateP()            { return IntConstants.quinaryStateP; }
  @Override public int getEventCodeQ()        { return IntConstants.quinaryEventCodeQ; }
  @Override public int getEventCodeR()        { return IntConstants.quinaryEventCodeR; }
  @Override public int getEventCodeT()        { return IntConstants.quinaryEventCodeT; }
  @Override public int getEventCodeU()        { return IntConstants.quinaryEventCodeU; }
  @Override public int getStateV()            { return IntConstants.quinaryStateV; }
  @Override public int getEventCodeW()        { return IntConstants.quinaryEventCodeW; }
  @Override public int getEventCodeY()        { return IntConstants.quinaryEventCodeY; }
  @Override public int getEventCodeZ()        { return IntConstants.quinaryEventCodeZ; }
  @Override public int getEventCodeLowerA()   { return IntConstants.quinaryEventCodeLowerA; }
  @Override public int getEventCodeLowerB()   { return IntConstants.quinaryEventCodeLowerB; }
  @Override public int getEventCodeLowerB0()  { return IntConstants.quinaryEventCodeLowerB0; }
  @Override public int getEventCodeLowerC()   { return IntConstants.quinaryEventCodeLowerC; }
  /**
   * getStateC0, getStateD0 and getStateE0 each sit next to the event getter with the same letter,
   * but they read separate quinaryState fields and return values independent of the event getters
   * beside them.
   */
  @Override public int getStateC0()           { return IntConstants.quinaryStateC0; }
  @Override public int getEventCodeLowerD()   { return IntConstants.quinaryEventCodeLowerD; }
  @Override public int getStateD0()           { return IntConstants.quinaryStateD0; }
  @Override public int getEventCodeLowerE()   { return IntConstants.quinaryEventCodeLowerE; }
  @Override public int getStateE0()           { return IntConstants.quinaryStateE0; }
  @Override public int getEventCodeLowerF()   { return IntConstants.quinaryEventCodeLowerF; }
  @Override public int getEventCodeLowerF0()  { return IntConstants.quinaryEventCodeLowerF0; }
  @Override public int getStateLowerG()       { return IntConstants.quinaryStateLowerG; }
  @Override public int getEventCodeLowerG0()  { return IntConstants.quinaryEventCodeLowerG0; }
  @Override public int getEventCodeLowerH()   { return IntConstants.quinaryEventCodeLowerH; }
  @Override public int getStateH0()           { return IntConstants.quinaryStateH0; }
  /**
   * getStateLowerI and getEventCodeLowerI0 below read different fields, one state and one event;
   * the I0 getter is not an alias of the state one.
   */
  @Override public int getStateLowerI()       { return IntConstants.quinaryStateLowerI; }
  @Override public int getEventCodeLowerI0()  { return IntConstants.quinaryEventCodeLowerI0; }
  @Override public int getEventCodeLowerK()   { return IntConstants.quinaryEventCodeLowerK; }
  @Override public int getEventCodeLowerL()   { return IntConstants.quinaryEventCodeLowerL; }
  @Override public int getStateLowerM()       { return IntConstants.quinaryStateLowerM; }
  @Override public int getEventCodeLowerN()   { return IntConstants.quinaryEventCodeLowerN; }
  @Override public int getEventCodeLowerO()   { return IntConstants.quinaryEventCodeLowerO; }
  @Override public int getEventCodeLowerP()   { return IntConstants.quinaryEventCodeLowerP; }
  @Override public int getEventCodeLowerQ()   { return IntConstants.quinaryEventCodeLowerQ; }
  @Override public int getEventCodeLowerR()   { return IntConstants.quinaryEventCodeLowerR; }
  @Override public int getEventCodeLowerS()   { return IntConstants.quinaryEventCodeLowerS; }
  @Override public int getStateLowerU()       { return IntConstants.quinaryStateLowerU; }
  @Override public int getEventCodeLowerW()   { return IntConstants.quinaryEventCodeLowerW; }
  @Override public int getEventCodeLowerX()   { return IntConstants.quinaryEventCodeLowerX; }
  /**
   * If a getter without a default body is added to EventCodes or StateCodes, this final class must
   * override it as well, or compilation fails.
   */
  @Override public int getEventCodeLowerY()   { return IntConstants.quinaryEventCodeLowerY; }
}
