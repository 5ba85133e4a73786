package webclient;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's base web client (MapWebClient extends it): pages load in the web view itself, as
 * WebViewClient does. The page-finished listener is told whether the page loaded without error.
 */
public class PageLoadClient extends WebViewClient {
    public interface OnPageFinishedListener {
        void onPageFinished(boolean isSuccess, String url);
    }

    private OnPageFinishedListener onPageFinishedListener;
    private boolean loadFailed;

    public void setOnPageFinishedListener(OnPageFinishedListener listener) {
        onPageFinishedListener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            loadFailed = true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageFinishedListener != null) {
            onPageFinishedListener.onPageFinished(!loadFailed, url);
        }
    }
}
