package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the api/category endpoints of the home screen
 * (ApiService), answered from the Store.
 */
final class CategoryApi {

    /** Sections (home modules) on one page of a channel. */
    private static final int SECTIONS_PER_PAGE = 4;
    /** Videos a section shows by its layout (pid), as ClassifiedVideosAdapter2 cuts them; others show all. */
    private static final Map<String, Integer> SHOWN = Map.of(
            "102", 4, "103", 3, "105", 5, "106", 6, "108", 6, "109", 9);

    private final Store store;

    CategoryApi(Store store) {
        this.store = store;
    }

    /** GET api/category/menu (regionid, id): the region's channels under a menu ("home" without id), and the regions. */
    JsonObject menu(Call call) {
        String region = str(store.region(call.param("regionid"), ""), "regionid");
        String menu = call.param("id").isEmpty() ? str(store.find("menus", "name", "home"), "id") : call.param("id");
        JsonArray channels = new JsonArray();
        for (JsonElement element : store.list("channels")) {
            JsonObject channel = element.getAsJsonObject();
            if (region.equals(str(channel, "region")) && menu.equals(str(channel, "menu"))) {
                channels.add(channel(channel));
            }
        }
        JsonArray sites = new JsonArray();
        for (JsonElement element : store.list("regions")) {
            sites.add(store.region(str(element.getAsJsonObject(), "regionid"), ""));
        }
        JsonObject answer = Call.ok();
        answer.add("menu", channels);
        answer.add("site", sites);
        return answer;
    }

    private JsonObject channel(JsonObject seed) {
        JsonObject channel = new JsonObject();
        channel.addProperty("cid", str(seed, "cid"));
        channel.addProperty("name", str(seed, "name"));
        channel.add("mode", seed.get("mode"));
        for (String key : new String[]{"pic", "url"}) {
            // An API path stays relative: the app asks it of its EPG host (highlights, mode 16).
            if (seed.has(key)) channel.addProperty(key, str(seed, key).startsWith("api/") ? str(seed, key) : store.url(str(seed, key)));
        }
        // a topics or subjects channel: the path of its posts or subjects (with their queries),
        // relative to the epg service
        if (seed.has("path")) channel.addProperty("url", str(seed, "path"));
        if (seed.has("params")) channel.add("params", seed.get("params"));
        return channel;
    }

    /**
     * GET api/category/query (cid, p, nv): page p of the channel's sections, each with the first
     * videos it shows. Without cid (regionid only) it is the older form of the channel list.
     */
    JsonObject query(Call call) {
        if (call.param("cid").isEmpty()) return menu(call);
        List<JsonObject> sections = new ArrayList<>();
        for (JsonElement element : store.list("sections")) {
            if (call.param("cid").equals(str(element.getAsJsonObject(), "channel"))) {
                sections.add(element.getAsJsonObject());
            }
        }
        JsonArray modules = new JsonArray();
        for (JsonObject section : Store.page(sections, call.intParam("p", 1), SECTIONS_PER_PAGE)) {
            List<JsonElement> codes = new ArrayList<>();
            array(section, "videos").forEach(codes::add);
            int size = SHOWN.getOrDefault(str(section, "pid"), codes.size());
            JsonArray programs = new JsonArray();
            for (JsonElement code : Store.page(codes, 1, size)) {
                programs.add(store.program(store.video(code.getAsString())));
            }
            JsonObject video = new JsonObject();
            video.addProperty("page", "1");
            video.addProperty("pagesize", String.valueOf(size));
            video.add("programs", programs);
            JsonObject data = new JsonObject();
            data.add("video", video);
            JsonObject module = new JsonObject();
            module.addProperty("cid", str(section, "cid"));
            module.addProperty("pid", str(section, "pid"));
            module.addProperty("name", str(section, "name"));
            if (section.has("url")) module.addProperty("url", store.url(str(section, "url")));
            if (section.has("mode")) module.add("mode", section.get("mode"));
            if (section.has("filter")) {
                JsonObject filter = section.getAsJsonObject("filter").deepCopy();
                filter.addProperty("url", store.url(str(filter, "url")));
                module.add("filter", filter);
            }
            module.add("data", data);
            modules.add(module);
        }
        JsonObject answer = Call.ok();
        answer.add("category", modules);
        return answer;
    }

    /** GET api/category/more (cid, p, s): page p, of size s, of a section's videos. */
    JsonObject more(Call call) {
        JsonObject section = store.find("sections", "cid", call.param("cid"));
        List<JsonElement> codes = new ArrayList<>();
        if (section != null) array(section, "videos").forEach(codes::add);
        int p = call.intParam("p", 1);
        int s = call.intParam("s", 10);
        JsonArray videos = new JsonArray();
        for (JsonElement code : Store.page(codes, p, s)) {
            JsonObject video = store.video(code.getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("code", str(video, "code"));
            item.addProperty("title", str(video, "title"));
            item.addProperty("picture", store.url(str(video, "pic")));
            item.addProperty("episodeno", String.valueOf(array(video, "episodes").size()));
            videos.add(item);
        }
        JsonObject answer = Call.ok();
        answer.addProperty("page", p);
        answer.addProperty("pagesize", s);
        answer.add("videos", videos);
        return answer;
    }

    /** GET api/category/uploader: users who upload videos, most followed first, but not the caller. */
    JsonObject uploader(Call call) {
        JsonObject viewer = call.user();
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : store.users()) {
            JsonObject member = store.member(user, viewer);
            if (member.get("share").getAsInt() > 0 && user != viewer) members.add(member);
        }
        members.sort(Comparator.comparingInt((JsonObject member) -> member.get("fans").getAsInt()).reversed());
        JsonArray uploaders = new JsonArray();
        members.forEach(uploaders::add);
        JsonObject answer = Call.ok();
        answer.add("uploader", uploaders);
        return answer;
    }
}
