/*
 * Crop engine for the picture selector that starts a uCrop session for the chosen media.
 * onStartCrop builds a fixed option set, creates the UCrop request from the source, destination
 * and data-source list, and attaches a fresh CropImageEngine for image loading. It then launches
 * from the fragment's activity with the request code, so the result comes back to that fragment.
 * The options force a square crop with the bottom controls hidden, send output to the app's crop
 * directory, and leave GIF and WEBP files uncropped.
 */
package image.loader;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.common.ColorHelper;
import app.util.MediaFileUtils;
import kotlin.jvm.internal.Intrinsics;
import com.im.bbc.R;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

public final class UCropStarter implements com.luck.picture.lib.engine.CropFileEngine {

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        Intrinsics.checkNotNullParameter(srcUri, "srcUri");
        Intrinsics.checkNotNullParameter(destinationUri, "destinationUri");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Options are built on every call, so each crop session gets its own object.
        UCrop.Options options = this.createCropOptions();
        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
        Intrinsics.checkNotNullExpressionValue(uCrop, "of(srcUri, destinationUri, dataSource)");
        uCrop.withOptions(options);
        CropImageEngine cropImageEngine = new CropImageEngine();
        uCrop.setImageEngine(cropImageEngine);
        // The fragment must not be null; checkNotNull throws before requireActivity, which itself
        // throws if the fragment is not attached.
        Intrinsics.checkNotNull(fragment);
        uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }

    private final UCrop.Options createCropOptions() {
        UCrop.Options options = new UCrop.Options();
        // With the bottom controls hidden and free-style crop off, the user cannot change the 1:1
        // ratio set below.
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        options.setCircleDimmedLayer(false);
        options.withAspectRatio(1.0F, 1.0F);
        options.setCropOutputPathDir(MediaFileUtils.instance.getCropDirPath());
        options.isCropDragSmoothToCenter(false);
        // Files of these mime types skip cropping, which fits with forbidding GIF and WEBP crops
        // on the next line.
        options.setSkipCropMimeType(new String[]{com.luck.picture.lib.config.PictureMimeType.ofGIF(), com.luck.picture.lib.config.PictureMimeType.ofWEBP()});
        options.isForbidCropGifWebp(true);
        options.isForbidSkipMultipleCrop(true);
        // Allows zooming the image up to 100 times its fitted size in the crop view.
        options.setMaxScaleMultiplier(100.0F);
        options.setStatusBarColor(ColorHelper.getColor(R.color.text_0D1324));
        options.setToolbarColor(ColorHelper.getColor(R.color.text_0D1324));
        options.setToolbarWidgetColor(ColorHelper.getColor(R.color.white));
        return options;
    }
}
