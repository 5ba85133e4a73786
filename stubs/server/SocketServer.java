// Stand-in for the app's socket servers ("im_pro_web" IM server, "sdk-websocket" meeting server):
// WebSocket on 127.0.0.1 served by okhttp's MockWebServer. After the upgrade the server's first
// frame is the 16-byte handshake app.websocket.WebSocketConnection reads (byte 3 = protocol
// version, bytes 4-7 = big-endian largest message size). Then each client frame is one request,
// {"id","headers":{api,token,...},"body"}, the body plain JSON or {"data": AES text} as over HTTP;
// each reply is {"id","body"} (AES text with the same key), and pushes are {"cmd","items"} frames.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ServerSocketFactory;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public final class SocketServer {
    public static final int VERSION = 5;
    public static final int MAX_MESSAGE = 4 * 1024 * 1024;

    /** One open socket: its query (device_id, token ...), its user once known, and its sender. */
    public static final class Conn {
        final WebSocket socket;
        final Map<String, String> query;
        volatile String uid;

        Conn(WebSocket socket, Map<String, String> query) {
            this.socket = socket;
            this.query = query;
        }

        public void sendText(String text) {
            // a closed socket drops the push; the client syncs on reconnect
            socket.send(text);
        }
    }

    /** Handles one request of a socket; returns the reply body (the data of {code,msg,data}). */
    public interface Handler {
        JsonObject handle(Conn conn, JsonObject body, Map<String, String> headers);
    }

    private final ServerState state;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Set<Conn>> byUser = new ConcurrentHashMap<>();
    private final Set<Socket> accepted = ConcurrentHashMap.newKeySet();
    private MockWebServer server;

    public SocketServer(ServerState state) {
        this.state = state;
    }

    public void path(String api, Handler handler) {
        paths.put(api.replace("/", ""), handler);
    }

    public void bind(Conn conn, String uid) {
        conn.uid = uid;
        byUser.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
    }

    /** Runs the path as the user's own client calls it over its socket (a peer's app): the reply's data. */
    public JsonObject call(String uid, String api, JsonObject body) {
        Conn conn = new Conn(null, Map.of());
        conn.uid = uid;
        return paths.get(api.replace("/", "")).handle(conn, body, Map.of());
    }

    /** Sends {"cmd","items"} to every open socket of the user. */
    public void push(String uid, JsonObject content) {
        for (Conn c : byUser.getOrDefault(uid, Set.of())) {
            c.sendText(content.toString());
        }
    }

    /** Cuts every open socket as a dropped connection does (the port stays served): the clients connect again. */
    public void cut() throws IOException {
        byUser.clear();
        for (Socket s : accepted) {
            s.close();
        }
        accepted.clear();
    }

    public int start() throws IOException {
        return start(0);
    }

    /** Serves on the port (0: a free one); after stop, on its old port, the server is back for the clients. */
    public int start(int port) throws IOException {
        server = new MockWebServer();
        server.setServerSocketFactory(new Accepting());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Session(query(request.getPath())));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        return server.getPort();
    }

    public void stop() {
        try {
            if (server != null) {
                server.shutdown();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** Server sockets that keep the connections they accept in accepted, for cut. */
    private final class Accepting extends ServerSocketFactory {
        @Override
        public ServerSocket createServerSocket() throws IOException {
            return new ServerSocket() {
                @Override
                public Socket accept() throws IOException {
                    Socket s = new Socket();
                    implAccept(s);
                    accepted.add(s);
                    return s;
                }
            };
        }

        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return createServerSocket(port, 50, null);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog) throws IOException {
            return createServerSocket(port, backlog, null);
        }

        @Override
        public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
            ServerSocket s = createServerSocket();
            s.bind(new InetSocketAddress(address, port), backlog);
            return s;
        }
    }

    /** The server side of one socket: handshake on open, one reply a request, unbound on close. */
    private final class Session extends WebSocketListener {
        private final Map<String, String> query;
        private Conn conn;

        Session(Map<String, String> query) {
            this.query = query;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            conn = new Conn(webSocket, query);
            String token = query.get("token");
            if (token != null && state.imTokens.containsKey(token)) {
                bind(conn, state.imTokens.get(token));
            }
            webSocket.send(ByteString.of(ByteBuffer.allocate(16).put(3, (byte) VERSION).putInt(4, MAX_MESSAGE).array()));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            webSocket.send(ByteString.encodeUtf8(answer(conn, text)));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            onMessage(webSocket, bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            unbind();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            unbind();
        }

        private void unbind() {
            if (conn != null && conn.uid != null) {
                Set<Conn> set = byUser.get(conn.uid);
                if (set != null) {
                    set.remove(conn);
                }
            }
        }
    }

    private static Map<String, String> query(String path) {
        Map<String, String> q = new HashMap<>();
        if (path != null && path.contains("?")) {
            for (String kv : path.substring(path.indexOf('?') + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private String answer(Conn conn, String frame) {
        JsonObject reply = new JsonObject();
        String key = null;
        JsonObject envelope = new JsonObject();
        try {
            JsonObject req = JsonParser.parseString(frame).getAsJsonObject();
            if (req.has("id")) {
                reply.add("id", req.get("id"));
            }
            Map<String, String> headers = new HashMap<>();
            if (req.has("headers")) {
                for (Map.Entry<String, JsonElement> e : req.getAsJsonObject("headers").entrySet()) {
                    headers.put(e.getKey(), e.getValue().getAsString());
                }
            }
            String text = req.has("body") ? req.get("body").getAsString() : "{}";
            JsonObject body = JsonParser.parseString(text.isEmpty() ? "{}" : text).getAsJsonObject();
            if (body.size() == 1 && body.has("data") && body.get("data").isJsonPrimitive()) {
                String device = conn.query.getOrDefault("device_id", headers.get("device-id"));
                for (String k : new String[]{state.deviceKeys.get(device), state.bootstrapKey}) {
                    String plain = WireAes.decrypt(body.get("data").getAsString(), k);
                    if (plain != null) {
                        key = k;
                        body = JsonParser.parseString(plain).getAsJsonObject();
                        break;
                    }
                }
                if (key == null) {
                    // cipher text of a key no longer agreed (the device re-keyed meanwhile): refused,
                    // the reply still AES text, with the key the client now holds
                    key = state.deviceKeys.getOrDefault(device, state.bootstrapKey);
                    envelope.addProperty("code", 400);
                    envelope.addProperty("msg", "body not encrypted with an agreed key");
                    reply.addProperty("body", WireAes.encrypt(envelope.toString(), key));
                    return reply.toString();
                }
            }
            String token = headers.get("token");
            if (conn.uid == null && token != null && state.imTokens.containsKey(token)) {
                bind(conn, state.imTokens.get(token));
            }
            Handler handler = paths.get(headers.getOrDefault("api", ""));
            if (handler == null) {
                envelope.addProperty("code", 404);
                envelope.addProperty("msg", "no such api");
            } else {
                envelope.addProperty("code", 200);
                envelope.addProperty("msg", "success");
                envelope.add("data", handler.handle(conn, body, headers));
            }
        } catch (BusinessHttpServer.Refusal r) {
            JsonObject data = new JsonObject();
            data.addProperty("err_code", r.code);
            data.addProperty("err_msg", r.getMessage());
            envelope.addProperty("code", r.code == 401 ? 401 : 200);
            envelope.addProperty("msg", r.code == 401 ? "unauthorized" : "success");
            envelope.add("data", data);
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", String.valueOf(e));
        }
        reply.addProperty("body", key == null ? envelope.toString() : WireAes.encrypt(envelope.toString(), key));
        return reply.toString();
    }
}
