package jsbridge;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.im.bbchat.widget.web.core.x5.StWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import webclient.PageLoadClient;

public class MapWebClient extends PageLoadClient {

    private final String bridgeName = "WeBerViewBridgeClient";
    /**
     * Holds callbacks that are waiting for an answer, keyed by id; each entry is removed once its
     * answer is handled.
     */
    private Map<String, ValueCallback<String>> pendingCallbacks;
    private StWebView webView;
    private Map<String, MessageHandler> handlers;
    private MessageHandler defaultHandler;
    private Handler mainHandler;
    /**
     * Stays non-null only until the first onPageFinished; after that it is null, which means
     * messages are dispatched at once.
     */
    private List<BridgeMessage> queuedMessages;
    private long lastMessageId;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The undecoded URL is kept for ordinary navigation. If decoding fails, url stays as
        // received and is still checked for the bridge prefixes.
        String rawUrl = url;
        try {
            url = URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {
            handleReturn(url);
            return true;
        } else if (url.startsWith("yy://")) {
            fetchQueue();
            return true;
        }
        // Non-bridge URLs are loaded into the same view and true is returned, so this client
        // handles every navigation itself.
        view.loadUrl(rawUrl);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        String rawUrl = url;
        try {
            url = URLDecoder.decode(url,"UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {
            handleReturn(url);
            return true;
        } else if (url.startsWith("yy://")) {
            fetchQueue();
            return true;
        }
        view.loadUrl(rawUrl);
        return true;
    }

    public MapWebClient(StWebView webView) {
        pendingCallbacks = new HashMap<>();
        handlers = new HashMap<>();
        defaultHandler = new DefaultMessageHandler();
        mainHandler = new Handler(Looper.myLooper());
        queuedMessages = new ArrayList<>();
        lastMessageId = (long)0;
        this.webView = webView;
    }

    private void dispatchMessage(BridgeMessage message) {
        /** 匹配单双引号  */
        String script = String.format("javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');",
                message.toJson().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2")
                        .replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                        .replaceAll("(?<=[^\\\\])(')", "\\\\'")
                        .replaceAll("%7B", URLEncoder.encode("%7B"))
                        .replaceAll("%7D", URLEncoder.encode("%7D"))
                        .replaceAll("%22", URLEncoder.encode("%22")));
        // The WebView is only touched on the main thread. From any other thread the load is posted
        // to mainHandler, which uses the looper that was current when this client was constructed.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            webView.loadUrl(script);
        } else {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    private void fetchQueue() {
        // Off the main thread the pull is skipped entirely, and no callback is registered.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            sendScript("javascript:WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
                public void onReceiveValue(String messageQueueString) {
                    List<BridgeMessage> messages;
                    try {
                        messages = BridgeMessage.parseList(messageQueueString);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (messages == null || messages.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < messages.size(); ++i) {
                        final BridgeMessage message = (BridgeMessage) messages.get(i);
                        // A message that carries an id answers an earlier native call. The
                        // response data goes to the stored callback, and the entry is removed even
                        // if no callback was found.
                        String responseId = message.getId();
                        if (!TextUtils.isEmpty(responseId)) {
                            ValueCallback<String> responseCallback = (ValueCallback) pendingCallbacks.get(responseId);
                            String responseData = message.getResponseData();
                            if (responseCallback != null) {
                                responseCallback.onReceiveValue(responseData);
                            }
                            pendingCallbacks.remove(responseId);
                        } else {
                            final String callbackId = message.getCallbackId();
                            // A request with a callbackId gets a reply callback that sends a
                            // BridgeMessage whose responseId is that id. Without a callbackId,
                            // replies are discarded.
                            ValueCallback<String> callback = !TextUtils.isEmpty(callbackId) ? new ValueCallback<String>() {
                                public void onReceiveValue(String data) {
                                    BridgeMessage responseMessage = new BridgeMessage();
                                    responseMessage.setResponseId(callbackId);
                                    responseMessage.setResponseData(data);
                                    sendMessage(responseMessage);
                                }
                            } : new ValueCallback<String>() {
                                public void onReceiveValue(String data) {}
                            };

                            MessageHandler handler;
                            // A name that is missing from handlers yields null, and the message is
                            // ignored. Only a message with no name falls back to defaultHandler.
                            if (!TextUtils.isEmpty(message.getHandlerName())) {
                                handler = (MessageHandler) handlers.get(message.getHandlerName());
                            } else {
                                handler = defaultHandler;
                            }
                            if (handler != null) {
                                handler.handle(message.getPayload(), callback);
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Completes the callback registered by sendScript whose id matches the one in the return URL;
     * an unknown id is ignored.
     */
    private void handleReturn(String url) {
        String functionName = JsUtils.extractReturnId(url);
        ValueCallback callback = (ValueCallback) this.pendingCallbacks.get(functionName);
        String data = JsUtils.extractReturnData(url);
        if (callback != null) {
            callback.onReceiveValue(data);
            this.pendingCallbacks.remove(functionName);
        }
    }

    /**
     * The id taken from the script is the key for the callback, so a later script with the same id
     * replaces the earlier entry.
     */
    private void sendScript(String script, ValueCallback<String> callback) {
        String generateId = JsUtils.extractScriptId(script);
        pendingCallbacks.put(generateId, callback);
        webView.loadUrl(script);
    }

    /**
     * Messages are buffered until the page has finished loading; after that they go straight to
     * dispatchMessage.
     */
    private void sendMessage(BridgeMessage message) {
        if (queuedMessages != null) {
            queuedMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bridge script is injected first, and then the buffered messages are flushed in
        // order. Setting the queue to null means buffering only applies before this client's first
        // finished page.
        JsUtils.injectScript(view, "StJsBridge.js");
        if (queuedMessages != null) {
            for (BridgeMessage queuedMessage : queuedMessages) {
                dispatchMessage(queuedMessage);
            }
            queuedMessages = null;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
