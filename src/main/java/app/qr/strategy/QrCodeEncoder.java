/*
 * Turns text into a square QR bitmap with ZXing, painting dark modules in the color chosen by
 * colorOf. encodeWithLogo also raises error correction to level H and overlays a scaled logo in a
 * centered square whose half-width is kept in the shared logoScale field. Both methods fill an int
 * pixel array row by row and copy it into a new ARGB_8888 bitmap.
 */
package app.qr.strategy;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Hashtable;

import com.google.zxing.WriterException;

/**
 * @Description 二维码生成工具类
 */
public class QrCodeEncoder {

    /**
     * Half the side of the logo square; encodeWithLogo overwrites it with size / 10 on every call,
     * so the initial value is replaced before any use.
     */
    private static int logoScale = 50;

    /**
     * Returns a size x size ARGB_8888 bitmap, or null when encoding throws WriterException.
     */
    public static Bitmap encode(String content, int size, QrColor qrColor) {
        try {
            Hashtable<com.google.zxing.EncodeHintType, String> hints = new Hashtable<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");

            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
            com.google.zxing.common.BitMatrix barcode = writer.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (barcode.get(x, y)) {
                        // Row-major index: pixel (x, y) lives at y * size + x.
                        pixels[y * size + x] = colorOf(qrColor);
                    } else {
                        pixels[y * size + x] = 0xffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap encodeWithLogo(String content, int size, Bitmap logo, QrColor qrColor) {
        try {
            // For size 500 this gives 50, so the logo covers a square of about 100 pixels around
            // the center.
            logoScale = size / 10;

            Hashtable<com.google.zxing.EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error-correction level, giving the most room for modules
            // hidden under the logo.
            hints.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);

            com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();
            com.google.zxing.common.BitMatrix barcode = writer.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, size, size, hints);
            Bitmap logoBitmap = Bitmap.createScaledBitmap(logo, size, size, false);

            int width = barcode.getWidth();
            int height = barcode.getHeight();
            int shiftX = width / 2;
            int shiftY = height / 2;

            Matrix matrix = new Matrix();
            // Scales the size-by-size logo to 2 * logoScale on each side: 500 pixels times 100 /
            // 500 yields 100 by 100.
            matrix.setScale(logoScale * 2f / logoBitmap.getWidth(), logoScale * 2f / logoBitmap.getHeight());
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, false);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Strict bounds select x from shiftX - logoScale + 1 to shiftX + logoScale -
                    // 1; with size 500 that is 201 to 299, which maps to logo columns 1 to 99.
                    if (x > shiftX - logoScale && x < shiftX + logoScale && y > shiftY - logoScale && y < shiftY + logoScale) {
                        int color = logoBitmap.getPixel(x - shiftX + logoScale, y - shiftY + logoScale);
                        // Only a fully transparent black logo pixel (value 0) lets the QR module
                        // show through; any other value, even a partly transparent one, replaces
                        // it.
                        if (color == 0) {
                            if (barcode.get(x, y)) {
                                pixels[y * size + x] = colorOf(qrColor);
                            } else {
                                pixels[y * size + x] = 0xffffff;
                            }
                        } else {
                            pixels[y * size + x] = color;
                        }
                    } else {
                        if (barcode.get(x, y)) {
                            pixels[y * size + x] = colorOf(qrColor);
                        } else {
                            pixels[y * size + x] = 0xffffff;
                        }
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    static int colorOf(QrColor qrColor) {
        if (qrColor == QrColor.blue) {
            return 0xff4779fa;
        } else if (qrColor == QrColor.green) {
            return 0xff32b412;
        } else if (qrColor == QrColor.orange) {
            return 0xfffb803c;
        }
        // Reached for black, null or any other constant; the result is opaque black.
        return 0xff000000;
    }
}
