package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the users' play histories (ApiService), the
 * seed's "histories" plus what the app clears, answered from the Store.
 */
final class HistoryApi {

    private final Store store;

    HistoryApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/user/history (starttime, endtime: yyyyMMdd, empty for no bound): the videos the
     * caller played in that span, the latest first.
     */
    JsonArray history(Call call) {
        String start = call.param("starttime");
        String end = call.param("endtime");
        JsonArray videos = new JsonArray();
        for (JsonObject entry : store.histories(str(call.requireUser(), "uid"))) {
            String day = str(entry, "time").replace("-", "").substring(0, 8);
            if ((!start.isEmpty() && day.compareTo(start) < 0) || (!end.isEmpty() && day.compareTo(end) > 0)) {
                continue;
            }
            JsonObject video = store.video(str(entry, "code"));
            if (video == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("code", str(video, "code"));
            item.addProperty("parent", str(video, "code"));
            item.addProperty("title", str(video, "title"));
            JsonObject pictures = new JsonObject();
            pictures.addProperty("image1", store.url(str(video, "pic")));
            item.add("pictures", pictures);
            videos.add(item);
        }
        return videos;
    }

    /** POST api/history/removeall_v2 (token): clears the caller's history. */
    JsonObject removeall(Call call) {
        JsonObject user = store.userByToken(call.param("token"));
        store.histories(str(user != null ? user : call.requireUser(), "uid")).clear();
        return Call.ok();
    }
}
