/*
 * A base for a one-dimensional barcode reader that keeps reusable work arrays and static helpers
 * for adjusting and checking element counts. Subclasses reach the arrays through the getters,
 * which hand out the same instances each time. Values written during one step are therefore seen
 * by later steps and persist between calls.
 */
package app.scan;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

public abstract class ScanStateBase extends OneDReader {

  private final int[] counts;
  private final float[] scores;
  private final float[] widths;

  private final int[] leftCounts;
  private final int[] rightCounts;
  /**
   * Holds eight counts; leftCounts and rightCounts each hold half, four entries.
   */
  private final int[] patternCounts = new int[8];

  protected ScanStateBase() {
    counts = new int[4];
    scores = new float[4];
    widths = new float[4];
    leftCounts = new int[patternCounts.length / 2];
    rightCounts = new int[patternCounts.length / 2];
  }

  /**
   * Decrements numbers at the index of the smallest score, with ties going to the earliest index
   * because the comparison is strict. The loop bound is numbers.length, so counts must be at least
   * that long.
   */
  protected static void decrementMin(int[] numbers, float[] counts) {

    int index = 0;
    float min = counts[0];
    for (int i = 1, numbersLength = numbers.length; i < numbersLength; i++) {
      float count = counts[i];
      if (count < min) {
        min = count;
        index = i;
      }
    }
    numbers[index]--;
  }

  /**
   * The mirror of decrementMin: increments the entry whose score is largest, taking the first
   * index on ties.
   */
  protected static void incrementMax(int[] numbers, float[] counts) {

    int index = 0;
    float max = counts[0];
    for (int i = 1, numbersLength = numbers.length; i < numbersLength; i++) {
      float count = counts[i];
      if (count > max) {
        max = count;
        index = i;
      }
    }
    numbers[index]++;
  }

  protected static boolean isValidRatio(int[] patternCounts) {
    int leftSum = patternCounts[0] + patternCounts[1];
    // The share of the first two counts within the first four. For example, counts 5,5,1,1 give
    // 10/12 ≈ 0.833, and then min 1 and max 5 pass the tenfold check, which spans the whole array.
    // If those four counts are all 0, the ratio is NaN and the range test fails, returning false.
    float leftScore = (float) leftSum / (leftSum + patternCounts[2] + patternCounts[3]);
    if (leftScore >= 0.7916667f && leftScore <= 0.89285713f) {
      int min = Integer.MAX_VALUE;
      int max = Integer.MIN_VALUE;
      for (int j = 0, patternCountsLength = patternCounts.length; j < patternCountsLength; j++) {
        int count = patternCounts[j];
        if (count > max) {
          max = count;
        }
        if (count < min) {
          min = count;
        }
      }
      // Check any 2 corresponding counts are not significantly different
      return max < 10 * min;
    }
    return false;
  }

  protected static int findMatchIndex(int[] patternCounts, int[][] patterns)
      throws NotFoundException {
    for (int i = 0, patternsLength = patterns.length; i < patternsLength; i++) {
      // Uses OneDReader's variance with a per-element limit of 0.45 and returns the first pattern
      // whose total variance is under 0.2, so array order decides between several matches.
      if (patternMatchVariance(patternCounts, patterns[i], 0.45f) < 0.2f) {
        return i;
      }
    }
    // Reached when no pattern matched closely enough.
    throw NotFoundException.getNotFoundInstance();
  }

  protected final int[] getPatternCounts() {
    return patternCounts;
  }

  protected final int[] getCounts() {
    return counts;
  }

  protected final int[] getRightCounts() {
    return rightCounts;
  }

  protected final float[] getScores() {
    return scores;
  }

  protected final int[] getLeftCounts() {
    return leftCounts;
  }

  protected final float[] getWidths() {
    return widths;
  }

}
