/*
 * Type tests that tolerate null: a null SingleOrGroupType counts as neither group nor single.
 */
package app.call2;

public final class CallStatusHelper {

    public static boolean isGroupType(SingleOrGroupType t){
        return t == SingleOrGroupType.group;
    }

    public static boolean isSingleType(SingleOrGroupType t){
        return t== SingleOrGroupType.single;
    }
}
