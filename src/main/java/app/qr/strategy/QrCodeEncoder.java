package app.qr.strategy;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.util.Hashtable;

import jd.t_2;

/**
 * @Description 二维码生成工具类
 */
public class QrCodeEncoder {

    /**
     * Half-width of the logo square in pixels. encodeWithLogo sets it to size / 10 before each
     * use.
     */
    private static int logoScale = 50;

    /**
     * Returns a size x size ARGB_8888 bitmap, or null when encoding throws t_2.
     */
    public static Bitmap encode(String content, int size, QrColor qrColor) {
        try {
            Hashtable<jd.f_2, String> hints = new Hashtable<>();
            hints.put(jd.f_2.CHARACTER_SET, "utf-8");

            de.b_2 writer = new de.b_2();
            nd.b_2 barcode = writer.a(content, jd.a_2.QR_CODE, size, size, hints);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (barcode.h(x, y)) {
                        pixels[y * size + x] = colorOf(qrColor);
                    } else {
                        // 0xffffff has zero alpha, so light modules come out transparent in
                        // ARGB_8888.
                        pixels[y * size + x] = 0xffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (t_2 e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap encodeWithLogo(String content, int size, Bitmap logo, QrColor qrColor) {
        try {
            logoScale = size / 10;

            Hashtable<jd.f_2, Object> hints = new Hashtable<>();
            hints.put(jd.f_2.CHARACTER_SET, "utf-8");
            // H is the highest QR error-correction level, so the code can still be read with its
            // centre covered by the logo.
            hints.put(jd.f_2.ERROR_CORRECTION, ee.f_2.H);

            de.b_2 writer = new de.b_2();
            nd.b_2 barcode = writer.a(content, jd.a_2.QR_CODE, size, size, hints);
            // The logo is first stretched to size x size, then scaled to a square of 2 *
            // logoScale. For example, size 400 gives an 80 x 80 logo.
            Bitmap logoBitmap = Bitmap.createScaledBitmap(logo, size, size, false);

            int width = barcode.n();
            int height = barcode.k();
            int shiftX = width / 2;
            int shiftY = height / 2;

            Matrix matrix = new Matrix();
            matrix.setScale(logoScale * 2f / logoBitmap.getWidth(), logoScale * 2f / logoBitmap.getHeight());
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), matrix, false);

            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Strict bounds keep logo indices between 1 and 2 * logoScale - 1, inside the
                    // scaled logo.
                    if (x > shiftX - logoScale && x < shiftX + logoScale && y > shiftY - logoScale && y < shiftY + logoScale) {
                        int color = logoBitmap.getPixel(x - shiftX + logoScale, y - shiftY + logoScale);
                        // Logo pixels equal to 0 (fully transparent) let the QR module show
                        // through.
                        if (color == 0) {
                            if (barcode.h(x, y)) {
                                pixels[y * size + x] = colorOf(qrColor);
                            } else {
                                pixels[y * size + x] = 0xffffff;
                            }
                        } else {
                            pixels[y * size + x] = color;
                        }
                    } else {
                        if (barcode.h(x, y)) {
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
        } catch (t_2 e) {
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
        // black, null and any value without a branch give opaque black.
        return 0xff000000;
    }
}
