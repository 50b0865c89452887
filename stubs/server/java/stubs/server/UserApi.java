package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the api/user endpoints (ApiService), answered
 * from the Store.
 */
final class UserApi {

    private final Store store;

    UserApi(Store store) {
        this.store = store;
    }

    /**
     * POST api/user/open (appid, device, timestamp, signature, lang, appver, osver, dt, settings,
     * regionid): logs the device in and gives it its token, the service hosts, the menus, its
     * region, the marketing poster and, when appver is not the current one, the version to get.
     */
    JsonObject open(Call call) {
        String device = call.param("device");
        if (device.isEmpty()) throw new Call.Failure(Call.DEVICE_NEEDS_LOGIN, "No device");
        JsonObject user = store.deviceUser(device);
        JsonObject member = new JsonObject();
        member.addProperty("uid", str(user, "uid"));
        member.addProperty("usertoken", str(user, "usertoken"));
        member.addProperty("userid", device);

        JsonObject answer = Call.ok();
        answer.add("user", member);
        answer.add("domain", store.domain());
        answer.add("menu", store.list("menus"));
        answer.add("region", store.region(call.param("regionid"), call.param("lang")));
        answer.add("settings", store.seed.get("settings"));
        answer.add("ad", marketing());
        JsonObject version = store.seed.getAsJsonObject("version");
        String appver = call.param("appver");
        if (!appver.isEmpty() && !appver.equals(str(version, "version")) && !appver.equals(str(version, "verstring"))) {
            JsonObject upgrade = new JsonObject();
            upgrade.addProperty("url", store.url(str(version, "download")));
            upgrade.add("force", version.get("force"));
            answer.add("version", upgrade);
        }
        return answer;
    }

    private JsonObject marketing() {
        JsonObject marketing = store.seed.getAsJsonObject("marketing").deepCopy();
        marketing.addProperty("link", store.url(str(marketing, "link")));
        JsonObject pictures = marketing.getAsJsonObject("pictures");
        for (Map.Entry<String, JsonElement> picture : pictures.entrySet()) {
            pictures.addProperty(picture.getKey(), store.url(picture.getValue().getAsString()));
        }
        return marketing;
    }

    /** GET api/user/adkeys: the ad config. */
    JsonObject adkeys(Call call) {
        JsonObject answer = Call.ok();
        answer.add("config", store.seed.get("adconfig"));
        return answer;
    }

    /** GET api/user/liveauth (liveid): a signed-in device gets the live's stream URL. */
    JsonObject liveauth(Call call) {
        call.requireUser();
        JsonObject live = store.find("lives", "liveid", call.param("liveid"));
        if (live == null) throw new Call.Failure(Call.NOT_FOUND, "No such live");
        JsonObject answer = Call.ok();
        answer.addProperty("liveid", str(live, "liveid"));
        answer.addProperty("live", store.url(str(live, "url")));
        return answer;
    }
}
