// Stand-in for the cloud object storage the app uploads media to and downloads it from (Aliyun OSS,
// the "ali" provider of the bucket info: the OSS SDK is pointed at it by the bucket's base_host,
// http://127.0.0.1:<port>, and an IP endpoint makes it ask path-style, /<bucket>/<key>). It keeps the
// objects in memory and answers the SDK's calls: HEAD (exists / meta), GET (with a Range), PUT of an
// object, DELETE, and the multipart upload (POST ?uploads, PUT ?partNumber&uploadId, POST ?uploadId,
// DELETE ?uploadId). ETags are the MD5 of the bytes; HEAD and GET carry the whole object's CRC-64/ECMA-182
// (x-oss-hash-crc64ecma), which the SDK checks downloads against; signatures are not checked. Served by okhttp's
// MockWebServer, which keeps the header names' case (the SDK reads "Content-Type" and "ETag" as written).
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ObjectStorageServer {
    /** Stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Parts of the open multipart uploads by upload id, by part number. */
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private MockWebServer server;

    public int start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.getPort();
    }

    public void stop() {
        if (server != null) {
            try {
                server.shutdown();
            } catch (IOException ignored) {
            }
        }
    }

    /** The object stored under bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS sends it: reflected, all ones in and out, as an unsigned decimal. */
    private static String crc64(byte[] bytes) {
        long crc = -1L;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return Long.toUnsignedString(~crc);
    }

    private MockResponse serve(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().length() > 1 ? String.join("/", url.pathSegments()) : "";
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        String name = bucket + "/" + key;
        String method = request.getMethod();
        byte[] body = request.getBody().readByteArray();
        String uploadId = url.queryParameter("uploadId");
        MockResponse out = new MockResponse().setHeader("x-oss-request-id", UUID.randomUUID().toString());
        if ("POST".equals(method) && url.queryParameterNames().contains("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            return xml(out, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                    + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (uploadId != null && !uploads.containsKey(uploadId)) {
            return error(out, method, 404, "NoSuchUpload");
        } else if ("PUT".equals(method) && uploadId != null) {
            uploads.get(uploadId).put(Integer.parseInt(url.queryParameter("partNumber")), body);
            return out.setResponseCode(200).setHeader("ETag", etag(body));
        } else if ("POST".equals(method) && uploadId != null) {
            // the parts in part-number order make the object
            Buffer all = new Buffer();
            for (byte[] part : uploads.remove(uploadId).values()) {
                all.write(part);
            }
            byte[] bytes = all.readByteArray();
            objects.put(name, bytes);
            return xml(out, 200, "<CompleteMultipartUploadResult><Location>" + url.scheme() + "://" + url.host() + ":" + url.port()
                    + "/" + name + "</Location><Bucket>" + bucket + "</Bucket><Key>" + key + "</Key><ETag>" + etag(bytes)
                    + "</ETag></CompleteMultipartUploadResult>");
        } else if ("DELETE".equals(method)) {
            if (uploadId != null) {
                uploads.remove(uploadId);
            } else {
                objects.remove(name);
            }
            return out.setResponseCode(204);
        } else if ("PUT".equals(method)) {
            objects.put(name, body);
            return out.setResponseCode(200).setHeader("ETag", etag(body));
        } else if ("GET".equals(method) || "HEAD".equals(method)) {
            byte[] bytes = objects.get(name);
            if (bytes == null) {
                return error(out, method, 404, "NoSuchKey");
            }
            out.setResponseCode(200).setHeader("ETag", etag(bytes)).setHeader("x-oss-hash-crc64ecma", crc64(bytes))
                    .setHeader("Content-Type", "application/octet-stream")
                    .setHeader("Last-Modified", "Tue, 15 Dec 2026 00:00:00 GMT").setHeader("Accept-Ranges", "bytes");
            String range = request.getHeader("Range");
            if (range != null && range.startsWith("bytes=")) {
                String[] r = range.substring(6).split("-", 2);
                int from = Integer.parseInt(r[0]);
                int to = r.length < 2 || r[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r[1]), bytes.length - 1);
                out.setResponseCode(206).setHeader("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                bytes = Arrays.copyOfRange(bytes, from, to + 1);
            }
            if ("HEAD".equals(method)) {
                return out.setHeader("Content-Length", bytes.length);
            }
            return out.setBody(new Buffer().write(bytes));
        }
        return error(out, method, 405, "MethodNotAllowed");
    }

    private static MockResponse xml(MockResponse out, int status, String text) {
        return out.setResponseCode(status).setHeader("Content-Type", "application/xml")
                .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text);
    }

    private static MockResponse error(MockResponse out, String method, int status, String code) {
        if ("HEAD".equals(method)) {
            return out.setResponseCode(status);
        }
        return xml(out, status, "<Error><Code>" + code + "</Code><Message>" + code + "</Message><RequestId>0</RequestId></Error>");
    }
}
