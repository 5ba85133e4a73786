package webclient;

import android.webkit.WebViewClient;

/**
 * The app's base web client (MapWebClient extends it): pages load in the web view itself, as
 * WebViewClient does.
 */
public class PageLoadClient extends WebViewClient {
}
