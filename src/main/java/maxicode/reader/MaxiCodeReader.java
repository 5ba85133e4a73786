/*
 * Decodes a MaxiCode symbol with ZXing. The image is binarized, and the bounding box of its dark
 * pixels is taken as the whole symbol. That box is sampled into a 30 by 33 module grid with
 * alternate rows offset, and the grid goes to ZXing's MaxiCode decoder. Its text and raw bytes,
 * plus any error-correction level, form the result, which carries no points.
 */
package maxicode.reader;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;

import com.google.zxing.maxicode.decoder.Decoder;

public final class MaxiCodeReader implements Reader {

  /**
   * The result reports no corner or finder positions.
   */
  private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
  /**
   * Modules across each row and number of rows in the grid handed to the decoder.
   */
  private static final int MATRIX_WIDTH = 30;
  private static final int MATRIX_HEIGHT = 33;

  /**
   * Reused across calls. The reader keeps no other state, so reset has nothing to clear.
   */
  private final Decoder decoder = new Decoder();

  @Override
  public Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws ChecksumException, FormatException, NotFoundException {
    // Decoder failures propagate as checksum or format exceptions.
    BitMatrix matrix = sampleMatrix(image.getBlackMatrix());
    DecoderResult decoderResult = decoder.decode(matrix, hints);
    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        NO_POINTS,
        BarcodeFormat.MAXICODE);
    // Added to the metadata only when the decoder reports a level.
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    return result;
  }

  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    // Same path with no hints passed to the decoder.
    return decode(image, null);
  }

  @Override
  public void reset() {
    // do nothing
  }

  private static BitMatrix sampleMatrix(BitMatrix image) throws NotFoundException {
    // Box of all dark pixels as left, top, width and height. A blank image gives null and fails as
    // not found. Nothing corrects rotation or perspective.
    int[] enclosingRectangle = image.getEnclosingRectangle();
    if (enclosingRectangle == null) {
      throw NotFoundException.getNotFoundInstance();
    }
    int left = enclosingRectangle[0];
    int top = enclosingRectangle[1];
    int width = enclosingRectangle[2];
    int height = enclosingRectangle[3];

    BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
    for (int y = 0; y < MATRIX_HEIGHT; y++) {
      // Centre of the y-th of 33 equal bands. For example, with height 330, row 0 samples top + 5
      // and row 1 samples top + 15.
      int iy = top + (y * height + height / 2) / MATRIX_HEIGHT;
      // Columns sample the centre of the x-th of 30 bands. Odd rows add half the width before
      // dividing, so the last column can reach the edge. With width 300, x 29 on an odd row gives
      // 300, which the min clamps to 299.
      for (int x = 0; x < MATRIX_WIDTH; x++) {
        // Odd rows are sampled half a module further to the right.
        int ix = left + Math.min((x * width + width / 2 + (y & 0x01) * width / 2) / MATRIX_WIDTH, width - 1);
        if (image.get(ix, iy)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

}
