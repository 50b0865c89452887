package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: accounts (sign up, sign in by e-mail and
 * password or by a social network's id, password reset mails), profiles, followers and
 * followings, recommended users, the unread count and the app's share link (ApiService), answered
 * from the Store. A sign-in opens a session: its token names the account on later calls.
 */
final class AccountApi {

    /** The server's statuses that ResponseChecker maps to the app's errors. */
    static final int WRONG_PASSWORD = 102;
    static final int NO_SUCH_USER = 103;
    static final int EMAIL_USED = 201;
    /** Members in a page of followers, followings and videos. */
    static final int PAGE = 10;

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    /**
     * The account with its new session's token, as the sign-ins answer it; the session keeps the
     * device user that opened it.
     */
    private JsonObject session(JsonObject user, Call call) {
        JsonObject member = store.member(user, user);
        member.addProperty("usertoken", store.session(user, call.user()));
        JsonObject answer = Call.ok();
        answer.add("member", member);
        return answer;
    }

    /** POST api/user/signin (email, password, timestamp, signature): a session of the account. */
    JsonObject signin(Call call) {
        JsonObject user = store.userByEmail(call.param("email"));
        if (user == null) throw new Call.Failure(NO_SUCH_USER, "No account with this e-mail");
        if (!str(user, "password").equals(call.param("password"))) {
            throw new Call.Failure(WRONG_PASSWORD, "Wrong e-mail or password");
        }
        return session(user, call);
    }

    /**
     * POST api/user/register (email, password, nickname, timestamp, type, signature, agree): a
     * new account; an e-mail can hold one only.
     */
    JsonObject register(Call call) {
        String email = call.param("email");
        if (email.isEmpty() || call.param("password").isEmpty()) {
            throw new Call.Failure(Call.NOT_FOUND, "E-mail and password are needed");
        }
        if (store.userByEmail(email) != null) throw new Call.Failure(EMAIL_USED, "E-mail already used");
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("password", call.param("password"));
        user.addProperty("username", email.split("@")[0]);
        user.addProperty("nickname", call.param("nickname"));
        store.addUser(user);
        JsonObject answer = Call.ok();
        answer.add("member", store.member(user, user));
        return answer;
    }

    /**
     * GET api/user/signout: ends the caller's session and answers the token of the device user
     * that opened it.
     */
    JsonObject signout(Call call) {
        call.requireUser();
        JsonObject device = store.endSession(call.token());
        JsonObject member = new JsonObject();
        member.addProperty("usertoken", str(device, "usertoken"));
        JsonObject answer = Call.ok();
        answer.add("member", member);
        return answer;
    }

    /** POST api/user/findpwd (email): mails the account's owner a link to set a new password. */
    JsonObject findpwd(Call call) {
        String email = call.param("email");
        if (store.userByEmail(email) == null) throw new Call.Failure(NO_SUCH_USER, "No account with this e-mail");
        store.mails.add(email);
        return Call.ok();
    }

    /** A session of the account that the network's id names, made at its first sign-in. */
    private JsonObject social(Call call, String network, String name, String id) {
        if (id.isEmpty()) throw new Call.Failure(Call.NOT_FOUND, "No " + network + " id");
        for (JsonObject user : store.users()) {
            if (id.equals(str(user, network))) return session(user, call);
        }
        JsonObject user = new JsonObject();
        user.addProperty(network, id);
        user.addProperty("nickname", name + " user " + (store.users().size() + 1));
        return session(store.addUser(user), call);
    }

    /** POST api/user/fbsignin (usertoken; fbid, accesstoken, timestamp). */
    JsonObject fbsignin(Call call) {
        return social(call, "fbid", "Facebook", call.param("accesstoken"));
    }

    /** POST api/user/twsignin (usertoken; twid, oauthtoken, oauthsecret, timestamp). */
    JsonObject twsignin(Call call) {
        return social(call, "twid", "Twitter", call.param("twid"));
    }

    /** POST api/user/glsignin (usertoken; glid, accesstoken, fullname, email, avatar, timestamp). */
    JsonObject glsignin(Call call) {
        JsonObject answer = social(call, "glid", "Google", call.param("glid"));
        JsonObject user = store.user(str(answer.getAsJsonObject("member"), "uid"));
        for (String key : new String[]{"email", "avatar"}) {
            if (!call.param(key).isEmpty()) user.addProperty(key, call.param(key));
        }
        if (!call.param("fullname").isEmpty()) user.addProperty("nickname", call.param("fullname"));
        return answer;
    }

    /**
     * GET api/user/profile: the caller's profile. POST api/user/profile (member[nickname],
     * member[slogan], member[birthday], member[gender]): changes the fields sent.
     */
    JsonObject profile(Call call) {
        JsonObject user = call.requireUser();
        if ("POST".equals(call.exchange.getRequestMethod())) {
            for (Map.Entry<String, String> field : call.params().entrySet()) {
                String key = field.getKey();
                if (key.startsWith("member[") && key.endsWith("]")) {
                    user.addProperty(key.substring("member[".length(), key.length() - 1), field.getValue());
                }
            }
            return Call.ok();
        }
        JsonObject answer = Call.ok();
        answer.add("member", store.member(user, user));
        return answer;
    }

    /** POST api/user/uploadavatar (multipart: description, upfile): the caller's new avatar. */
    JsonObject uploadavatar(Call call) throws Exception {
        JsonObject user = call.requireUser();
        String type = call.exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        // Bytes as ISO-8859-1 characters, one each, so the file's bytes come back unchanged.
        String body = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : body.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"upfile\"")) {
                file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (file == null || file.length == 0) throw new Call.Failure(Call.NOT_FOUND, "No picture");
        String path = "media/avatar-" + str(user, "uid") + "-" + store.uploads.size() + ".png";
        store.uploads.put(path, file);
        user.addProperty("avatar", path);
        JsonObject avatar = new JsonObject();
        avatar.addProperty("value", store.url(path));
        JsonObject answer = Call.ok();
        answer.add("avatar", avatar);
        return answer;
    }

    /** The user that "mid" names. */
    private JsonObject target(Call call) {
        JsonObject user = store.user(call.param("mid"));
        if (user == null) throw new Call.Failure(NO_SUCH_USER, "No such user");
        return user;
    }

    /** GET api/public/profile (mid): the user's profile as the caller sees it. */
    JsonObject publicProfile(Call call) {
        JsonObject answer = Call.ok();
        JsonObject member = store.member(target(call), call.user());
        // the profile's tabs of the user's posts (15), comments (17) and videos (12), with the paths they load
        JsonArray tabs = new JsonArray();
        String[][] kinds = {{"Posts", "15", "api/article/list?mid="}, {"Comments", "17", "api/comment/user?mid="},
                {"Videos", "12", "api/public/video?mid="}};
        for (String[] kind : kinds) {
            JsonObject tab = new JsonObject();
            tab.addProperty("name", kind[0]);
            tab.addProperty("mode", kind[1]);
            tab.addProperty("url", kind[2] + str(member, "uid"));
            tabs.add(tab);
        }
        member.add("tabs", tabs);
        answer.add("member", member);
        return answer;
    }

    /** Page "page" (from 1) of the users, as the viewer sees them. */
    private JsonArray members(List<JsonObject> users, Call call) {
        JsonArray members = new JsonArray();
        for (JsonObject user : Store.page(users, call.intParam("page", 1), PAGE)) {
            members.add(store.member(user, call.user()));
        }
        return members;
    }

    /** The users following the user, in the order they joined. */
    private List<JsonObject> fansOf(JsonObject user) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject fan : store.users()) {
            if (store.follows(str(fan, "uid")).contains(str(user, "uid"))) fans.add(fan);
        }
        return fans;
    }

    private List<JsonObject> followedBy(JsonObject user) {
        List<JsonObject> followed = new ArrayList<>();
        for (String uid : store.follows(str(user, "uid"))) {
            followed.add(store.user(uid));
        }
        return followed;
    }

    /** GET api/user/fans (page): the caller's followers. */
    JsonArray fans(Call call) {
        return members(fansOf(call.requireUser()), call);
    }

    /** GET api/public/fans (mid, page): the user's followers. */
    JsonArray publicFans(Call call) {
        return members(fansOf(target(call)), call);
    }

    /**
     * GET api/user/follow (page): the users the caller follows. POST api/user/follow (mid,
     * follow): follow 0 follows the user, 1 stops following.
     */
    JsonElement follow(Call call) {
        JsonObject user = call.requireUser();
        if (!"POST".equals(call.exchange.getRequestMethod())) {
            return members(followedBy(user), call);
        }
        String mid = str(target(call), "uid");
        if (call.intParam("follow", 0) == 0) {
            store.follows(str(user, "uid")).add(mid);
        } else {
            store.follows(str(user, "uid")).remove(mid);
        }
        return Call.ok();
    }

    /** GET api/public/follow (mid, page): the users the user follows. */
    JsonArray publicFollow(Call call) {
        return members(followedBy(target(call)), call);
    }

    /** GET api/public/recommend: users with e-mail or social accounts the caller doesn't follow yet, most followed first. */
    JsonArray recommend(Call call) {
        JsonObject viewer = call.user();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : store.users()) {
            boolean self = viewer != null && str(viewer, "uid").equals(str(user, "uid"));
            boolean followed = viewer != null && store.follows(str(viewer, "uid")).contains(str(user, "uid"));
            if (!self && !followed && str(user, "userid").isEmpty()) users.add(user);
        }
        users.sort((a, b) -> fansOf(b).size() - fansOf(a).size());
        JsonArray members = new JsonArray();
        for (JsonObject user : users) {
            members.add(store.member(user, viewer));
        }
        return members;
    }

    /** GET api/user/unreadmessage: how many of the caller's messages are unread. */
    JsonObject unreadmessage(Call call) {
        JsonObject member = new JsonObject();
        member.addProperty("unread", store.unread(str(call.requireUser(), "uid")));
        JsonObject answer = Call.ok();
        answer.add("member", member);
        return answer;
    }

    /** GET api/public/shareapp: the caller's link to the app's download page. */
    JsonObject shareapp(Call call) {
        JsonObject user = call.user();
        JsonObject answer = Call.ok();
        answer.addProperty("url", store.url("media/share-" + (user == null ? "app" : str(user, "uid")) + ".html"));
        return answer;
    }
}
