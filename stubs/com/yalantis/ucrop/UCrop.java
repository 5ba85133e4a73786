// Stand-in for uCrop (com.yalantis.ucrop.UCrop): there is no crop screen; start() crops the source image
// to the options' aspect ratio around its centre, writes it as JPEG to the destination and hands the
// fragment the result at once (RESULT_OK, output Uri under EXTRA_OUTPUT_URI), or RESULT_ERROR_CODE.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR_CODE = 96;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();
    private UCropImageEngine imageEngine;

    protected UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int result;
        try {
            crop(context);
            data.putExtra(EXTRA_OUTPUT_URI, destination);
            result = Activity.RESULT_OK;
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e);
            result = RESULT_ERROR_CODE;
        }
        // The result reaches the fragment inside start(), before it returns, where uCrop opens its
        // crop activity and the result comes back later.
        fragment.onActivityResult(requestCode, result, data);
    }

    private void crop(Context context) throws Exception {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (options.aspectX > 0 && options.aspectY > 0) {
            // With no crop screen the frame is fixed: a 4000x3000 image at 1:1 has 4000 > 3000, so
            // w becomes 3000 and the cut starts at (500, 0).
            float ratio = options.aspectX / options.aspectY;
            if (w > h * ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, w, h);
        try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The crop screen's options; only the aspect ratio changes what start() does here. */
    public static class Options {
        float aspectX;
        float aspectY;
        /**
         * The other setters only record their value in this bundle, which nothing reads, so they
         * change nothing here, unlike in uCrop.
         */
        private final android.os.Bundle values = new android.os.Bundle();

        public void withAspectRatio(float x, float y) {
            aspectX = x;
            aspectY = y;
        }

        public void setHideBottomControls(boolean hide) {
            values.putBoolean("hideBottomControls", hide);
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            values.putBoolean("freeStyleCrop", enabled);
        }

        public void setShowCropFrame(boolean show) {
            values.putBoolean("showCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            values.putBoolean("showCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean circle) {
            values.putBoolean("circleDimmedLayer", circle);
        }

        public void setCropOutputPathDir(String dir) {
            values.putString("outputDir", dir);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            values.putBoolean("dragSmoothToCenter", smooth);
        }

        public void setSkipCropMimeType(String[] mimeTypes) {
            values.putStringArray("skipCropMimeTypes", mimeTypes);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            values.putBoolean("forbidCropGifWebp", forbid);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            values.putBoolean("forbidSkipMultipleCrop", forbid);
        }

        public void setMaxScaleMultiplier(float max) {
            values.putFloat("maxScaleMultiplier", max);
        }

        public void setStatusBarColor(int color) {
            values.putInt("statusBarColor", color);
        }

        public void setToolbarColor(int color) {
            values.putInt("toolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            values.putInt("toolbarWidgetColor", color);
        }
    }
}
