// Stand-in for the app's socket servers ("im_pro_web" IM server, "sdk-websocket" meeting server):
// RFC 6455 WebSocket on 127.0.0.1 that OkHttp's client can talk to. After the upgrade the server's
// first frame is the 16-byte handshake app.websocket.WebSocketConnection reads (byte 3 = protocol
// version, bytes 4-7 = big-endian largest message size). Then each client frame is one request,
// {"id","headers":{api,token,...},"body"}, the body plain JSON or {"data": AES text} as over HTTP;
// each reply is {"id","body"} (AES text with the same key), and pushes are {"cmd","items"} frames.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SocketServer {
    public static final int VERSION = 5;
    public static final int MAX_MESSAGE = 4 * 1024 * 1024;

    /** One open socket: its query (device_id, token ...), its user once known, and its writer. */
    public static final class Conn {
        final Socket socket;
        final Map<String, String> query;
        volatile String uid;
        private final OutputStream out;

        Conn(Socket socket, Map<String, String> query) throws IOException {
            this.socket = socket;
            this.query = query;
            this.out = socket.getOutputStream();
        }

        synchronized void send(int opcode, byte[] payload) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            head.write(0x80 | opcode);
            if (payload.length < 126) {
                head.write(payload.length);
            } else if (payload.length < 65536) {
                head.write(126);
                head.write(payload.length >> 8);
                head.write(payload.length & 0xff);
            } else {
                head.write(127);
                head.write(ByteBuffer.allocate(8).putLong(payload.length).array());
            }
            out.write(head.toByteArray());
            out.write(payload);
            out.flush();
        }

        public void sendText(String text) {
            try {
                send(1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // a closed socket drops the push; the client syncs on reconnect
            }
        }
    }

    /** Handles one request of a socket; returns the reply body (the data of {code,msg,data}). */
    public interface Handler {
        JsonObject handle(Conn conn, JsonObject body, Map<String, String> headers);
    }

    private final ServerState state;
    private final Map<String, Handler> paths = new HashMap<>();
    private final Map<String, Set<Conn>> byUser = new ConcurrentHashMap<>();
    private ServerSocket server;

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

    /** Sends {"cmd","items"} to every open socket of the user. */
    public void push(String uid, JsonObject content) {
        for (Conn c : byUser.getOrDefault(uid, Set.of())) {
            c.sendText(content.toString());
        }
    }

    public int start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::acceptLoop, "stand-in-socket-" + server.getLocalPort());
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private void serve(Socket s) {
        Conn conn = null;
        try {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String wsKey = headers.get("sec-websocket-key");
            if (wsKey == null) {
                s.getOutputStream().write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.close();
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((wsKey + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            conn = new Conn(s, query(requestLine));
            String token = conn.query.get("token");
            if (token != null && state.imTokens.containsKey(token)) {
                bind(conn, state.imTokens.get(token));
            }
            conn.send(2, ByteBuffer.allocate(16).put(3, (byte) VERSION).putInt(4, MAX_MESSAGE).array());
            readLoop(conn, new DataInputStream(in));
        } catch (Exception e) {
            // the socket ends; its user stays bound until the close below
        } finally {
            if (conn != null && conn.uid != null) {
                Set<Conn> set = byUser.get(conn.uid);
                if (set != null) {
                    set.remove(conn);
                }
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    private static Map<String, String> query(String requestLine) {
        Map<String, String> q = new HashMap<>();
        String[] parts = requestLine.split(" ");
        if (parts.length > 1 && parts[1].contains("?")) {
            for (String kv : parts[1].substring(parts[1].indexOf('?') + 1).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    q.put(kv.substring(0, eq), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private void readLoop(Conn conn, DataInputStream in) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.readUnsignedByte();
            int b1 = in.readUnsignedByte();
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = in.readUnsignedShort();
            } else if (len == 127) {
                len = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) len];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == 8) {
                conn.send(8, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                return;
            } else if (opcode == 9) {
                conn.send(10, payload);
            } else if (opcode == 0 || opcode == 1 || opcode == 2) {
                message.write(payload);
                if ((b0 & 0x80) != 0) {
                    byte[] whole = message.toByteArray();
                    message.reset();
                    conn.send(2, answer(conn, new String(whole, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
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
