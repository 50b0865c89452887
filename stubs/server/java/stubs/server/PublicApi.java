package stubs.server;

import com.google.gson.JsonObject;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the api/public endpoints (ApiService), answered
 * from the Store.
 */
final class PublicApi {

    private final Store store;

    PublicApi(Store store) {
        this.store = store;
    }

    /** GET api/public/lived (userid): the live the user is giving now. */
    JsonObject lived(Call call) {
        JsonObject live = store.find("lives", "uid", call.param("userid"));
        if (live == null) throw new Call.Failure(Call.NOT_FOUND, "No live");
        JsonObject answer = Call.ok();
        answer.addProperty("liveid", str(live, "liveid"));
        return answer;
    }
}
