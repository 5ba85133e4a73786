/*
 * Identifies a file's type by reading its first bytes and searching their hex form for known image
 * and video signatures. detectType reads the header and hands it to matchHeader, which tries every
 * ImageType before any VideoType and returns the first matching extension. isVideo opens either a
 * URI or a plain path, runs detectType, and reports whether the result is a VideoType extension.
 * Any failure there is rethrown through sneakyThrow.
 */
package app.audio;

import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileTypeDetector {
    public static final FileTypeDetector instance = new FileTypeDetector();

    private FileTypeDetector() {
    }

    /**
     * One matching signature is enough for a constant. Declaration order is the order in which
     * matchHeader tries the constants, and TYPE_UNKNOWN has no signatures, so it never matches.
     */
    public enum ImageType {
        TYPE_JPG("jpg", or.o_2.n(new String[]{"FFD8FF"})),
        TYPE_JPEG("jpeg", or.o_2.n(new String[]{"FFD8FFE0", "FFD8FFDB"})),
        TYPE_PNG("png", or.o_2.n(new String[]{"89504E47"})),
        TYPE_BMP("bmp", or.o_2.n(new String[]{"424D"})),
        TYPE_WEBP("webp", or.o_2.n(new String[]{"52494646", "57454250"})),
        TYPE_GIF("gif", or.o_2.n(new String[]{"47494638"})),
        TYPE_HEIC("heic", or.o_2.n(new String[]{"000000146674797069736F6D"})),
        TYPE_UNKNOWN("unknown", new ArrayList<String>());
        //these value is hex string
        private final String extension;
        private final List<String> signatures;

        private ImageType(String suffix, List<String> signature) {
            this.extension = suffix;
            this.signatures = signature;
        }

        public String getExtension() {
            return extension;
        }

        public List<String> getSignatures() {
            return signatures;
        }
    }


    /**
     * Same layout as ImageType; these constants are tried only after all image constants.
     */
    public enum VideoType {
        TYPE_MP4("mp4", or.o_2.n(new String[]{"00000018", "6674797033677035"})),
        TYPE_M4V("m4v", or.o_2.n(new String[]{"00000020667479704D", "34412000000000"})),
        TYPE_MOV("mov", or.o_2.n(new String[]{"6D646174", "6D6F6F76", "000077", "00000F"})),
        TYPE_AVI("avi", or.o_2.n(new String[]{"41564920"})),
        TYPE_FLV("flv", or.o_2.n(new String[]{"464C5601"})),
        TYPE_UNKNOWN("unknown", new ArrayList<String>());
        //these value is hex string
        private final String extension;
        private final List<String> signatures;

        private VideoType(String suffix, List<String> signature) {
            this.extension = suffix;
            this.signatures = signature;
        }

        public String getExtension() {
            return extension;
        }

        public List<String> getSignatures() {
            return signatures;
        }
    }

    // Returns the extension whose signature appears in the header hex, image types first, or "" if none does
    private String matchHeader(byte[] image) {
        // Each byte becomes two hex characters, so a 12-byte header gives 24 characters.
        String fileHeaderHexStr = ConvertUtils.bytes2HexString(image);
        // Uppercasing lines the text up with the uppercase signatures, since the contains test
        // below is case-sensitive.
        String fileHeaderHexStr_tmp = fileHeaderHexStr.toUpperCase(Locale.getDefault());
        for (ImageType type : ImageType.values()) {
            for (String signature : type.getSignatures()) {
                // contains finds a signature anywhere in the header text, not only at its start.
                if (kotlin.text.StringsKt.contains(fileHeaderHexStr_tmp, signature, false)) {
                    return type.getExtension();
                }
            }
        }
        for (VideoType type2 : VideoType.values()) {
            for (String signature2 : type2.getSignatures()) {
                if (kotlin.text.StringsKt.contains(fileHeaderHexStr_tmp, signature2, false)) {
                    return type2.getExtension();
                }
            }
        }
        // Since TYPE_UNKNOWN never matches, "unknown" is never returned; an unrecognised header
        // gives "".
        return "";
    }

    /**
     * The first 12 bytes are read, as many as the longest signature holds. Returns "" for a null
     * stream, an empty stream or an IOException.
     */
    public String detectType(InputStream istream) {
        String str = "";
        if (istream != null) {
            try {
                byte[] b = new byte[12];
                // A read shorter than 12 bytes leaves the rest of the buffer zero, and the whole
                // buffer is still matched.
                if (istream.read(b, 0, b.length) != -1) {
                    str = matchHeader(b);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return str;
    }


    // Reads the header of a content URI or a file path and tells whether it is a known video type
    public Object isVideo(String src, kotlin.coroutines.Continuation<? super Boolean> continuation) {
        // Takes a coroutine Continuation like a suspend function, but returns the boxed Boolean
        // directly.
        try {
            Uri uri = Uri.parse(src);
            String result;
            try (InputStream in = Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !uri.isAbsolute() ? uri.isAbsolute() ? Utils.getApp().getContentResolver().openInputStream(uri) : new FileInputStream(FileUtils.getFileByPath(src)) : Utils.getApp().getContentResolver().openInputStream(uri)) {
                result = detectType(in);
            }

            // true only when the detected extension equals some VideoType extension; an image
            // extension or "" gives false.
            VideoType[] videoTypes = VideoType.values();
            boolean contains = false;
            int length = videoTypes.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    break;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(videoTypes[i].getExtension(), result)) {
                    contains = true;
                    break;
                } else {
                    i++;
                }
            }

            return kotlin.coroutines.jvm.internal.Boxing.boxBoolean(contains);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw only lets the compiler treat this branch as
            // ending here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates unchanged, checked or not.
        throw (T) thrown;
    }
}
