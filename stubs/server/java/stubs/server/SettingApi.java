package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: what the settings screen calls (sign out, the
 * share link), and the smallest sign-in that puts a seed user's session on a device, answered
 * from the Store.
 */
final class SettingApi {

    private final Store store;

    SettingApi(Store store) {
        this.store = store;
    }

    /**
     * POST api/user/signin (email, password, timestamp, signature): the seed user with this e-mail
     * and password gets a session on the calling device, and its token.
     */
    JsonObject signin(Call call) {
        JsonObject device = call.requireUser();
        JsonObject user = store.find("users", "email", call.param("email"));
        if (user == null || !str(user, "password").equals(call.param("password"))) {
            throw new Call.Failure(102, "Wrong e-mail or password");
        }
        JsonObject member = new JsonObject();
        member.addProperty("uid", str(user, "uid"));
        member.addProperty("usertoken", store.signIn(store.user(str(user, "uid")), device));
        JsonObject answer = Call.ok();
        answer.add("member", member);
        return answer;
    }

    /**
     * GET api/user/signout: ends the caller's session; the answer holds the token of the device
     * it was opened on. A token with no session must log in again.
     */
    JsonObject signout(Call call) {
        call.requireUser();
        JsonObject device = store.signOut(call.token());
        if (device == null) throw new Call.Failure(Call.TOKEN_EXPIRED, "Not signed in");
        JsonObject member = new JsonObject();
        member.addProperty("uid", str(device, "uid"));
        member.addProperty("usertoken", str(device, "usertoken"));
        JsonObject answer = Call.ok();
        answer.add("member", member);
        return answer;
    }

    /** GET api/public/shareapp: the current version's download link, marked with the sharer. */
    JsonObject shareapp(Call call) {
        JsonObject user = call.user();
        JsonObject answer = Call.ok();
        answer.addProperty("url", store.url(str(store.seed.getAsJsonObject("version"), "download"))
                + (user == null ? "" : "?u=" + str(user, "uid")));
        return answer;
    }
}
