package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the filter of a filter channel or a home row's
 * "more" (the URL its "filter" names; ApiService's @Url calls), answered from the Store's videos:
 * with mode=menu its options, else the videos the options pick.
 */
final class FilterApi {

    private final Store store;

    FilterApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/public/filter: with mode=menu {"menu":{"f","r","g","y","tag"}}, the sorts and
     * templates of the seed's "filter" and the regions, genres and years of the videos, each row
     * led by "all" (value ""); else (f, g, r, y, tag, p, s) page p, of size s, of the videos of
     * genre g, region r, year y and template tag (each when given), sorted by f.
     */
    JsonObject filter(Call call) {
        return "menu".equals(call.param("mode")) ? menu() : videos(call);
    }

    private JsonObject menu() {
        JsonObject filter = store.seed.getAsJsonObject("filter");
        TreeSet<String> genres = new TreeSet<>();
        TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
        for (JsonElement video : store.list("videos")) {
            genres.add(str(video.getAsJsonObject(), "genre"));
            years.add(year(video.getAsJsonObject()));
        }
        JsonArray regions = options(filter, new ArrayList<>());
        for (JsonElement region : store.list("regions")) {
            regions.add(option(str(region.getAsJsonObject(), "name"), str(region.getAsJsonObject(), "regionid")));
        }
        JsonObject menu = new JsonObject();
        menu.add("f", filter.get("sorts"));
        menu.add("r", regions);
        menu.add("g", options(filter, genres));
        menu.add("y", options(filter, years));
        menu.add("tag", filter.get("templates"));
        JsonObject answer = Call.ok();
        answer.add("menu", menu);
        return answer;
    }

    /** The "all" option of the seed's filter, then one option a value. */
    private static JsonArray options(JsonObject filter, Iterable<String> values) {
        JsonArray options = new JsonArray();
        options.add(option(str(filter, "all"), ""));
        values.forEach(value -> options.add(option(value, value)));
        return options;
    }

    private static JsonObject option(String title, String value) {
        JsonObject option = new JsonObject();
        option.addProperty("title", title);
        option.addProperty("value", value);
        return option;
    }

    private JsonObject videos(Call call) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : store.list("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (matches(call, "g", str(video, "genre")) && matches(call, "r", str(video, "region"))
                    && matches(call, "y", year(video)) && matches(call, "tag", str(video, "tpl"))) {
                videos.add(video);
            }
        }
        String sort = call.param("f");
        String key = sort.equals("views") || sort.equals("rating") ? sort : "publishtime";
        videos.sort(Comparator.comparing((JsonObject video) -> key.equals("views")
                ? String.format("%012d", video.get("views").getAsLong()) : str(video, key)).reversed());
        JsonArray page = new JsonArray();
        for (JsonObject video : Store.page(videos, call.intParam("p", 1), call.intParam("s", 18))) {
            page.add(store.program(video));
        }
        JsonObject answer = Call.ok();
        answer.add("video", page);
        return answer;
    }

    private static boolean matches(Call call, String param, String value) {
        return call.param(param).isEmpty() || call.param(param).equals(value);
    }

    private static String year(JsonObject video) {
        return str(video, "publishtime").substring(0, 4);
    }
}
