/*
 * Backs the EventCodes getters with IntConstants fields carrying the secondary prefix, so code
 * handed this table as an EventCodes reads the secondary set of event values. Each getter returns
 * secondary plus its own name without get, so getEventCodeLowerG0 returns
 * secondaryEventCodeLowerG0. The table keeps no fields, so every instance answers alike and calls
 * can come in any order. Its 42 getters match those of the Tertiary, Quaternary and Senary tables
 * one for one.
 */
package app.resources;

import app.codes.EventCodes;
import app.ids.IntConstants;

/**
 * Final and stateless, it overrides only event getters; it has no getState or getCode getter.
 */
public final class SecondaryIndexTable implements EventCodes {

  /**
   * The instance a caller holds picks the value. For example, getEventCodeD here returns
   * secondaryEventCodeD, while on a TertiaryIndexTable it returns tertiaryEventCodeD. A pasted
   * line that keeps another table's prefix still compiles, so check the prefix by hand.
   */
  @Override public int getEventCodeA()        { return IntConstants.secondaryEventCodeA; }
  @Override public int getEventCodeB()        { return IntConstants.secondaryEventCodeB; }
  @Override public int getEventCodeC()        { return IntConstants.secondaryEventCodeC; }
  @Override public int getEventCodeD()        { return IntConstants.secondaryEventCodeD; }
  @Override public int getEventCodeE()        { return IntConstants.secondaryEventCodeE; }
  @Override public int getEventCodeF()        { return IntConstants.secondaryEventCodeF; }
  @Override public int getEventCodeH()        { return IntConstants.secondaryEventCodeH; }
  @Override public int getEventCodeJ()        { return IntConstants.secondaryEventCodeJ; }
  @Override public int getEventCodeK()        { return IntConstants.secondaryEventCodeK; }
  @Override public int getEventCodeL()        { return IntConstants.secondaryEventCodeL; }
  @Override public int getEventCodeM()        { return IntConstants.secondaryEventCodeM; }
  @Override public int getEventCodeN()        { return IntConstants.secondaryEventCodeN; }
  @Override public int getEventCodeO()        { return IntConstants.secondaryEventCodeO; }
  @Override public int getEventCodeQ()        { return IntConstants.secondaryEventCodeQ; }
  @Override public int getEventCodeR()        { return IntConstants.secondaryEventCodeR; }
  @Override public int getEventCodeT()        { return IntConstants.secondaryEventCodeT; }
  @Override public int getEventCodeU()        { return IntConstants.secondaryEventCodeU; }
  @Override public int getEventCodeW()        { return IntConstants.secondaryEventCodeW; }
  @Override public int getEventCodeY()        { return IntConstants.secondaryEventCodeY; }
  @Override public int getEventCodeZ()        { return IntConstants.secondaryEventCodeZ; }
  @Override public int getEventCodeLowerA()   { return IntConstants.secondaryEventCodeLowerA; }
  @Override public int getEventCodeLowerB()   { return IntConstants.secondaryEventCodeLowerB; }
  /**
   * getEventCodeLowerB0 reads its own field, separate from the one behind getEventCodeLowerB
   * above.
   */
  @Override public int getEventCodeLowerB0()  { return IntConstants.secondaryEventCodeLowerB0; }
  @Override public int getEventCodeLowerC()   { return IntConstants.secondaryEventCodeLowerC; }
  @Override public int getEventCodeLowerD()   { return IntConstants.secondaryEventCodeLowerD; }
  @Override public int getEventCodeLowerE()   { return IntConstants.secondaryEventCodeLowerE; }
  @Override public int getEventCodeLowerF()   { return IntConstants.secondaryEventCodeLowerF; }
  @Override public int getEventCodeLowerF0()  { return IntConstants.secondaryEventCodeLowerF0; }
  @Override public int getEventCodeLowerG0()  { return IntConstants.secondaryEventCodeLowerG0; }
  @Override public int getEventCodeLowerH()   { return IntConstants.secondaryEventCodeLowerH; }
  @Override public int getEventCodeLowerI0()  { return IntConstants.secondaryEventCodeLowerI0; }
  @Override public int getEventCodeLowerK()   { return IntConstants.secondaryEventCodeLowerK; }
  @Override public int getEventCodeLowerL()   { return IntConstants.secondaryEventCodeLowerL; }
  @Override public int getEventCodeLowerN()   { return IntConstants.secondaryEventCodeLowerN; }
  @Override public int getEventCodeLowerO()   { return IntConstants.secondaryEventCodeLowerO; }
  @Override public int getEventCodeLowerP()   { return IntConstants.secondaryEventCodeLowerP; }
  @Override public int getEventCodeLowerQ()   { return IntConstants.secondaryEventCodeLowerQ; }
  @Override public int getEventCodeLowerR()   { return IntConstants.secondaryEventCodeLowerR; }
  @Override public int getEventCodeLowerS()   { return IntConstants.secondaryEventCodeLowerS; }
  @Override public int getEventCodeLowerW()   { return IntConstants.secondaryEventCodeLowerW; }
  @Override public int getEventCodeLowerX()   { return IntConstants.secondaryEventCodeLowerX; }
  /**
   * A new getter without a default body in EventCodes must be overridden here too, or this final
   * class will not compile.
   */
  @Override public int getEventCodeLowerY()   { return IntConstants.secondaryEventCodeLowerY; }
}
