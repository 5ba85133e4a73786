package app.chat.res;

/**
 * String resource ids.
 */
public final class StringIds {
   /**
    * Each value here is a compile-time constant, so javac copies it into every class that reads
    * it. A changed value only reaches callers that are recompiled.
    */
   public static final int stringA = 2131952334;

   public static final int stringA0 = 2131953180;

   public static final int stringA1 = 2131953365;

   public static final int stringB = 2131952339;

   public static final int stringB0 = 2131953181;

   public static final int stringB1 = 2131953370;

   public static final int stringC = 2131952415;

   public static final int stringC0 = 2131953183;

   public static final int stringC1 = 2131953376;

   public static final int stringD = 2131952465;

   public static final int stringD0 = 2131953186;

   public static final int stringD1 = 2131953377;

   public static final int stringE = 2131952468;

   public static final int stringE0 = 2131953187;

   public static final int stringE1 = 2131953378;

   public static final int stringF = 2131952469;

   public static final int stringF0 = 2131953188;

   public static final int stringF1 = 2131953379;

   public static final int stringG = 2131952470;

   public static final int stringG0 = 2131953189;

   public static final int stringG1 = 2131953401;

   public static final int stringH = 2131952494;

   public static final int stringH0 = 2131953190;

   public static final int stringH1 = 2131953402;

   public static final int stringI = 2131952537;

   public static final int stringI0 = 2131953195;

   public static final int stringI1 = 2131953407;

   public static final int stringJ = 2131952538;

   public static final int stringJ0 = 2131953196;

   public static final int stringJ1 = 2131953408;

   public static final int stringK = 2131952539;

   public static final int stringK0 = 2131953197;

   public static final int stringK1 = 2131953414;

   public static final int stringL = 2131952540;

   public static final int stringL0 = 2131953198;

   public static final int stringL1 = 2131953416;

   public static final int stringM = 2131952557;

   public static final int stringM0 = 2131953199;

   public static final int stringM1 = 2131953423;

   public static final int stringN = 2131952601;

   /**
    * From N onward the upper-case letters have only the bare and "0" fields. There is no "1" field
    * for them.
    */
   public static final int stringN0 = 2131953200;

   public static final int stringO = 2131952608;

   public static final int stringO0 = 2131953201;

   public static final int stringP = 2131952671;

   public static final int stringP0 = 2131953203;

   public static final int stringQ = 2131952676;

   public static final int stringQ0 = 2131953204;

   public static final int stringR = 2131952677;

   public static final int stringR0 = 2131953205;

   public static final int stringS = 2131952689;

   public static final int stringS0 = 2131953206;

   public static final int stringT = 2131952787;

   public static final int stringT0 = 2131953207;

   public static final int stringU = 2131952864;

   public static final int stringU0 = 2131953211;

   public static final int stringV = 2131952984;

   public static final int stringV0 = 2131953212;

   public static final int stringW = 2131952985;

   public static final int stringW0 = 2131953213;

   public static final int stringX = 2131953012;

   public static final int stringX0 = 2131953214;

   public static final int stringY = 2131953015;

   public static final int stringY0 = 2131953215;

   public static final int stringZ = 2131953031;

   public static final int stringZ0 = 2131953216;

   /**
    * Each letter has up to three fields: the bare name, a "0" suffix and a "1" suffix. They are
    * separate ids and must not be assumed to be adjacent or in sequence.
    */
   public static final int stringLowerA = 2131951616;

   public static final int stringLowerA0 = 2131953050;

   public static final int stringLowerA1 = 2131953217;

   public static final int stringLowerB = 2131951617;

   public static final int stringLowerB0 = 2131953051;

   public static final int stringLowerB1 = 2131953218;

   public static final int stringLowerC = 2131951621;

   public static final int stringLowerC0 = 2131953052;

   public static final int stringLowerC1 = 2131953219;

   public static final int stringLowerD = 2131951623;

   public static final int stringLowerD0 = 2131953053;

   public static final int stringLowerD1 = 2131953220;

   public static final int stringLowerE = 2131951658;

   public static final int stringLowerE0 = 2131953054;

   public static final int stringLowerE1 = 2131953221;

   public static final int stringLowerF = 2131951696;

   public static final int stringLowerF0 = 2131953058;

   public static final int stringLowerF1 = 2131953223;

   public static final int stringLowerG = 2131951705;

   public static final int stringLowerG0 = 2131953071;

   public static final int stringLowerG1 = 2131953224;

   public static final int stringLowerH = 2131951718;

   public static final int stringLowerH0 = 2131953152;

   public static final int stringLowerH1 = 2131953225;

   public static final int stringLowerI = 2131951750;

   public static final int stringLowerI0 = 2131953154;

   public static final int stringLowerI1 = 2131953226;

   public static final int stringLowerJ = 2131951781;

   public static final int stringLowerJ0 = 2131953155;

   public static final int stringLowerJ1 = 2131953227;

   public static final int stringLowerK = 2131951789;

   public static final int stringLowerK0 = 2131953156;

   public static final int stringLowerK1 = 2131953228;

   public static final int stringLowerL = 2131951846;

   public static final int stringLowerL0 = 2131953157;

   public static final int stringLowerL1 = 2131953230;

   public static final int stringLowerM = 2131951890;

   public static final int stringLowerM0 = 2131953158;

   public static final int stringLowerM1 = 2131953250;

   public static final int stringLowerN = 2131951891;

   public static final int stringLowerN0 = 2131953159;

   public static final int stringLowerN1 = 2131953265;

   public static final int stringLowerO = 2131951913;

   public static final int stringLowerO0 = 2131953160;

   public static final int stringLowerO1 = 2131953266;

   public static final int stringLowerP = 2131951921;

   public static final int stringLowerP0 = 2131953161;

   public static final int stringLowerP1 = 2131953289;

   public static final int stringLowerQ = 2131951923;

   public static final int stringLowerQ0 = 2131953162;

   public static final int stringLowerQ1 = 2131953348;

   public static final int stringLowerR = 2131951944;

   public static final int stringLowerR0 = 2131953163;

   public static final int stringLowerR1 = 2131953350;

   public static final int stringLowerS = 2131951945;

   public static final int stringLowerS0 = 2131953164;

   public static final int stringLowerS1 = 2131953351;

   public static final int stringLowerT = 2131951947;

   public static final int stringLowerT0 = 2131953165;

   public static final int stringLowerT1 = 2131953352;

   public static final int stringLowerU = 2131951954;

   public static final int stringLowerU0 = 2131953166;

   public static final int stringLowerU1 = 2131953353;

   public static final int stringLowerV = 2131951955;

   public static final int stringLowerV0 = 2131953167;

   public static final int stringLowerV1 = 2131953354;

   public static final int stringLowerW = 2131952148;

   public static final int stringLowerW0 = 2131953169;

   public static final int stringLowerW1 = 2131953355;

   public static final int stringLowerX = 2131952194;

   public static final int stringLowerX0 = 2131953170;

   public static final int stringLowerX1 = 2131953358;

   public static final int stringLowerY = 2131952320;

   public static final int stringLowerY0 = 2131953172;

   public static final int stringLowerY1 = 2131953359;

   public static final int stringLowerZ = 2131952321;

   public static final int stringLowerZ0 = 2131953173;

   public static final int stringLowerZ1 = 2131953360;
}
