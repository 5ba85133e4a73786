/*
 * Decodes PDF417 barcodes from a binary bitmap with the ZXing detector and scanning decoder,
 * behind the ZXing Reader interface. decode runs decodeAll in single-symbol mode and returns its
 * first result. decodeAll turns each detected symbol into a Result and estimates the range of
 * codeword widths from the x positions of the detected points. The class keeps no state, so reset
 * has nothing to clear.
 */
package barcode.pdf417;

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
import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;
import com.google.zxing.pdf417.decoder.PDF417ScanningDecoder;
import com.google.zxing.pdf417.detector.Detector;
import com.google.zxing.pdf417.detector.PDF417DetectorResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Pdf417Reader implements Reader {
    private static final Result[] EMPTY_RESULTS = new Result[0];

    /**
     * The flag z goes to Detector.detect as its multiple-symbol switch. A ChecksumException or
     * FormatException from any symbol ends the whole call, so results already built for earlier
     * symbols are lost.
     */
    private static Result[] decodeAll(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map, boolean z) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoderResult;
        ArrayList arrayList = new ArrayList();
        PDF417DetectorResult detect = Detector.detect(binaryBitmap, map, z);
        for (ResultPoint[] pointArr : detect.getPoints()) {
            // Points 4 to 7 go to the scanning decoder as its bounds, and the width range is
            // computed from pairs of all eight points.
            decoderResult = PDF417ScanningDecoder.decode(detect.getBits(), pointArr[4], pointArr[5], pointArr[6], pointArr[7], minCodewordWidth(pointArr), maxCodewordWidth(pointArr));
            Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), pointArr, BarcodeFormat.PDF_417);
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
            // getOther() must be null or a PDF417ResultMetadata, or this cast throws
            // ClassCastException.
            PDF417ResultMetadata pdf417ExtraMetadata = (PDF417ResultMetadata) decoderResult.getOther();
            if (pdf417ExtraMetadata != null) {
                result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ExtraMetadata);
            }
            arrayList.add(result);
        }
        return (Result[]) arrayList.toArray(EMPTY_RESULTS);
    }

    /**
     * Takes the largest of four horizontal distances: (0,4) and (1,5) as they are, and (6,2) and
     * (7,3) scaled by 17/18 with integer division. For example, distances 34, 35, 36 and 38 become
     * 34, 35, 34 and 35, so this returns 35 and minCodewordWidth returns 34.
     */
    private static int maxCodewordWidth(ResultPoint[] pointArr) {
        return Math.max(Math.max(pointXDistance(pointArr[0], pointArr[4]), (pointXDistance(pointArr[6], pointArr[2]) * 17) / 18), Math.max(pointXDistance(pointArr[1], pointArr[5]), (pointXDistance(pointArr[7], pointArr[3]) * 17) / 18));
    }

    /**
     * A missing point counts as 0, which can never exceed the other distances because they are all
     * non-negative.
     */
    private static int pointXDistance(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (!(resultPoint == null || resultPoint2 == null)) {
            return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
        }
        return 0;
    }

    private static int minCodewordWidth(ResultPoint[] pointArr) {
        return Math.min(Math.min(pointXDistanceOrMax(pointArr[0], pointArr[4]), (pointXDistanceOrMax(pointArr[6], pointArr[2]) * 17) / 18), Math.min(pointXDistanceOrMax(pointArr[1], pointArr[5]), (pointXDistanceOrMax(pointArr[7], pointArr[3]) * 17) / 18));
    }

    /**
     * Same as pointXDistance, but a missing point gives Integer.MAX_VALUE instead of 0, for use in
     * the minimum.
     */
    private static int pointXDistanceOrMax(ResultPoint resultPoint, ResultPoint resultPoint2) {
        if (!(resultPoint == null || resultPoint2 == null)) {
            return (int) Math.abs(resultPoint.getX() - resultPoint2.getX());
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws ChecksumException, FormatException, NotFoundException {
        // Single-symbol mode. If there is no result or the first entry is null, NotFoundException
        // is thrown, so null is never returned.
        Result[] decodeAll = decodeAll(binaryBitmap, map, false);
        if (decodeAll.length != 0) {
            Result result = decodeAll[0];
            if (result != null) {
                return result;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
