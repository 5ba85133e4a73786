/*
 * Opens a WebSocket for a URL; WebSocketConnection calls connect once, in its constructor.
 */
package app.websocket;

public interface WebSocketFactory {
    WebSocket connect(String url);
}
