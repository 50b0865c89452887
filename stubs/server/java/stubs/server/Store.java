package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the stand-in for the app's API server: its data. The seed file
 * (stubs/server/seed.json) holds regions, channels and their sections, videos with episodes and
 * rates, users, lives, posts, tags, subjects, the ad config and the version; what the app writes
 * (device logins, follows, tracker events) is kept here in memory.
 */
final class Store {

    final JsonObject seed;
    /** The running server, "http://127.0.0.1:<port>/": every URL handed out starts with it. */
    String base = "";
    /** Tracker events received by /data/report, oldest first. */
    final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private final Map<String, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<String, JsonObject> mTokens = new HashMap<>();
    /** uid to the uids that user follows. */
    private final Map<String, Set<String>> mFollows = new HashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement element : list("users")) {
            JsonObject user = element.getAsJsonObject().deepCopy();
            Set<String> follows = new LinkedHashSet<>();
            for (JsonElement uid : array(user, "follows")) {
                follows.add(uid.getAsString());
            }
            user.remove("follows");
            mUsers.put(str(user, "uid"), user);
            mFollows.put(str(user, "uid"), follows);
        }
    }

    /** Reads the file named by the system property "stubserver.seed", else the class path copy. */
    static Store load() throws IOException {
        String file = System.getProperty("stubserver.seed");
        try (InputStream in = file != null ? new FileInputStream(file)
                : Store.class.getResourceAsStream("/stubs/server/seed.json")) {
            if (in == null) throw new IOException("stubs/server/seed.json is not on the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject());
        }
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonArray array(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonArray() ? new JsonArray() : value.getAsJsonArray();
    }

    /** Page p (from 1) of the given size. */
    static <T> List<T> page(List<T> items, int p, int size) {
        int from = Math.max(p - 1, 0) * Math.max(size, 0);
        if (size <= 0 || from >= items.size()) return new ArrayList<>();
        return new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    JsonArray list(String name) {
        return array(seed, name);
    }

    /** The first seed entry of the list whose key has the value, or null. */
    JsonObject find(String name, String key, String value) {
        for (JsonElement element : list(name)) {
            if (str(element.getAsJsonObject(), key).equals(value)) return element.getAsJsonObject();
        }
        return null;
    }

    /** A seed path such as "media/v1.jpg" as a URL of this server. */
    String url(String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return base + path;
    }

    /** Every service host of the app (ApiGenerator) points at this server. */
    JsonObject domain() {
        JsonObject domain = new JsonObject();
        for (String key : new String[]{"aaa", "epg", "pic", "search", "analytics", "customer", "picresize", "res"}) {
            domain.addProperty(key, base);
        }
        return domain;
    }

    /** The region with this id, else the first with this language, else the first. */
    JsonObject region(String regionId, String language) {
        JsonObject region = find("regions", "regionid", regionId);
        if (region == null) region = find("regions", "language", language);
        if (region == null) region = list("regions").get(0).getAsJsonObject();
        JsonObject answer = region.deepCopy();
        answer.addProperty("icon", url(str(region, "icon")));
        return answer;
    }

    Collection<JsonObject> users() {
        return mUsers.values();
    }

    JsonObject user(String uid) {
        return mUsers.get(uid);
    }

    JsonObject userByToken(String token) {
        return mTokens.get(token);
    }

    Set<String> follows(String uid) {
        return mFollows.computeIfAbsent(uid, key -> new LinkedHashSet<>());
    }

    /** The user of this device, made at its first login; it keeps its token. */
    JsonObject deviceUser(String device) {
        for (JsonObject user : mUsers.values()) {
            if (device.equals(str(user, "userid"))) return user;
        }
        String uid = "d" + (mUsers.size() + 1);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("userid", device);
        user.addProperty("usertoken", UUID.randomUUID().toString());
        user.addProperty("nickname", "Guest " + uid);
        mUsers.put(uid, user);
        mTokens.put(str(user, "usertoken"), user);
        return user;
    }

    /** A user as the app's Member, with counts computed and isfollow as seen by the viewer. */
    JsonObject member(JsonObject user, JsonObject viewer) {
        String uid = str(user, "uid");
        JsonObject member = new JsonObject();
        member.addProperty("uid", uid);
        for (String key : new String[]{"username", "nickname", "slogan", "gender", "birthday"}) {
            if (user.has(key)) member.add(key, user.get(key));
        }
        member.addProperty("avatar", url(str(user, "avatar")));
        int fans = 0;
        for (Set<String> follows : mFollows.values()) {
            if (follows.contains(uid)) fans++;
        }
        int shared = 0;
        for (JsonElement video : list("videos")) {
            if (uid.equals(str(video.getAsJsonObject(), "uploader"))) shared++;
        }
        member.addProperty("fans", fans);
        member.addProperty("follow", follows(uid).size());
        member.addProperty("share", shared);
        member.addProperty("isfollow", viewer != null && follows(str(viewer, "uid")).contains(uid) ? 1 : 0);
        return member;
    }

    JsonObject video(String code) {
        return find("videos", "code", code);
    }

    /** A video as an item of the app's home lists (Video). */
    JsonObject program(JsonObject video) {
        JsonObject program = new JsonObject();
        for (String key : new String[]{"code", "title", "tpl", "type", "summary", "genre", "rating", "duration", "hd"}) {
            if (video.has(key)) program.add(key, video.get(key));
        }
        program.addProperty("pic", url(str(video, "pic")));
        program.addProperty("views", str(video, "views"));
        int episodes = array(video, "episodes").size();
        if (episodes > 1) program.addProperty("episode", String.valueOf(episodes));
        program.addProperty("full", str(video, "complete"));
        JsonObject uploader = user(str(video, "uploader"));
        if (uploader != null) program.add("member", member(uploader, null));
        return program;
    }

    /** Article clink to the uids that liked it. */
    private final Map<String, Set<String>> mArticleLikes = new HashMap<>();
    /** Poll id to uid to the option that user voted for. */
    private final Map<String, Map<String, String>> mVotes = new HashMap<>();
    /** The comments: the seed's, then what the app adds; removed ones are dropped. */
    private List<JsonObject> mComments;

    Set<String> articleLikes(String clink) {
        return mArticleLikes.computeIfAbsent(clink, key -> new LinkedHashSet<>());
    }

    Map<String, String> votes(String voteId) {
        return mVotes.computeIfAbsent(voteId, key -> new HashMap<>());
    }

    /** Every comment, oldest first; each keeps the uids that liked it under "likes". */
    synchronized List<JsonObject> comments() {
        if (mComments == null) {
            mComments = new CopyOnWriteArrayList<>();
            for (JsonElement comment : list("comments")) {
                mComments.add(comment.getAsJsonObject().deepCopy());
            }
        }
        return mComments;
    }

    /** The comments on a video or article, newest first. */
    List<JsonObject> comments(String code) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : comments()) {
            if (code.equals(str(comment, "code"))) found.add(0, comment);
        }
        return found;
    }

    /** Post code to the uids that like it. */
    private final Map<String, Set<String>> mLikes = new HashMap<>();
    /** Codes of the posts their authors deleted. */
    private final Set<String> mDeletedPosts = new LinkedHashSet<>();

    Set<String> likes(String postCode) {
        return mLikes.computeIfAbsent(postCode, key -> new LinkedHashSet<>());
    }

    /** The seed post with this code, null when there is none or its author deleted it. */
    JsonObject post(String code) {
        return mDeletedPosts.contains(code) ? null : find("posts", "code", code);
    }

    /** Posts not deleted, newest first. */
    List<JsonObject> posts() {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : list("posts")) {
            if (!mDeletedPosts.contains(str(element.getAsJsonObject(), "code"))) posts.add(element.getAsJsonObject());
        }
        posts.sort((a, b) -> str(b, "publishtime").compareTo(str(a, "publishtime")));
        return posts;
    }

    void deletePost(String code) {
        mDeletedPosts.add(code);
    }

    /** Addresses that a password reset mail was sent to, oldest first. */
    final List<String> mails = new CopyOnWriteArrayList<>();
    /** Files the app uploaded, by the media path they are served under. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** Ids of the messages read, and of those deleted. */
    final Set<String> readMessages = new LinkedHashSet<>();
    final Set<String> deletedMessages = new LinkedHashSet<>();

    /** The account with this e-mail, or null. */
    JsonObject userByEmail(String email) {
        for (JsonObject user : mUsers.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(str(user, "email"))) return user;
        }
        return null;
    }

    /** Keeps a new user under a uid of its own. */
    JsonObject addUser(JsonObject user) {
        String uid = "m" + (mUsers.size() + 1);
        user.addProperty("uid", uid);
        mUsers.put(uid, user);
        return user;
    }

    /** Session tokens to the device users that opened them. */
    private final Map<String, JsonObject> mSessionDevices = new HashMap<>();

    /** A new session of the user, opened on a device: its token names the user from now on. */
    String session(JsonObject user, JsonObject device) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, user);
        mSessionDevices.put(token, device);
        return token;
    }

    /** Ends the session; answers the device user that opened it, or null. */
    JsonObject endSession(String token) {
        mTokens.remove(token);
        return mSessionDevices.remove(token);
    }

    /** The user's messages that are neither deleted nor read. */
    int unread(String uid) {
        int unread = 0;
        for (JsonElement element : list("messages")) {
            String id = str(element.getAsJsonObject(), "id");
            if (uid.equals(str(element.getAsJsonObject(), "to")) && !readMessages.contains(id)
                    && !deletedMessages.contains(id)) {
                unread++;
            }
        }
        return unread;
    }

    /** Play tokens handed out by api/user/play: token to "uid code". */
    final Map<String, String> playTokens = new HashMap<>();
    /** uid to the codes of the videos the user keeps. */
    private final Map<String, Set<String>> mFavorites = new HashMap<>();
    /** Video code to uid to the user's vote, "10" like or "01" dislike. */
    private final Map<String, Map<String, String>> mVideoLikes = new HashMap<>();

    Set<String> favorites(String uid) {
        return mFavorites.computeIfAbsent(uid, key -> new LinkedHashSet<>());
    }

    Map<String, String> videoLikes(String code) {
        return mVideoLikes.computeIfAbsent(code, key -> new HashMap<>());
    }

    /** The comments on a video: the seed's and those the app added. */
    int commentCount(String code) {
        return comments(code).size();
    }

    /** What the app sent and the server keeps, by kind ("feedback", "reports"), oldest first. */
    private final Map<String, List<JsonObject>> mKept = new ConcurrentHashMap<>();

    void keep(String kind, JsonObject item) {
        kept(kind).add(item);
    }

    List<JsonObject> kept(String kind) {
        return mKept.computeIfAbsent(kind, key -> new CopyOnWriteArrayList<>());
    }

    /** uid to the videos the user played, the latest first (seed "histories"). */
    private final Map<String, List<JsonObject>> mHistories = new HashMap<>();

    List<JsonObject> histories(String uid) {
        return mHistories.computeIfAbsent(uid, key -> {
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement entry : list("histories")) {
                if (key.equals(str(entry.getAsJsonObject(), "uid"))) entries.add(entry.getAsJsonObject());
            }
            entries.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
            return new CopyOnWriteArrayList<>(entries);
        });
    }

    /** The kept item of this kind whose key holds the value, null when none. */
    JsonObject keptWith(String kind, String key, String value) {
        for (JsonObject item : kept(kind)) {
            if (value.equals(str(item, key))) return item;
        }
        return null;
    }
}
