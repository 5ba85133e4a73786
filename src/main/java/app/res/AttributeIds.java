/*
 * Holds static integer arrays of attribute identifiers and four small integer type codes, with no
 * behaviour of their own.
 */
package app.res;

public final class AttributeIds {
    public static final int[] attrs = {2130968649, 2130969686, 2130969802, 2130970025, 2130970250, 2130970462};

    public static final int[] attrsSelected = {2130970103};

    public static final int[] attrsOther = {2130969756, 2130969757, 2130969758};

    public static final int typeNone = 0;

    public static final int typeZero = 0;

    public static final int typeOne = 1;

    public static final int typeTwo = 2;
}
