package app.chat.res;

// Layout resource values.
public final class LayoutIds {

  /**
   * Values here run from 2131558477 to 2131559139. No field in the view id class falls in that
   * span, so a layout value can never equal a view id value. As in the view id class, each field
   * is an inlined compile-time constant, so dependents must be recompiled after an edit.
   */
  public static final int resourceIdA = 2131558564;
  public static final int resourceIdA0 = 2131558643;
  public static final int resourceIdA1 = 2131558879;
  public static final int resourceIdB = 2131558566;
  public static final int resourceIdB0 = 2131558645;
  public static final int resourceIdB1 = 2131558884;
  public static final int resourceIdC = 2131558567;
  public static final int resourceIdC0 = 2131558661;
  public static final int resourceIdC1 = 2131558890;
  public static final int resourceIdD = 2131558568;
  public static final int resourceIdD0 = 2131558663;
  public static final int resourceIdD1 = 2131558897;
  public static final int resourceIdE = 2131558569;
  public static final int resourceIdE0 = 2131558664;
  public static final int resourceIdE1 = 2131558898;
  public static final int resourceIdF = 2131558571;
  public static final int resourceIdF0 = 2131558665;
  public static final int resourceIdF1 = 2131558949;
  public static final int resourceIdG = 2131558572;
  public static final int resourceIdG0 = 2131558666;
  public static final int resourceIdG1 = 2131559011;
  public static final int resourceIdH = 2131558573;
  public static final int resourceIdH0 = 2131558727;
  public static final int resourceIdH1 = 2131559013;
  public static final int resourceIdI = 2131558575;
  public static final int resourceIdI0 = 2131558728;
  public static final int resourceIdI1 = 2131559100;
  public static final int resourceIdJ = 2131558578;
  public static final int resourceIdJ0 = 2131558729;
  public static final int resourceIdJ1 = 2131559101;
  public static final int resourceIdK = 2131558579;
  public static final int resourceIdK0 = 2131558730;
  public static final int resourceIdK1 = 2131559102;
  public static final int resourceIdL = 2131558580;
  public static final int resourceIdL0 = 2131558731;
  public static final int resourceIdL1 = 2131559104;
  public static final int resourceIdM = 2131558581;
  public static final int resourceIdM0 = 2131558732;
  public static final int resourceIdM1 = 2131559105;
  public static final int resourceIdN = 2131558582;
  public static final int resourceIdN0 = 2131558733;
  public static final int resourceIdN1 = 2131559107;
  public static final int resourceIdO = 2131558583;
  public static final int resourceIdO0 = 2131558734;
  public static final int resourceIdO1 = 2131559108;
  public static final int resourceIdP = 2131558586;
  public static final int resourceIdP0 = 2131558735;
  public static final int resourceIdP1 = 2131559109;
  public static final int resourceIdQ = 2131558587;
  public static final int resourceIdQ0 = 2131558736;
  public static final int resourceIdQ1 = 2131559110;
  public static final int resourceIdR = 2131558588;
  public static final int resourceIdR0 = 2131558737;
  public static final int resourceIdR1 = 2131559111;
  public static final int resourceIdS = 2131558589;
  public static final int resourceIdS0 = 2131558738;
  public static final int resourceIdS1 = 2131559112;
  public static final int resourceIdT = 2131558590;
  public static final int resourceIdT0 = 2131558739;
  public static final int resourceIdT1 = 2131559134;
  public static final int resourceIdU = 2131558591;
  public static final int resourceIdU0 = 2131558740;
  public static final int resourceIdU1 = 2131559135;
  public static final int resourceIdV = 2131558592;
  public static final int resourceIdV0 = 2131558741;
  public static final int resourceIdV1 = 2131559136;
  public static final int resourceIdW = 2131558593;
  public static final int resourceIdW0 = 2131558742;
  public static final int resourceIdW1 = 2131559137;
  public static final int resourceIdX = 2131558594;
  public static final int resourceIdX0 = 2131558743;
  public static final int resourceIdX1 = 2131559138;
  public static final int resourceIdY = 2131558595;
  public static final int resourceIdY0 = 2131558744;
  public static final int resourceIdY1 = 2131559139;
  /**
   * The upper-case Z entry has only a 0 variant, while A through Y each have 0 and 1.
   */
  public static final int resourceIdZ = 2131558596;
  public static final int resourceIdZ0 = 2131558745;

