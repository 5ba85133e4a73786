package app.scan;

/**
 * Counting helpers over arrays of element counts, built on an incremental binomial coefficient.
 */
public final class Combinatorics {
    
    /**
     * Computes n choose k. It takes the larger of k and n-k as the stop point so only the shorter
     * product runs, and divides by 1, 2, 3 and so on while multiplying to keep the partial product
     * small. For n 5 and k 2: large is 3 and small is 2; i=5 gives 5, i=4 gives 20/2 = 10, and the
     * final loop has nothing left to divide.
     */
    private static int binomial(int n, int k) {
        int small = n - k;
        int large = k;
        if (small > large) {
            large = small;
            small = k;
        }
        int numerator = 1;
        int denominator = 1;
        int i = n;
        while (i > large) {
            numerator *= i;
            if (denominator <= small) {
                numerator /= denominator;
                denominator++;
            }
            i--;
        }
        while (denominator <= small) {
            numerator /= denominator;
            denominator++;
        }
        return numerator;
    }

    
    
    
    
    /**
     * Walks counts left to right. For each element except the last, and for each smaller value j
     * it could have taken, it adds the ways the remaining total splits over the remaining
     * elements, minus the splits in which an element exceeds minCount. With requireBalanced, it
     * subtracts a further binomial term, but only while leftMask is 0.
     */
    public static int countArrangements(int[] counts, int minCount, boolean requireBalanced) {
        int total = 0;
        for (int count : counts) {
            total += count;
        }

        int symbolCount = counts.length;
        int result = 0;
        int leftMask = 0;
        int i = 0;

        while (i < symbolCount - 1) {
            int bit = 1 << i;
            leftMask |= bit;
            int j = 1;

            while (j < counts[i]) {
                int remainderTotal = total - j;
                int remainderSymbols = symbolCount - i;

                int ways = binomial(remainderTotal - 1, remainderSymbols - 2);

                // leftMask is 0 only from j 2 onward, and only if every earlier element's count
                // exceeded 1, because an element whose inner loop never runs leaves its bit set.
                if (requireBalanced && leftMask == 0) {
                    int avg = remainderTotal - (remainderSymbols - 1);
                    if (avg >= remainderSymbols - 1) {
                        ways -= binomial(remainderTotal - remainderSymbols, remainderSymbols - 2);
                    }
                }

                if (remainderSymbols - 1 > 1) {
                    
                    int subtract = 0;
                    for (int k = remainderTotal - remainderSymbols + 2; k > minCount; k--) {
                        subtract += binomial(remainderTotal - k - 1, remainderSymbols - 3);
                    }
                    ways -= subtract * (symbolCount - 1 - i);
                } else if (remainderTotal > minCount) {
                    ways--;
                }

                result += ways;
                j++;
                leftMask &= ~bit;
            }

            // j now equals counts[i], or 1 when counts[i] is below 1, so total drops by that
            // amount before the next element.
            total -= j;
            i++;
        }

        return result;
    }
}
