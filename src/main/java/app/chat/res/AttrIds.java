/*
 * Holds Android attribute-id arrays as literal ints, plus plain int positions into such arrays
 * and, at the end, aliases copied from R.styleable. An attribute array is read by position, so an
 * index constant only makes sense with an array long enough to contain it. Names alone do not tie
 * an index to a particular array, and several indexes share the same value. Every literal array
 * here lists its ids in ascending order.
 */
package app.chat.res;

/**
 * Styleable attribute arrays and the indexes into them.
 */
public final class AttrIds {
   /**
    * Eleven entries, so only positions 0 to 10 exist here. Reordering the ids in any array would
    * shift what each index constant points at.
    */
   public static final int[] attrSetA = {2130968720, 2130968721, 2130968722, 2130969489, 2130969490, 2130969491, 2130969492, 2130969882, 2130969883, 2130969884, 2130969885};

   public static final int attrIndexA = 8;

   public static final int[] attrSetB = {2130969584};

   public static final int attrIndexC = 0;

   public static final int attrIndexE = 0;

   public static final int[] attrSetD = {2130968724, 2130969665, 2130969805, 2130969997};

   public static final int attrIndexF = 1;

   public static final int attrIndexG = 2;

   public static final int attrIndexH = 3;

   public static final int[] attrSetI = {2130969759, 2130969760};

   public static final int attrIndexK = 0;

   public static final int attrIndexL = 1;

   /**
    * At 34 entries this is the longest array. It is the only one here that can take the indexes
    * from 16 up to 33, such as attrIndexLowerA0 = 16 or attrIndexLowerR0 = 33.
    */
   public static final int[] attrSetJ = {16843039, 16843040, 16843071, 16843072, 2130969761, 2130969762, 2130969763, 2130969764, 2130969765, 2130969766, 2130969769, 2130969770, 2130969771, 2130969772, 2130969773, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794};

   public static final int attrIndexM = 2;

   public static final int attrIndexN = 3;

   public static final int attrIndexO = 4;

   public static final int attrIndexP = 5;

   public static final int attrIndexQ = 6;

   public static final int attrIndexR = 7;

   public static final int attrIndexS = 8;

   public static final int attrIndexT = 9;

   public static final int attrIndexU = 10;

   public static final int attrIndexV = 11;

   public static final int attrIndexW = 12;

   public static final int attrIndexX = 13;

   public static final int attrIndexY = 14;

   public static final int attrIndexZ = 15;

   /**
    * Fifteen entries, so valid positions run 0 to 14; an index such as attrIndexZ = 15 is already
    * one past its end.
    */
   public static final int[] attrSetV0 = {16842901, 16842903, 16842904, 16842906, 16842923, 16842927, 16842964, 16842966, 16842967, 16842968, 16842969, 16843091, 16843101, 16843121, 16843287};

   public static final int attrIndexLowerA0 = 16;

   public static final int attrIndexLowerB = 0;

   public static final int[] attrSetW0 = {2130969314, 2130969458, 2130970124};

   public static final int attrIndexLowerB0 = 17;

   public static final int attrIndexLowerC = 1;

   public static final int attrIndexLowerC0 = 18;

   public static final int attrIndexLowerD = 3;

   public static final int attrIndexLowerD0 = 19;

   public static final int attrIndexLowerE = 4;

   public static final int attrIndexLowerE0 = 20;

   public static final int attrIndexLowerF = 5;

   public static final int attrIndexLowerF0 = 21;

   public static final int attrIndexLowerG = 6;

   public static final int attrIndexLowerG0 = 22;

   public static final int attrIndexLowerH = 7;

   public static final int attrIndexLowerH0 = 23;

   public static final int attrIndexLowerI = 8;

   public static final int attrIndexLowerI0 = 24;

   public static final int attrIndexLowerJ = 9;

   public static final int attrIndexLowerJ0 = 25;

   public static final int attrIndexLowerK = 10;

   public static final int attrIndexLowerK0 = 26;

   public static final int[] attrSetL = {2130969293, 2130969294};

   public static final int attrIndexLowerL0 = 27;

   public static final int[] attrSetN = {2130968926, 2130968927, 2130968928, 2130968929, 2130969315};

   public static final int attrIndexLowerM = 1;

   public static final int attrIndexLowerM0 = 28;

   public static final int attrIndexLowerN0 = 29;

   public static final int[] attrSetP = {16843173, 2130969484};

   public static final int attrIndexLowerO = 4;

   public static final int attrIndexLowerO0 = 30;

   public static final int attrIndexLowerP0 = 31;

   public static final int attrIndexLowerQ = 0;

   public static final int attrIndexLowerQ0 = 32;

   public static final int attrIndexLowerR = 1;

   public static final int attrIndexLowerR0 = 33;

   public static final int attrIndexLowerT = 0;

   /**
    * attrIndexLowerT0 and attrIndexLowerT both hold 0, as do attrIndexC, attrIndexE and others;
    * equal values are expected, since each is only a position.
    */
   public static final int attrIndexLowerT0 = 0;

   public static final int attrIndexLowerU = 1;

   public static final int attrIndexLowerU0 = 1;

   public static final int attrIndexLowerV = 2;

   public static final int[] attrSetS = {2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597};

   public static final int attrIndexLowerW = 4;

   public static final int attrIndexLowerX = 5;

   public static final int attrIndexLowerX0 = 0;

   public static final int attrIndexLowerY = 6;

   public static final int attrIndexLowerY0 = 2;

   public static final int attrIndexLowerZ = 7;

   public static final int[] attrSetS0 = {2130969774, 2130969775};

   /**
    * From here the fields copy R.styleable members instead of literals, so they take whatever R
    * holds at build time. Each array field refers to the same array object as its R.styleable
    * source.
    */
   public static final int[] avatarImageView = R.styleable.IMAvatarImageView;
   public static final int avatarImageViewIsHaveLogoPreview = R.styleable.IMAvatarImageView_isHaveLogoPreview;
   public static final int[] IMImageView = R.styleable.IMImageView;
   public static final int IMImageView_isHaveLogoPreview = R.styleable.IMImageView_isHaveLogoPreview;
   /**
    * emptyLottieLayoutIndex is the position to read within emptyLottieAttrs, following the
    * R.styleable pairing of an array with its prefixed index names.
    */
   public static final int[] emptyLottieAttrs = R.styleable.IMEmptyLottieAnimationView;
   public static final int emptyLottieLayoutIndex = R.styleable.IMEmptyLottieAnimationView_emptyLayout;
}
