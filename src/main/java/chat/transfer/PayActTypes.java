/*
 * Singleton that holds three fixed groups of integer codes: 20 to 25, then 30 and 40, then 50 to
 * 53. The lists are built once in the private constructor when the class loads, and the getters
 * return those same list objects.
 */
package chat.transfer;

import java.util.List;

import or.o_2;

public final class PayActTypes {
    public static final PayActTypes instance;
    private final List<Integer> groupOne;
    private final List<Integer> groupTwo;
    private final List<Integer> groupThree;

    private PayActTypes() {
        List<Integer> groupOneFlows = o_2.n(new Integer[]{20, 21, 22, 23, 24, 25});
        this.groupOne = groupOneFlows;
        List<Integer> groupTwoFlows = o_2.n(new Integer[]{30, 40});
        this.groupTwo = groupTwoFlows;
        List<Integer> groupThreeFlows = o_2.n(new Integer[]{50, 51, 52, 53});
        this.groupThree = groupThreeFlows;
    }

    public final List<Integer> getGroupOne() {
        return this.groupOne;
    }

    public final List<Integer> getGroupTwo() {
        return this.groupTwo;
    }

    public final List<Integer> getGroupThree() {
        return this.groupThree;
    }

    static {
        // Runs at class load, so instance and its three lists exist before any caller can read
        // them.
        instance = new PayActTypes();
    }
}
