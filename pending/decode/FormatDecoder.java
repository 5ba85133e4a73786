package decode;

import java.util.Map;

import jd.d_2;
import jd.g_2;

import pd.e_2;

/**
 * Runs Reed-Solomon correction over a fixed byte layout: a 10+10 header block first, then a body
 * block split into two interleaved halves.
 */
public final class FormatDecoder {

  private final pd.c_2 rsDecoder;

  public FormatDecoder() {
    rsDecoder = new pd.c_2(pd.a_2.o);
  }

  /**
   * With loc 0 every byte in the range is one codeword; with loc 1 or 2 only even or odd positions
   * are taken, so the array and ECC count are halved.
   */
  private void correctInterleaved(byte[] data, int start, int dataLengthM, int eccLength, int loc)
      throws d_2 {
    int dataLength = dataLengthM + eccLength;
    int numDataCodewords = dataLengthM;
    int[] codewordsInts = new int[dataLength / (loc != 0 ? 2 : 1)];
    for (int i = 0; i < dataLength; i++) {
      if (loc == 0 || i % 2 == loc - 1) {
        codewordsInts[i / (loc != 0 ? 2 : 1)] = data[i + start] & 0xFF;
      }
    }

    try {
      rsDecoder.a(codewordsInts, eccLength / (loc != 0 ? 2 : 1));
    } catch (e_2 ignored) {
      // Any correction failure surfaces as the d_2 checksum error, not the library exception.
      throw d_2.a();
    }

    for (int i = 0; i < numDataCodewords; i++) {
      if (loc == 0 || i % 2 == loc - 1) {
        data[i + start] = (byte) codewordsInts[i / (loc != 0 ? 2 : 1)];
      }
    }
  }

  public nd.e_2 decode(nd.b_2 in, Map<jd.e_2, ?> hints) throws d_2, g_2 {
    byte[] data = new ChatDelegate(in).readBytes();
    // The header must be corrected first because the mode read from byte 0 picks the body layout.
    correctInterleaved(data, 0, 10, 10, 0);

    int mode = data[0] & 0xF;
    int length;
    switch (mode) {
      case 2:
      case 3:
      case 4:
        // The even and odd halves are corrected separately; both calls are needed or half the body
        // stays unchecked.
        correctInterleaved(data, 20, 84, 40, 1);
        correctInterleaved(data, 20, 84, 40, 2);
        // 10 header bytes plus 84 body data bytes gives 94.
        length = 94;
        break;
      case 5:
        correctInterleaved(data, 20, 68, 56, 1);
        correctInterleaved(data, 20, 68, 56, 2);
        // 10 header bytes plus 68 body data bytes gives 78.
        length = 78;
        break;
      default:
        // Modes other than 2 to 5 are rejected as a format error.
        throw g_2.a();
    }

    byte[] result = new byte[length];
    System.arraycopy(data, 0, result, 0, 10);
    // Skips the 10 header ECC bytes so the result holds data bytes only.
    System.arraycopy(data, 20, result, 10, length - 10);
    return BucketIdHolder.createResult(result, mode);
  }

}
