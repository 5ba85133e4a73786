/*
 * Holds int arrays of attribute ids for use as styleable lists. The count in each array's name
 * matches its length, for example attrsEleven holds eleven values and attrsPairS holds two.
 */
package attrs;

import com.im.bbc.R;

public final class AttrStyleables {

    public static final int[] attrsFive = {
        2130968926, 2130968927, 2130968928, 2130968929, 2130969315
    };
    public static final int[] attrsSingle = {2130968884};
    public static final int[] attrsPair = {2130969079, 2130969087};
    public static final int[] attrsSeven = {
        2130968817, 2130968930, 2130969600, 2130970115, 2130970116, 2130970360, 2130970361
    };
    public static final int[] attrsThree = {2130968707, 2130969874, 2130970362};
    public static final int[] attrsPairB = {2130969085, 2130969086};
    /**
     * Holds the same values as attrsCommonTripleB and attrsCommonTripleN, but each of the three is
     * its own array object.
     */
    public static final int[] attrsCommonTriple = {
        2130968660, 2130968661, 2130969079
    };
    public static final int[] attrsCommonTripleB = {
        2130968660, 2130968661, 2130969079
    };
    /**
     * Its first value is much smaller than every other value in this class.
     */
    public static final int[] attrsIconPair = {16843173, 2130969484};
    public static final int[] attrsTripleJ = {2130969446, 2130969447, 2130969448};
    public static final int[] attrsQuad = {2130969585, 2130969586, 2130969587, 2130969588};
    public static final int[] attrsSingleL = {2130968639};
    public static final int[] attrsTripleM = {2130969690, 2130969691, 2130969692};
    public static final int[] attrsCommonTripleN = {
        2130968660, 2130968661, 2130969079
    };
    /**
     * Eleven consecutive values, 2130969976 through 2130969986.
     */
    public static final int[] attrsEleven = {
        2130969976, 2130969977, 2130969978, 2130969979, 2130969980,
        2130969981, 2130969982, 2130969983, 2130969984, 2130969985, 2130969986
    };
    public static final int[] attrsPairP = {2130969987, 2130969988};
    public static final int[] attrsSix = {
        2130970014, 2130970015, 2130970016, 2130970017, 2130970018, 2130970019
    };
    /**
     * Eighteen consecutive values, 2130969828 through 2130969845.
     */
    public static final int[] attrsEighteen = {
        2130969828, 2130969829, 2130969830, 2130969831, 2130969832,
        2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838,
        2130969839, 2130969840, 2130969841, 2130969842, 2130969843,
        2130969844, 2130969845
    };
    public static final int[] attrsPairS = {2130969855, 2130969856};

    /**
     * These three fields refer to the R.styleable arrays themselves, not to copies, so both names
     * see the same array object.
     */
    public static final int[] SideIndexBar = R.styleable.SideIndexBar;
    public static final int[] SpreadView = R.styleable.SpreadView;
    public static final int[] styleable = R.styleable.BBAvatarImageView;
}
