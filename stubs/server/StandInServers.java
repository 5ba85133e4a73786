// Stand-in for the app's three servers (business API "im_pro", IM socket "im_pro_web", meeting
// socket "sdk-websocket"), its object storage and Google's Places web API, all on 127.0.0.1 with free
// ports, sharing one ServerState (the upload bucket's base_host names the storage's port). start() sets
// the Java system properties the shield stand-in reads (kiwi.server.<name> = 127.0.0.1:port), the
// starting AES key "encrypt.key" the "encrypt" native stand-in hands the app, and the maps host
// "bbchat.mapsApi" (http://127.0.0.1:port) the app's place search reads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

public final class StandInServers {
    public final ServerState state;
    public final BusinessHttpServer business;
    public final SocketServer im;
    public final SocketServer meeting;
    public final ObjectStorageServer storage = new ObjectStorageServer();
    public final MapsApiServer maps;
    public final int businessPort;
    public final int imPort;
    public final int meetingPort;
    public final int storagePort;
    public final int mapsPort;

    private StandInServers() throws IOException {
        String key = System.getProperty("encrypt.key");
        if (key == null || key.length() != 16) {
            key = Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8)
                    + Long.toHexString(System.nanoTime()).substring(0, 8);
            key = (key + "0000000000000000").substring(0, 16);
            System.setProperty("encrypt.key", key);
        }
        state = new ServerState(key);
        im = new SocketServer(state);
        meeting = new SocketServer(state);
        business = new BusinessHttpServer(state, im::push);
        maps = new MapsApiServer(state);
        ImPaths.install(im, state);
        MeetingPaths.install(meeting, state, im::push);
        businessPort = business.start();
        imPort = im.start();
        meetingPort = meeting.start();
        storagePort = storage.start();
        mapsPort = maps.start();
        state.buckets.put(state.uploadBucket, new ServerState.Bucket(state.uploadBucket, "local", "http://127.0.0.1:" + storagePort));
        System.setProperty("kiwi.server.im_pro", "127.0.0.1:" + businessPort);
        System.setProperty("kiwi.server.im_pro_web", "127.0.0.1:" + imPort);
        System.setProperty("kiwi.server.sdk-websocket", "127.0.0.1:" + meetingPort);
        System.setProperty("bbchat.mapsApi", "http://127.0.0.1:" + mapsPort);
    }

    public static StandInServers start() throws IOException {
        return new StandInServers();
    }

    /**
     * The caller calls the callees from the chat as the app's dial does (a single call, type 1, when
     * one is called; else a group meeting, type 2): the meeting, its new id, and the invite pushes.
     */
    public String dial(String caller, String chatId, boolean video, String... callees) {
        JsonObject body = new JsonObject();
        body.addProperty("type", callees.length == 1 ? 1 : 2);
        body.addProperty("copied", chatId);
        body.addProperty("is_video", video ? 1 : 0);
        JsonArray receivers = new JsonArray();
        for (String uid : callees) {
            receivers.add(uid);
        }
        body.add("receivers", receivers);
        String id = java.util.UUID.randomUUID().toString();
        MeetingPaths.create(caller, id, body, im::push);
        return id;
    }

    public void stop() {
        business.stop();
        im.stop();
        meeting.stop();
        storage.stop();
        maps.stop();
    }

    public static void main(String[] args) throws Exception {
        StandInServers s = start();
        System.out.println("-Dkiwi.server.im_pro=127.0.0.1:" + s.businessPort
                + " -Dkiwi.server.im_pro_web=127.0.0.1:" + s.imPort
                + " -Dkiwi.server.sdk-websocket=127.0.0.1:" + s.meetingPort
                + " -Dencrypt.key=" + s.state.bootstrapKey + " -Dbbchat.mapsApi=http://127.0.0.1:" + s.mapsPort);
        System.out.println("sign-in codes: " + System.getProperty("java.io.tmpdir") + "/standin-sms.txt");
        Thread.currentThread().join();
    }
}
