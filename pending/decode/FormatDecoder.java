/*
 * Error-corrects the bytes read from a BitMatrix and packs their data bytes into a decoder result.
 * A first Reed-Solomon pass over the leading 20 bytes repairs the block that holds the mode. The
 * mode then decides how the bytes from index 20 onward split into two interleaved halves, and each
 * half is corrected on its own before the data bytes of both areas are joined.
 */
package decode;

import java.util.Map;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;

import com.google.zxing.common.reedsolomon.ReedSolomonException;

public final class FormatDecoder {

  /**
   * One decoder over GF(64) serves every block; its decode corrects the int array in place.
   */
  private final com.google.zxing.common.reedsolomon.ReedSolomonDecoder rsDecoder;

  public FormatDecoder() {
    rsDecoder = new com.google.zxing.common.reedsolomon.ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64);
  }

  /**
   * Takes every byte (loc 0), the even offsets (loc 1) or the odd offsets (loc 2) of data[start,
   * start + dataLengthM + eccLength), so data needs at least that many bytes; e.g. with loc 2,
   * offset 5 lands in codewordsInts[2].
   */
  private void correctInterleaved(byte[] data, int start, int dataLengthM, int eccLength, int loc)
      throws ChecksumException {
    int dataLength = dataLengthM + eccLength;
    int numDataCodewords = dataLengthM;
    int[] codewordsInts = new int[dataLength / (loc != 0 ? 2 : 1)];
    for (int i = 0; i < dataLength; i++) {
      if (loc == 0 || i % 2 == loc - 1) {
        codewordsInts[i / (loc != 0 ? 2 : 1)] = data[i + start] & 0xFF;
      }
    }

    try {
      rsDecoder.decode(codewordsInts, eccLength / (loc != 0 ? 2 : 1));
    } catch (ReedSolomonException ignored) {
      // Any correction failure surfaces as the ChecksumException checksum error, not the ReedSolomonException.
      throw ChecksumException.getChecksumInstance();
    }

    // Only data positions are copied back; corrected check codewords stay in the int array.
    for (int i = 0; i < numDataCodewords; i++) {
      if (loc == 0 || i % 2 == loc - 1) {
        data[i + start] = (byte) codewordsInts[i / (loc != 0 ? 2 : 1)];
      }
    }
  }

  public com.google.zxing.common.DecoderResult decode(com.google.zxing.common.BitMatrix in, Map<com.google.zxing.DecodeHintType, ?> hints) throws ChecksumException, FormatException {
    byte[] data = new ChatDelegate(in).readBytes();
    // The leading 20 bytes form one plain block of 10 data and 10 check codewords.
    correctInterleaved(data, 0, 10, 10, 0);

    // The mode is read only after the first pass, so a damaged mode byte has already been
    // repaired.
    int mode = data[0] & 0xF;
    int length;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // 84 + 40 = 124 bytes from index 20 give halves of 42 data and 20 check codewords; length
        // 94 = 10 + 84.
        correctInterleaved(data, 20, 84, 40, 1);
        correctInterleaved(data, 20, 84, 40, 2);
        length = 94;
        break;
      case 5:
        // 68 + 56 = 124 bytes give halves of 34 data and 28 check codewords; length 78 = 10 + 68.
        correctInterleaved(data, 20, 68, 56, 1);
        correctInterleaved(data, 20, 68, 56, 2);
        length = 78;
        break;
      default:
        throw FormatException.getFormatInstance();
    }

    byte[] result = new byte[length];
    System.arraycopy(data, 0, result, 0, 10);
    // The 10 check bytes at 10..19 are skipped, and length - 10 bytes from index 20 follow the
    // first 10.
    System.arraycopy(data, 20, result, 10, length - 10);
    return BucketIdHolder.createResult(result, mode);
  }

}
