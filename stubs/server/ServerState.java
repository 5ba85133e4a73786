// Stand-in for the state the app's servers keep (accounts and the mass sender in their contacts, sign-in codes, tokens, device keys,
// relations and friend requests, groups, chats (each account's broadcast chat with the mass sender and the official BB chat among them) with their change logs and each member's settings and
// read marks, messages with sequences, feedback, desktops' sign-in QR codes, the places on the map). Shared by the business
// HTTP stand-in and the socket stand-ins; everything stays in memory.
package server;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ServerState {
    public static final class Account {
        public final String id;
        public String prefix;
        public String phone;
        public String password;
        public String name = "";
        public String avatar = "";
        public String bio = "";
        public int gender;
        public String language = "en";
        /** The area picked from /cityList (its id), and the BB id the user set ("" until set once). */
        public String regionId = "";
        public String bbId = "";

        Account(String id, String prefix, String phone, String password) {
            this.id = id;
            this.prefix = prefix;
            this.phone = phone;
            this.password = password;
        }
    }

    /** A desktop's sign-in QR code: the desktop's device record, who scanned it, and the session it got once authorised. */
    public static final class LoginQr {
        public final String text;
        public final com.google.gson.JsonObject device;
        public String scannedBy;
        public String token;

        LoginQr(String text, com.google.gson.JsonObject device) {
            this.text = text;
            this.device = device;
        }
    }

    public static final class Chat {
        public final String id;
        public final int type;
        public final Set<String> members = new LinkedHashSet<>();
        public final List<Message> messages = new ArrayList<>();
        public String name = "";
        /** Burn-after-read time of the chat's messages in ms, -1 when off (/burnMsgCnf). */
        public long burnDuration = -1;
        /** The chat's change log (/chatChangeLogs): members joining (status 1) or leaving (2), "chat_info" for the chat itself. */
        public long changeSequence;
        public final List<ChatChange> changes = new ArrayList<>();

        Chat(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    /** One entry of a chat's change log. */
    public static final class ChatChange {
        public final long sequence;
        public final String uid;
        public final int status;

        ChatChange(long sequence, String uid, int status) {
            this.sequence = sequence;
            this.uid = uid;
            this.status = status;
        }
    }

    /** One member's settings of a chat (/getChatSettings). */
    public static final class ChatSetting {
        public int mute;
        public int top;
        public long topTime;
        public long topSequence;
    }

    public static final class Message {
        public final String id;
        public final String chatId;
        public final String senderId;
        public final String content;
        public final int type;
        public final long sequence;
        public final long createTime;
        /** What the sender put in the message's extra (the quoted mids among it), as sent. */
        public volatile String extra = "";
        /** The command a notice message carries ({"name": ...}), empty for others. */
        public String action = "";
        /** Its number: an edit's (type 80) count of the edits of its original so far (1, 2, ...), another's its place in the chat. */
        public long number;

        Message(String id, String chatId, String senderId, String content, int type, long sequence, long createTime) {
            this.id = id;
            this.chatId = chatId;
            this.senderId = senderId;
            this.content = content;
            this.type = type;
            this.sequence = sequence;
            this.createTime = createTime;
        }
    }

    public static final class Group {
        public final String id;
        public String name;
        public String notice = "";
        /** The group's avatar record (JSON), null until one is set. */
        public String avatar;
        public String ownerId;
        /** Each member's alias in the group. */
        public final Map<String, String> aliases = new LinkedHashMap<>();
        public final Set<String> admins = new LinkedHashSet<>();
        /** Who may do what (the app's permission keys to its role levels). */
        public final Map<String, Integer> permissions = new LinkedHashMap<>();
        public final Set<String> members = new LinkedHashSet<>();
        public final Map<String, InviteLink> links = new LinkedHashMap<>();

        Group(String id, String name, String ownerId) {
            this.id = id;
            this.name = name;
            this.ownerId = ownerId;
        }
    }

    /** A group's invite link: its code is 1, ten random bytes and their checksum (as a login QR's); a disabled link stays in the group's history. */
    public static final class InviteLink {
        public final String id;
        public final String creator;
        public final byte[] value = new byte[12];
        public final long createTime = System.currentTimeMillis();
        public long updateTime = createTime;
        public String name = "";
        public int limitCount;
        public long duration;
        public long deadline;
        public boolean enabled = true;

        InviteLink(String id, String creator) {
            this.id = id;
            this.creator = creator;
            new SecureRandom().nextBytes(value);
            value[0] = 1;
            int sum = 0;
            for (int i = 0, w = 1; i < 11; i++, w = w * 2 % 251) {
                sum = (sum + (value[i] & 0xFF) * w) % 251;
            }
            value[11] = (byte) sum;
        }
    }

    public static final class Bucket {
        public final String id;
        public final String region;
        public final String baseHost;

        public Bucket(String id, String region, String baseHost) {
            this.id = id;
            this.region = region;
            this.baseHost = baseHost;
        }
    }

    /** A notice template of the IM side: the texts of one action's notice (to its operator, its target, the others) in one language. */
    public static final class Template {
        public final String id;
        public final String action;
        public final String lang;
        public final String operator;
        public final String target;
        public final String other;
        public final long sequence;

        Template(String id, String action, String lang, String operator, String target, String other, long sequence) {
            this.id = id;
            this.action = action;
            this.lang = lang;
            this.operator = operator;
            this.target = target;
            this.other = other;
            this.sequence = sequence;
        }
    }

    /** A place on the map the maps stand-in finds (MapsApiServer): its name, address and position in degrees. */
    public static final class Place {
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;

        public Place(String name, String address, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    /** The key every client starts with: the setting the "encrypt" native stand-in reads too. */
    public final String bootstrapKey;
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    public final Map<String, String> phoneToId = new ConcurrentHashMap<>();
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> imTokens = new ConcurrentHashMap<>();
    public final Map<String, String> deviceKeys = new ConcurrentHashMap<>();
    /** Each user's device status as the IM client last reported it (/updateDeviceStatus): 1 in the foreground, 0 in the background. */
    public final Map<String, Integer> deviceStatus = new ConcurrentHashMap<>();
    /** Each user's app status as the app last reported it to the business server (/updateDeviceStatus): 1 in the foreground. */
    public final Map<String, Integer> appStatus = new ConcurrentHashMap<>();
    /** Each open session's device (token -> its record as /myDevice lists it). */
    public final Map<String, com.google.gson.JsonObject> devices = new ConcurrentHashMap<>();
    /** The official-account certification tips (/officialCertTips): items of {type, tips: [{lang, title, desc}]}. */
    public final com.google.gson.JsonArray officialTips = new com.google.gson.JsonArray();
    public final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> blocks = new ConcurrentHashMap<>();
    /** target uid -> (applicant uid -> greeting) */
    public final Map<String, Map<String, String>> applies = new ConcurrentHashMap<>();
    /** "target/applicant" -> when the request was sent (ms) */
    public final Map<String, Long> applyTimes = new ConcurrentHashMap<>();
    /** "target/applicant" of the requests the target has read (/readApplyFriends) since they were sent */
    public final Set<String> applyReads = ConcurrentHashMap.newKeySet();
    /** owner uid -> (contact uid -> what the owner noted on that contact, keyed as /getUserListExtInfo returns it) */
    public final Map<String, Map<String, com.google.gson.JsonObject>> remarks = new ConcurrentHashMap<>();
    public final Map<String, Group> groups = new ConcurrentHashMap<>();
    public final Map<String, Chat> chats = new ConcurrentHashMap<>();
    public final Set<String> installs = ConcurrentHashMap.newKeySet();
    /** The feedback the users sent, as the client sent it. */
    public final List<com.google.gson.JsonObject> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Users' own QR codes: the code's bytes (URL-safe Base64) -> uid. */
    public final Map<String, String> userQrCodes = new ConcurrentHashMap<>();
    /** Temporary user QR codes: the code's bytes (URL-safe Base64) -> "uid/expiry ms". */
    public final Map<String, String> userTempQrCodes = new ConcurrentHashMap<>();
    /** Invite codes: the code's bytes (URL-safe Base64) -> the inviting uid. */
    public final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    /** Codes /verifyCaptcha gave for a checked captcha -> uid (account deletion takes one). */
    public final Map<String, String> verifiedCodes = new ConcurrentHashMap<>();
    /** The desktops' sign-in QR codes waiting for a phone to authorise them: the code's bytes (URL-safe Base64) -> code. */
    public final Map<String, LoginQr> loginQrCodes = new ConcurrentHashMap<>();
    /** The reports users sent (/report), as the client sent them. */
    public final List<com.google.gson.JsonObject> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Storage buckets by id; uploads go to uploadBucket. */
    public final Map<String, Bucket> buckets = new ConcurrentHashMap<>();
    public volatile String uploadBucket = "bb-files";
    /** The app version offered to the clients (/startPopup); the app's own 1.9.0 prompts no update. */
    public volatile String appVersion = "1.9.0";
    public volatile String appDownloadUrl = "";
    public volatile boolean appForceUpdate;
    /** The places the maps stand-in searches. */
    public final List<Place> places = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The IM side's notice templates (/getNoticeSettingsV2), in sequence order. */
    public final List<Template> templates = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Ids are never handed out twice in one process, as a server that outlives its restarts would not. */
    private static final AtomicLong ids = new AtomicLong(100000);
    private final AtomicLong sequence = new AtomicLong();
    private final SecureRandom random = new SecureRandom();
    private final Path smsOutbox;

    /**
     * The mass sender's account: in every account's contacts (a friend from registration, as the contacts tab
     * lists it); each account's broadcast chat is its single chat with this one (made on first use).
     */
    public static final String MASS_SENDER = "sp-masssender";
    /** The official BB chat: one chat the server writes to, every account a member; its name and chat options. */
    public static final String BB_CHAT_ID = "g_bbchat";
    public static final String BB_CHAT_NAME = "BBChat";
    /** Read only (no input bit 2): messages open their menu (8), as the app's mask bits read it (*guess*). */
    public static final int BB_CHAT_OPTIONS = 8;
    /** The IM side's own sender of its notices (type 18: the operator and a template key in the content). */
    public static final String SYSTEM_SENDER = "33b1hvbe9lxf";

    public ServerState(String bootstrapKey) {
        this.bootstrapKey = bootstrapKey;
        accounts.put(MASS_SENDER, new Account(MASS_SENDER, "", "", ""));
        this.smsOutbox = Paths.get(System.getProperty("java.io.tmpdir"), "standin-sms.txt");
        buckets.put(uploadBucket, new Bucket(uploadBucket, "local", "http://127.0.0.1/" + uploadBucket));
        // the texts of the notices the IM side sends itself (/burnMsgCnf)
        addTemplate("burn-msg-cnf-update", "en", "You set messages to burn @{duration} after reading",
                "@{operator} set messages to burn @{duration} after reading",
                "@{operator} set messages to burn @{duration} after reading");
    }

    public synchronized Template addTemplate(String action, String lang, String operator, String target, String other) {
        Template t = new Template(nextId(), action, lang, operator, target, other, templates.size() + 1);
        templates.add(t);
        return t;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public String newToken() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    public static String phoneKey(String prefix, String phone) {
        return (prefix == null ? "" : prefix.replace("+", "")) + "-" + phone;
    }

    public Account findByPhone(String prefix, String phone) {
        String id = phoneToId.get(phoneKey(prefix, phone));
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account register(String prefix, String phone, String password) {
        Account account = new Account(nextId(), prefix, phone, password);
        accounts.put(account.id, account);
        phoneToId.put(phoneKey(prefix, phone), account.id);
        friendsOf(account.id).add(MASS_SENDER);
        return account;
    }

    /**
     * A desktop (its os and name) asks for a sign-in QR code: "https://qr/pl/" and its bytes in URL-safe Base64
     * (1, ten random bytes, then the weighted sum 2^i mod 251 the app's ChecksumVerifier checks).
     */
    public LoginQr newLoginQr(String os, String deviceName) {
        byte[] value = new byte[12];
        random.nextBytes(value);
        value[0] = 1;
        int sum = 0;
        for (int i = 0, w = 1; i < 11; i++, w = w * 2 % 251) {
            sum = (sum + (value[i] & 0xFF) * w) % 251;
        }
        value[11] = (byte) sum;
        String key = java.util.Base64.getUrlEncoder().encodeToString(value);
        com.google.gson.JsonObject device = new com.google.gson.JsonObject();
        device.addProperty("device_id", newToken());
        device.addProperty("tn", device.get("device_id").getAsString());
        device.addProperty("os", os);
        device.addProperty("device_name", deviceName);
        LoginQr qr = new LoginQr("https://qr/pl/" + key, device);
        loginQrCodes.put(key, qr);
        return qr;
    }

    /** Makes a sign-in code and "delivers" it: to the outbox file and standard output. */
    public String sendCode(String prefix, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phoneKey(prefix, phone), code);
        String line = "SMS +" + prefix + " " + phone + " code " + code;
        System.out.println("[stand-in] " + line);
        try (FileWriter w = new FileWriter(smsOutbox.toFile(), true)) {
            w.write(line + "\n");
        } catch (IOException ignored) {
            // the code stays readable through lastCode
        }
        return code;
    }

    /** The last code sent to this phone (what a person reads from the outbox). */
    public String lastCode(String prefix, String phone) {
        return codes.get(phoneKey(prefix, phone));
    }

    public boolean takeCode(String prefix, String phone, String code) {
        String key = phoneKey(prefix, phone);
        String expected = codes.get(key);
        if (expected == null || !expected.equals(code)) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    public Set<String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public Set<String> blocksOf(String uid) {
        return blocks.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet());
    }

    public Map<String, String> appliesTo(String uid) {
        return applies.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    public com.google.gson.JsonObject remarkOf(String owner, String uid) {
        return remarks.computeIfAbsent(owner, k -> new ConcurrentHashMap<>()).computeIfAbsent(uid, k -> new com.google.gson.JsonObject());
    }

    /** The id of the one-to-one chat of two users: both ids, sorted, joined by "_". */
    public static String singleChatId(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    /** The one-to-one chat of two users (id made from both ids), created on first use. */
    public synchronized Chat singleChat(String a, String b) {
        String id = singleChatId(a, b);
        Chat chat = chats.get(id);
        if (chat == null) {
            chat = new Chat(id, 1);
            chat.members.add(a);
            chat.members.add(b);
            chats.put(id, chat);
        }
        return chat;
    }

    /** The official BB chat (made on first use), with every account but the mass sender as a member. */
    public synchronized Chat bbChat() {
        Chat chat = chats.computeIfAbsent(BB_CHAT_ID, k -> new Chat(k, 2));
        chat.name = BB_CHAT_NAME;
        for (String id : accounts.keySet()) {
            if (!id.equals(MASS_SENDER)) {
                chat.members.add(id);
            }
        }
        return chat;
    }

    /** A group's chat id as the app names it (chat.ChatTarget): "g_" and the group id. */
    public static String groupChatId(String groupId) {
        return "g_" + groupId;
    }

    public synchronized Chat groupChat(Group group) {
        String id = groupChatId(group.id);
        Chat chat = chats.get(id);
        if (chat == null) {
            chat = new Chat(id, 2);
            chats.put(id, chat);
        }
        chat.name = group.name;
        for (String uid : chat.members) {
            if (!group.members.contains(uid)) {
                chatChanged(chat, uid, 2);
            }
        }
        for (String uid : group.members) {
            if (!chat.members.contains(uid)) {
                chatChanged(chat, uid, 1);
            }
        }
        chat.members.clear();
        chat.members.addAll(group.members);
        return chat;
    }

    /** Logs a change of the chat (a member's status, or "chat_info") under its next change sequence. */
    public synchronized void chatChanged(Chat chat, String uid, int status) {
        chat.changes.add(new ChatChange(++chat.changeSequence, uid, status));
    }

    /** The user's settings of the chat, made on first use. */
    public ChatSetting settingOf(String uid, String chatId) {
        return settings.computeIfAbsent(uid + "/" + chatId, k -> new ChatSetting());
    }

    /** Stores a message in the chat; a message id the chat already holds is kept once (its message comes back). */
    public synchronized Message addMessage(Chat chat, String id, String senderId, String content, int type) {
        for (Message held : chat.messages) {
            if (held.id.equals(id)) {
                return held;
            }
        }
        Message m = new Message(id == null || id.isEmpty() ? nextId() : id, chat.id, senderId, content, type,
                sequence.incrementAndGet(), System.currentTimeMillis());
        chat.messages.add(m);
        m.number = type == 80 ? chat.messages.stream().filter(e -> e.type == 80 && omid(e.content).equals(omid(content))).count() : chat.messages.size();
        return m;
    }

    /** The id of the message an edit's content names (omid), "" when it names none. */
    private static String omid(String content) {
        try {
            com.google.gson.JsonElement omid = com.google.gson.JsonParser.parseString(content).getAsJsonObject().get("omid");
            return omid == null ? "" : omid.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public long maxSequence(String uid) {
        long max = 0;
        for (Chat chat : chats.values()) {
            if (chat.members.contains(uid)) {
                for (Message m : chat.messages) {
                    max = Math.max(max, m.sequence);
                }
            }
        }
        return max;
    }

    /** The messages of the user's chats past the sequence, in sequence order. */
    public synchronized List<Message> messagesAfter(String uid, long after) {
        List<Message> out = new ArrayList<>();
        for (Chat chat : chatsOf(uid).values()) {
            for (Message m : chat.messages) {
                if (m.sequence > after && m.sequence > dropped.getOrDefault(uid + "/" + chat.id, -1L) && !deletedFor.contains(uid + "/" + m.id)) {
                    out.add(m);
                }
            }
        }
        out.sort((a, b) -> Long.compare(a.sequence, b.sequence));
        return out;
    }

    /** The messages of the user's chats whose ids are asked. */
    public synchronized List<Message> messagesOf(String uid, List<String> ids) {
        List<Message> out = new ArrayList<>();
        for (Chat chat : chatsOf(uid).values()) {
            for (Message m : chat.messages) {
                if (ids.contains(m.id) && m.sequence > dropped.getOrDefault(uid + "/" + chat.id, -1L) && !deletedFor.contains(uid + "/" + m.id)) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** Per "uid/chatId": the sequence up to which the user deleted the chat's messages (/deleteChat), or hid the chat (/hideChat). */
    public final Map<String, Long> dropped = new ConcurrentHashMap<>();
    public final Map<String, Long> hidden = new ConcurrentHashMap<>();
    /** Per "uid/chatId": the user's settings, the sequence up to which the user read the chat (/markUnreadAsRead), the time the user last had it open (/chatActive). */
    public final Map<String, ChatSetting> settings = new ConcurrentHashMap<>();
    public final Map<String, Long> readUpTo = new ConcurrentHashMap<>();
    public final Map<String, Long> active = new ConcurrentHashMap<>();
    /** "uid/mid" of the messages a user deleted for himself (/delMessage). */
    public final Set<String> deletedFor = ConcurrentHashMap.newKeySet();

    public Map<String, Chat> chatsOf(String uid) {
        Map<String, Chat> out = new LinkedHashMap<>();
        for (Chat chat : chats.values()) {
            if (chat.members.contains(uid)) {
                out.put(chat.id, chat);
            }
        }
        return out;
    }
}
