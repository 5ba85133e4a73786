package jsbridge;

import android.webkit.WebView;

import com.blankj.utilcode.util.ResourceUtils;

/**
 * The WebViewJavascriptBridge's url forms for MapWebClient: a page answers a script call with
 * yy://return/{function}/{data}; a script call is javascript:WebViewJavascriptBridge.{function}(...);
 */
public final class JsUtils {
    private static final String RETURN_PREFIX = "yy://return/";
    private static final String SCRIPT_PREFIX = "javascript:WebViewJavascriptBridge.";

    private JsUtils() {
    }

    /** The function a yy://return/ url answers. */
    public static String extractReturnId(String url) {
        String[] parts = url.replace(RETURN_PREFIX, "").split("/");
        return parts.length >= 1 ? parts[0] : null;
    }

    /** The data of a yy://return/ url (all after the function name), or null when it has none. */
    public static String extractReturnData(String url) {
        String[] parts = url.replace(RETURN_PREFIX, "").split("/");
        if (parts.length < 2) {
            return null;
        }
        StringBuilder data = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            data.append(parts[i]);
        }
        return data.toString();
    }

    /** The function a javascript: call runs, under which its answer is awaited. */
    public static String extractScriptId(String script) {
        return script.replace(SCRIPT_PREFIX, "").replaceAll("\\(.*\\);", "");
    }

    /** Runs the script of the asset [assetName] in the page. */
    public static void injectScript(WebView view, String assetName) {
        String script = ResourceUtils.readAssets2String(assetName);
        view.loadUrl("javascript:" + script);
    }
}
