// Stand-in for zxing-lite's CaptureActivity (com.king.zxing.CaptureActivity; the library is not served, CameraX is
// missing): a plain scanning activity. Its layout (q()) is shown with a camera preview behind it; preview frames are
// decoded as QR codes with ZXing core, and the text goes to d(text). Member names are those its callers use.
package com.king.zxing;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final Scanner scanner = new Scanner();
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = q();
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(new FrameLayout(this));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
        ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        preview.getHolder().addCallback(this);
    }

    /** The layout shown over the preview; 0 gives an empty frame. */
    protected int q() {
        return 0;
    }

    /** Receives each decoded text; returning true means the subclass handled it, else the activity closes. */
    protected boolean d(String result) {
        return false;
    }

    /** The scanner of this activity. */
    public Scanner o() {
        return scanner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (!scanner.analyzing || data == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        String text;
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            text = result.getText();
        } catch (Exception e) {
            return;
        } finally {
            reader.reset();
        }
        if (!scanner.continuous) scanner.analyzing = false;
        if (!d(text)) finish();
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Scanning state: whether frames are decoded, and whether decoding goes on after a result. */
    public final class Scanner {
        volatile boolean analyzing = true;
        volatile boolean continuous = true;

        /** Whether scanning goes on after a result (false: it stops until w()). */
        public Scanner g(boolean continuous) {
            this.continuous = continuous;
            return this;
        }

        /** Starts decoding preview frames again. */
        public void w() {
            analyzing = true;
            if (camera != null) camera.startPreview();
        }
    }
}
