/*
 * Provides one process-wide manager, created on first use, that opens an image-scan screen for a
 * given image URL. showImageScan starts a BBTransActivity whose delegate, once the activity is
 * created, inflates the scan layout and passes the URL to the ImageScanView. The activity is
 * finished when the view calls back through the supplied function. The manager also holds a
 * handler list that gets one ScanHandler at construction.
 */
package imagescan;

import android.os.Bundle;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.im.bbc.R;
import com.im.bbchat.activity.BBTransActivity;
import com.im.bbchat.widget.ImageScanView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import scanhandler.ScanHandler;

public final class ImageScanManager {
    public static final Companion holder = new Companion();

    private static ImageScanManager instance;

    public static final ImageScanManager getInstance() {
        return instance;
    }

    public static final void setInstance(ImageScanManager manager) {
        instance = manager;
    }

    private final List<Object> handlers;

    private ImageScanManager() {
        handlers = new ArrayList<>();
        initHandlers();

    }

    private final void initHandlers() {
        // Returns early if the list already has entries, so a repeated call never adds a second
        // ScanHandler.
        if (handlers.size() > 0) {
            return;
        }

        handlers.add(new ScanHandler());

    }

    public final void showImageScan(String imageUrl) {
        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
        // The delegate is only a callback here; imageUrl is captured and used when the transparent
        // activity's onCreated runs.
        BBTransActivity.Companion.start(new UtilsTransActivity.TransActivityDelegate() {
            @Override
            public void onCreated(UtilsTransActivity activity, Bundle bundle) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                super.onCreated(activity, bundle);
                // The layout has to be set before findViewById. It must contain a view with id
                // scanImage of type ImageScanView, otherwise the cast or the scanImage call
                // throws.
                activity.setContentView(R.layout.layout_image_scan);
                final ImageScanView imageScanView = (ImageScanView) activity.findViewById(R.id.scanImage);
                // The view calls this Function0 when it is done; invoke finishes the host activity
                // and returns Unit, which the Kotlin callback type requires.
                imageScanView.scanImage(imageUrl, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        closeActivity();
                        return Unit.INSTANCE;
                    }

                    public final void closeActivity() {
                        activity.finish();
                    }

                });
            }
        });
    }


    public final static class Companion {
        private Companion() {

        }

        /**
         * Double-checked creation: the unlocked check skips the lock after the first call, and the
         * locked check stops two racing threads from building two managers. checkNotNull then
         * gives callers a non-null result.
         */
        public final ImageScanManager getInstance() {
            ImageScanManager manager;
            if (ImageScanManager.getInstance() == null) {
                synchronized(this) {
                    if (ImageScanManager.getInstance() == null) {
                        ImageScanManager created = new ImageScanManager();
                        ImageScanManager.setInstance(created);
                    }

                    Unit unit = Unit.INSTANCE;
                }
            }

            manager = ImageScanManager.getInstance();
            Intrinsics.checkNotNull(manager);
            return manager;
        }
    }

}
