// Stand-in for PictureSelector's renamed PictureMimeType (op.d_2): hands on to com.luck.picture.lib.config.PictureMimeType.
package op;

import com.luck.picture.lib.config.PictureMimeType;

public final class d_2 {
    private d_2() {}
    /** ofGIF() */
    public static String q() { return PictureMimeType.ofGIF(); }
    /** ofWEBP() */
    public static String t() { return PictureMimeType.ofWEBP(); }
}
