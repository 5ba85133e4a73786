// Stand-in for PDFPagerAdapter (es.voghdev.pdfviewpager.library.adapter), under the name the app calls it by:
// the pages of a PDF file, each rendered with android.graphics.pdf.PdfRenderer into an ImageView of the pager.
package app.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

public class PdfPagerAdapter extends PagerAdapter {

    /** Told when the file cannot be opened as a PDF. */
    public interface PdfErrorHandler {
        void onPdfError(Throwable t);
    }

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    PdfPagerAdapter(Context context, String pdfPath, PdfErrorHandler errorHandler) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException e) {
            if (errorHandler != null) {
                errorHandler.onPdfError(e);
            }
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        PdfRenderer.Page page = renderer.openPage(position);
        // A page is drawn at the screen's width, its height in the page's proportion.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = width * page.getHeight() / page.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        view.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Closes the renderer and the file. */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }

    public static class PdfPagerAdapterBuilder {
        private final Context context;
        private String pdfPath = "";
        private PdfErrorHandler errorHandler;

        public PdfPagerAdapterBuilder(Context context) {
            this.context = context;
        }

        public PdfPagerAdapterBuilder setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
            return this;
        }

        public PdfPagerAdapterBuilder setErrorHandler(PdfErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        public PdfPagerAdapter create() {
            return new PdfPagerAdapter(context, pdfPath, errorHandler);
        }
    }
}