  /**
   * The lower-case entries each have 0 and 1 variants and sit just below the upper-case block. For
   * example, resourceIdLowerZ1 is 2131558878 and resourceIdA1 is 2131558879.
   */
  public static final int resourceIdLowerA = 2131558477;
  public static final int resourceIdLowerA0 = 2131558597;
  public static final int resourceIdLowerA1 = 2131558746;
  public static final int resourceIdLowerB = 2131558515;
  public static final int resourceIdLowerB0 = 2131558598;
  public static final int resourceIdLowerB1 = 2131558747;
  public static final int resourceIdLowerC = 2131558516;
  public static final int resourceIdLowerC0 = 2131558599;
  public static final int resourceIdLowerC1 = 2131558748;
  public static final int resourceIdLowerD = 2131558517;
  public static final int resourceIdLowerD0 = 2131558600;
  public static final int resourceIdLowerD1 = 2131558749;
  public static final int resourceIdLowerE = 2131558524;
  public static final int resourceIdLowerE0 = 2131558601;
  public static final int resourceIdLowerE1 = 2131558757;
  public static final int resourceIdLowerF = 2131558528;
  public static final int resourceIdLowerF0 = 2131558602;
  public static final int resourceIdLowerF1 = 2131558766;
  public static final int resourceIdLowerG = 2131558529;
  public static final int resourceIdLowerG0 = 2131558603;
  public static final int resourceIdLowerG1 = 2131558804;
  public static final int resourceIdLowerH = 2131558530;
  public static final int resourceIdLowerH0 = 2131558604;
  public static final int resourceIdLowerH1 = 2131558806;
  public static final int resourceIdLowerI = 2131558531;
  public static final int resourceIdLowerI0 = 2131558605;
  public static final int resourceIdLowerI1 = 2131558808;
  public static final int resourceIdLowerJ = 2131558532;
  public static final int resourceIdLowerJ0 = 2131558606;
  public static final int resourceIdLowerJ1 = 2131558809;
  public static final int resourceIdLowerK = 2131558533;
  public static final int resourceIdLowerK0 = 2131558607;
  public static final int resourceIdLowerK1 = 2131558810;
  public static final int resourceIdLowerL = 2131558535;
  public static final int resourceIdLowerL0 = 2131558608;
  public static final int resourceIdLowerL1 = 2131558811;
  public static final int resourceIdLowerM = 2131558538;
  public static final int resourceIdLowerM0 = 2131558609;
  public static final int resourceIdLowerM1 = 2131558812;
  public static final int resourceIdLowerN = 2131558540;
  public static final int resourceIdLowerN0 = 2131558610;
  public static final int resourceIdLowerN1 = 2131558813;
  public static final int resourceIdLowerO = 2131558542;
  public static final int resourceIdLowerO0 = 2131558611;
  public static final int resourceIdLowerO1 = 2131558839;
  public static final int resourceIdLowerP = 2131558544;
  public static final int resourceIdLowerP0 = 2131558612;
  public static final int resourceIdLowerP1 = 2131558841;
  public static final int resourceIdLowerQ = 2131558548;
  public static final int resourceIdLowerQ0 = 2131558613;
  public static final int resourceIdLowerQ1 = 2131558854;
  public static final int resourceIdLowerR = 2131558549;
  public static final int resourceIdLowerR0 = 2131558614;
  public static final int resourceIdLowerR1 = 2131558862;
  public static final int resourceIdLowerS = 2131558552;
  public static final int resourceIdLowerS0 = 2131558615;
  public static final int resourceIdLowerS1 = 2131558863;
  public static final int resourceIdLowerT = 2131558553;
  public static final int resourceIdLowerT0 = 2131558616;
  public static final int resourceIdLowerT1 = 2131558864;
  public static final int resourceIdLowerU = 2131558554;
  public static final int resourceIdLowerU0 = 2131558617;
  public static final int resourceIdLowerU1 = 2131558865;
  public static final int resourceIdLowerV = 2131558556;
  public static final int resourceIdLowerV0 = 2131558618;
  public static final int resourceIdLowerV1 = 2131558870;
  public static final int resourceIdLowerW = 2131558557;
  public static final int resourceIdLowerW0 = 2131558619;
  public static final int resourceIdLowerW1 = 2131558871;
  public static final int resourceIdLowerX = 2131558558;
  public static final int resourceIdLowerX0 = 2131558620;
  public static final int resourceIdLowerX1 = 2131558874;
  public static final int resourceIdLowerY = 2131558560;
  public static final int resourceIdLowerY0 = 2131558621;
  public static final int resourceIdLowerY1 = 2131558877;
  public static final int resourceIdLowerZ = 2131558563;
  public static final int resourceIdLowerZ0 = 2131558625;
  public static final int resourceIdLowerZ1 = 2131558878;

}
