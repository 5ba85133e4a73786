package jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message of the WebViewJavascriptBridge between the page and MapWebClient, as JSON with the
 * keys callbackId, responseId, responseData, data and handlerName. A reply carries the responseId
 * of the call it answers; a call from the page carries its callbackId.
 */
public final class BridgeMessage {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String payload;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    /** The id of the call this message answers (its responseId). */
    public String getId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    /** The call's data, handed to its handler. */
    public String getPayload() {
        return payload;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
            json.put(DATA, payload);
            json.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /** The messages of the page's queue, a JSON array of message objects. */
    public static List<BridgeMessage> parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List<BridgeMessage> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            BridgeMessage message = new BridgeMessage();
            message.callbackId = item.has(CALLBACK_ID) ? item.getString(CALLBACK_ID) : null;
            message.responseId = item.has(RESPONSE_ID) ? item.getString(RESPONSE_ID) : null;
            message.responseData = item.has(RESPONSE_DATA) ? item.getString(RESPONSE_DATA) : null;
            message.payload = item.has(DATA) ? item.getString(DATA) : null;
            message.handlerName = item.has(HANDLER_NAME) ? item.getString(HANDLER_NAME) : null;
            list.add(message);
        }
        return list;
    }
}
