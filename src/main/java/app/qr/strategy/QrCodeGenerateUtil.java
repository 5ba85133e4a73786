/*
 * Handles QR images on Android. Scanning loads an image path, shrinks it with scaleBitmap and
 * decodes it with ZXing. Rendering inflates a user card layout filled with the QR, avatar, name
 * and optional details and draws it to a bitmap, which saveBitmap can write to the album as JPEG.
 * requestStoragePermission asks for the media permissions the running Android version needs. The
 * class has no fields, so each call stands alone.
 */
package app.qr.strategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.common.PermissionKt;
import app.common.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.im.bbc.R;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.zxing.RGBLuminanceSource;

import kotlin.Unit;

import com.google.zxing.common.HybridBinarizer;

public final class QrCodeGenerateUtil {


    /**
     * 按路径加载图片
     */
    private final Bitmap decodeFile2(String path) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Forces ARGB_8888 so later pixel reads get 32-bit colors; a file that cannot be decoded
        // yields null, which decodeQr turns into an empty string.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap != null) {
            Intrinsics.checkNotNullExpressionValue(bitmap, "decodeFile(file.absolutePath, options)");
        }
        return bitmap;
    }

    // 按 mask 位补上默认参数
    public static Bitmap createQrBitmapWithDefaults(QrCodeGenerateUtil util, AppCompatActivity activity, Drawable qrDrawable, Drawable avatarDrawable, String name, Drawable sexDrawable, String location, String tip, int bgDrawableRes, int bgColorFilterRes, boolean isGroup, int mask, Object marker) {
        // Bits 128, 256 and 512 of mask swap in a fixed resource for the background, a fixed
        // resource for the color filter and false for isGroup; the other arguments pass through
        // and marker is ignored. With mask 640 (128 | 512) the background is defaulted, isGroup
        // becomes false and bgColorFilterRes is kept.
        return util.createQrBitmap(activity, qrDrawable, avatarDrawable, name, sexDrawable, location, tip, (mask & 128) != 0 ? 2131231812 : bgDrawableRes, (mask & 256) != 0 ? 2131231812 : bgColorFilterRes, (mask & 512) != 0 ? false : isGroup);
    }

    private final View buildView(Context context, Drawable qrDrawable, Drawable avatarDrawable, String name, Drawable sexDrawable, String location, String tip, int backgroundDrawableRes, int bgColorFilterRes, boolean isGroup) {
        // Inflated with no parent for rendering through createQrBitmap; each lookup below is
        // null-checked, so a layout without that id skips the step.
        View view = LayoutInflater.from(context).inflate(R.layout.view_qr_code_user, null, false);
        AppCompatImageView iconMyAvatar = (AppCompatImageView)view.findViewById(R.id.myAvatar);
        if (iconMyAvatar != null) {
            // The same avatar drawable fills both the profile avatar and the one in the QR area.
            iconMyAvatar.setImageDrawable(avatarDrawable);
        }

        AppCompatImageView iconMyQrCodeAvatar = (AppCompatImageView)view.findViewById(R.id.myQrCodeAvatar);
        if (iconMyQrCodeAvatar != null) {
            iconMyQrCodeAvatar.setImageDrawable(avatarDrawable);
        }

        AppCompatImageView iconMyQrCode = (AppCompatImageView)view.findViewById(R.id.myQrCode);
        if (iconMyQrCode != null) {
            iconMyQrCode.setImageDrawable(qrDrawable);
        }

        View child = view.findViewById(R.id.vRoot);
        if (child != null) {
            child.setBackgroundResource(backgroundDrawableRes);
        }

        TextView textView = (TextView)view.findViewById(R.id.myName);
        if (textView != null) {
            textView.setText(name);
        }

        // The user-type badge is shown only for groups.
        if (isGroup) {
            child = view.findViewById(R.id.myUserType);
            if (child != null) {
                ViewUtils.show(child);
            }
        } else {
            child = view.findViewById(R.id.myUserType);
            if (child != null) {
                ViewUtils.hide(child);
            }
        }

        // A null gender drawable hides the gender icon; otherwise the icon gets the drawable and
        // is shown.
        if (sexDrawable != null) {
            AppCompatImageView iconMySex = (AppCompatImageView)view.findViewById(R.id.myGender);
            if (iconMySex != null) {
                iconMySex.setImageDrawable(sexDrawable);
            }

            child = view.findViewById(R.id.myGender);
            if (child != null) {
                ViewUtils.show(child);
            }
        } else {
            child = view.findViewById(R.id.myGender);
            if (child != null) {
                ViewUtils.hide(child);
            }
        }

        // A null or empty location hides its view; a non-empty one is set without changing
        // visibility, so the layout's default applies.
        if (location != null && location.length() != 0) {
            TextView locationView = (TextView)view.findViewById(R.id.myLocation);
            if (locationView != null) {
                locationView.setText(location);
            }
        } else {
            child = view.findViewById(R.id.myLocation);
            if (child != null) {
                ViewUtils.hide(child);
            }
        }

        TextView tipView = (TextView)view.findViewById(R.id.myQrCodeTip);
        if (tipView != null) {
            tipView.setText(tip);
        }

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    private final String decodeQr(Bitmap bitmap) {
        // Null input gives an empty string, while a failed decode, such as an image with no
        // readable code, gives null because the caught exception leaves resultStr unset.
        if (bitmap == null) {
            return "";
        } else {
            String resultStr = null;
            Bitmap s_bitmap = this.scaleBitmap(bitmap);
            int width = s_bitmap.getWidth();
            int height = s_bitmap.getHeight();
            int[] pixels = new int[width * height];
            try {
                s_bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                com.google.zxing.BinaryBitmap binaryBitmap = new com.google.zxing.BinaryBitmap(new HybridBinarizer(source));
                com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
                Map hints = (Map)(new LinkedHashMap());
                // TRY_HARDER makes ZXing search more thoroughly at the cost of speed.
                hints.put(com.google.zxing.DecodeHintType.TRY_HARDER, Boolean.TRUE);

                resultStr = reader.decode(binaryBitmap, hints).getText();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling happens after every attempt; when scaleBitmap returned its input
                // unchanged, the bitmap loaded from the file is the one recycled.
                s_bitmap.recycle();
            }

            return resultStr;
        }
    }

    public final String scanFile(String filePath) {
        // An empty result means the file failed to load; null means no code was decoded.
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Bitmap bitmap = this.decodeFile2(filePath);
        return this.decodeQr(bitmap);
    }


    public final void requestStoragePermission(final kotlin.jvm.functions.Function0<Unit> callback, final kotlin.jvm.functions.Function0<Unit> onDenied) {
        String[] permissionStrArr;
        // From Android 13 (API 33) the storage permissions give way to per-media read permissions,
        // so images and video are requested there.
        if (Build.VERSION.SDK_INT >= 33) {
            permissionStrArr = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else {
            permissionStrArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }

        // SnackbarUtils.dismiss() runs first in every outcome. The second and third callbacks both go to
        // onDenied, and either callback may be null.
        PermissionKt.requestPermissionsWithDefaults(Arrays.copyOf(permissionStrArr, permissionStrArr.length), null, () -> {
            SnackbarUtils.dismiss();
            if (callback != null) {
                callback.invoke();
            }
            return Unit.INSTANCE;
        }, () -> {
            SnackbarUtils.dismiss();
            if (onDenied != null) {
                onDenied.invoke();
            }
            return Unit.INSTANCE;
        }, () -> {
            SnackbarUtils.dismiss();
            if (onDenied != null) {
                onDenied.invoke();
            }
            return Unit.INSTANCE;
        }, null, 34, null);
    }

    public final Bitmap createQrBitmap(AppCompatActivity activity, Drawable qrDrawable, Drawable avatarDrawable, String name, Drawable sexDrawable, String location, String tip, int bgDrawableRes, int bgColorFilterRes, boolean isGroup) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Without an activity no view can be inflated and null is returned; otherwise ViewUtils
        // turns the built view into a bitmap, with EXACTLY passed as the measure mode.
        return activity != null ? ViewUtils.viewToBitmapWithDefaults(this.buildView(activity, qrDrawable, avatarDrawable, name, sexDrawable, location, tip, bgDrawableRes, bgColorFilterRes, isGroup), 0, 0, 0, View.MeasureSpec.EXACTLY, 7, (Object)null) : null;
    }

    public final Bitmap scaleBitmap(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Target area in pixels: times is the whole number of thresholds the image holds, and each
        // side is scaled by 1 / sqrt(times) so the area drops to about the threshold.
        int threshold = 160000;
        int times = bitmap.getWidth() * bitmap.getHeight() / threshold;
        // Images under 320000 pixels give times 0 or 1 and come back unchanged, e.g. 500 x 500 =
        // 250000 gives 1; 1200 x 800 = 960000 gives 6, a factor of about 0.408 and about 490 x
        // 327.
        if (times > 1) {
            Matrix matrix = new Matrix();
            matrix.postScale((float)((double)1 / Math.sqrt(times)), (float)((double)1 / Math.sqrt(times)));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Intrinsics.checkNotNullExpressionValue(bitmap, "{\n            val matrix…, matrix, true)\n        }");
        }

        return bitmap;
    }

    public final String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        } else {
            boolean flush = true;
            File saveResult = ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG, flush);
            // A path is returned only when the saved file exists on disk; any other outcome,
            // including null input, yields an empty string.
            if (saveResult != null && com.blankj.utilcode.util.FileUtils.isFileExists(saveResult)) {
                String absolutePath = saveResult.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "saveResult.absolutePath");
                return absolutePath;
            } else {
                return "";
            }
        }
    }
}
