package stubs.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the api/package endpoints (ApiService),
 * answered from the Store.
 */
final class PackageApi {

    private final Store store;

    PackageApi(Store store) {
        this.store = store;
    }

    /** GET api/package/upgrade: the current version and where to download it. */
    JsonObject upgrade(Call call) {
        JsonObject version = store.seed.getAsJsonObject("version");
        JsonObject vo = new JsonObject();
        vo.addProperty("version", str(version, "version"));
        vo.addProperty("verstring", str(version, "verstring"));
        vo.addProperty("download", store.url(str(version, "download")));
        JsonObject answer = Call.ok();
        answer.add("package", vo);
        return answer;
    }

    /** GET transformer/BE05014T.ttf: the font the app fetches once, a copy shipped beside the seed. */
    static void font(Call call) throws IOException {
        String name = call.path.substring("transformer/".length()).replaceAll("[^\\w.-]", "");
        try (InputStream in = PackageApi.class.getResourceAsStream("/stubs/server/transformer/" + name)) {
            if (in == null) {
                call.send(404, Call.result(Call.NOT_FOUND, "No font " + name));
            } else {
                call.send(200, "font/ttf", in.readAllBytes());
            }
        }
    }
}
