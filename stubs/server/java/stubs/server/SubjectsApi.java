package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the subjects (curated columns of videos) at the
 * path a subjects channel or a profile tab names, and a column's videos (ApiService), answered from
 * the Store's subjects and videos.
 */
final class SubjectsApi {

    private final Store store;

    SubjectsApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/public/column (mid, regionid, v): {"column":[..]}, the subjects that hold a video of
     * the region, only those mid created when mid is given.
     */
    JsonObject column(Call call) {
        String region = str(store.region(call.param("regionid"), ""), "regionid");
        String mid = call.param("mid");
        JsonArray column = new JsonArray();
        for (JsonElement element : store.list("subjects")) {
            JsonObject seed = element.getAsJsonObject();
            boolean inRegion = false;
            for (JsonElement code : array(seed, "videos")) {
                inRegion |= region.equals(str(store.video(code.getAsString()), "region"));
            }
            if (inRegion && (mid.isEmpty() || mid.equals(str(seed, "creator")))) {
                column.add(subject(seed));
            }
        }
        JsonObject answer = Call.ok();
        answer.add("column", column);
        return answer;
    }

    private JsonObject subject(JsonObject seed) {
        JsonObject creator = store.user(str(seed, "creator"));
        JsonObject subject = new JsonObject();
        subject.addProperty("code", str(seed, "code"));
        subject.addProperty("title", str(seed, "title"));
        subject.addProperty("image", store.url(str(seed, "image")));
        subject.addProperty("url", store.url(str(seed, "url")));
        subject.addProperty("views", str(seed, "views"));
        subject.addProperty("creator", str(creator, "nickname"));
        subject.addProperty("avatar", store.url(str(creator, "avatar")));
        subject.addProperty("sharelink", store.url(str(seed, "url")));
        return subject;
    }

    /** GET api/public/columnvideo (cid): {"videos":[..]}, the videos of the subject with that code. */
    JsonObject columnvideo(Call call) {
        JsonObject subject = store.find("subjects", "code", call.param("cid"));
        if (subject == null) throw new Call.Failure(Call.NOT_FOUND, "No such subject");
        JsonArray videos = new JsonArray();
        for (JsonElement code : array(subject, "videos")) {
            videos.add(store.program(store.video(code.getAsString())));
        }
        JsonObject answer = Call.ok();
        answer.add("videos", videos);
        return answer;
    }
}
