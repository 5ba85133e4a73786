/*
 * Validates an int sequence whose last element is a checksum, returning a Result2 success or an
 * ApiException failure.
 */
package app.checksum;

import kotlin.collections.ArraysKt;

import app.network.ApiException;
import app.result.Result2;

public final class ChecksumVerifier {

    private final int maxLeadingValue;

    public ChecksumVerifier() {
        maxLeadingValue = 1;
    }

    // The last element is the checksum: the weighted sum of the preceding elements modulo 251.
    public Result2<Object> verify(int[] value) {
        // Null or empty input fails with the common error before any element is read.
        if (value == null || (value.length == 0)) {
            return new Result2.Failure(ApiException.Companion.createCommonError());
        }
        // The comparison is unsigned, so only 0 or 1 pass, and a negative first element fails too,
        // with code 99.
        if (Integer.compareUnsigned((value[0]), maxLeadingValue) > 0) {
            return new Result2.Failure(new ApiException(99, "", null, 4, null));
        }
        int unsignedSum = (ArraysKt.last(value));
        int length = ArraysKt.getLastIndex(value);
        // All but the last element are summed, the first included with weight 1. For example, [1,
        // 3, 7] gives (1*1 + 3*2) mod 251 = 7, which matches; [1] sums to 0 and fails with code
        // 100.
        int[] iArray = ArraysKt.copyOfRange(value, 0, length);
        int i = 0;
        int sumValue = 0;
        for (int value1 : iArray) {
            int checksumIndex = i;
            i++;
            Integer checksumValue = ChecksumTable.INSTANCE.getValueTable().get(checksumIndex);
            sumValue = Integer.remainderUnsigned((sumValue + ((value1) * (checksumValue != null ? checksumValue.intValue() : 0))), 251);
        }
        return sumValue == unsignedSum ? new Result2.Success<>(new Object()) : new Result2.Failure(new ApiException(100, "", null, 4, null));
    }
}
