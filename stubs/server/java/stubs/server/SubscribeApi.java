package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the subscription and discover endpoints
 * (ApiService): the feed of followed uploaders, the movie discover lists, the discover tab's tags
 * and favourites, answered from the Store and the follows the app sends (AccountApi).
 */
final class SubscribeApi {

    /** Videos a page of the subscription feed holds. */
    private static final int FEED_PAGE = 10;
    /** Posts a page of trending videos holds. */
    private static final int TRENDING_PAGE = 5;

    private final Store store;

    SubscribeApi(Store store) {
        this.store = store;
    }

    /** A seed date "yyyy-MM-dd" in seconds, as the app reads publish times. */
    static long seconds(JsonObject item) {
        String date = str(item, "publishtime");
        return date.isEmpty() ? 0 : LocalDate.parse(date).atStartOfDay(ZoneOffset.UTC).toEpochSecond();
    }

    /** A video with something to play; a movie without is coming soon. */
    static boolean released(JsonObject video) {
        return array(video, "episodes").size() > 0;
    }

    /** The seed videos that pass, newest first. */
    List<JsonObject> videos(Predicate<JsonObject> filter) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement element : store.list("videos")) {
            if (filter.test(element.getAsJsonObject())) videos.add(element.getAsJsonObject());
        }
        videos.sort(Comparator.comparingLong(SubscribeApi::seconds).reversed());
        return videos;
    }

    /**
     * A page of uploaded videos as the feed's RemoteVideo items, with "refresh": the count of them
     * published after "last" (seconds).
     */
    private JsonObject feed(Call call, Predicate<String> uploader) {
        JsonObject viewer = call.user();
        List<JsonObject> videos = videos(video -> released(video) && !str(video, "uploader").isEmpty()
                && uploader.test(str(video, "uploader")));
        long last = call.intParam("last", 0);
        int fresh = 0;
        for (JsonObject video : videos) {
            if (seconds(video) > last) fresh++;
        }
        JsonArray items = new JsonArray();
        for (JsonObject video : Store.page(videos, call.intParam("page", 1), FEED_PAGE)) {
            items.add(remote(video, viewer));
        }
        JsonObject refresh = new JsonObject();
        refresh.addProperty("count", fresh);
        JsonObject answer = Call.ok();
        answer.add("videos", items);
        answer.add("refresh", refresh);
        return answer;
    }

    /** A video as the app's RemoteVideo, its uploader as the viewer sees him. */
    JsonObject remote(JsonObject video, JsonObject viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("code", str(video, "code"));
        item.addProperty("title", str(video, "title"));
        item.addProperty("picture", store.url(str(video, "pic")));
        item.addProperty("publishtime", String.valueOf(seconds(video)));
        item.addProperty("duration", str(video, "duration"));
        item.addProperty("views", str(video, "views"));
        item.addProperty("sharelink", store.url("media/share-" + str(video, "code") + ".html"));
        JsonObject uploader = store.user(str(video, "uploader"));
        if (uploader != null) item.add("useruploader", store.member(uploader, viewer));
        return item;
    }

    /** GET api/user/home (page, last): the videos of the uploaders the signed-in user follows. */
    JsonObject userHome(Call call) {
        Set<String> follows = store.follows(str(call.requireUser(), "uid"));
        return feed(call, follows::contains);
    }

    /** GET api/public/home (page, last): every uploader's videos, for a user who follows nobody or isn't signed in. */
    JsonObject publicHome(Call call) {
        return feed(call, uid -> true);
    }

    /** GET api/public/unfollow (page, last): videos of uploaders the caller doesn't follow yet. */
    JsonObject unfollow(Call call) {
        JsonObject viewer = call.user();
        Set<String> follows = store.follows(viewer == null ? "" : str(viewer, "uid"));
        return feed(call, uid -> !follows.contains(uid) && (viewer == null || !uid.equals(str(viewer, "uid"))));
    }

    /** A page of movies in the home list shape (HomeVideo): data.video.programs. */
    private JsonObject movies(Call call, boolean released) {
        List<JsonObject> movies = videos(video -> "T_movie".equals(str(video, "tpl")) && released(video) == released);
        int p = call.intParam("p", 1);
        int s = call.intParam("s", 10);
        JsonArray programs = new JsonArray();
        for (JsonObject movie : Store.page(movies, p, s)) {
            programs.add(store.program(movie));
        }
        JsonObject video = new JsonObject();
        video.addProperty("page", String.valueOf(p));
        video.addProperty("pagesize", String.valueOf(s));
        video.add("programs", programs);
        JsonObject data = new JsonObject();
        data.add("video", video);
        JsonObject answer = Call.ok();
        answer.add("data", data);
        return answer;
    }

    /** GET api/category/discover (p, s): the movies showing now, newest first. */
    JsonObject discover(Call call) {
        return movies(call, true);
    }

    /** GET api/category/commingsoon (p, s): the movies with nothing to play yet. */
    JsonObject comingSoon(Call call) {
        return movies(call, false);
    }

    /** A video as a post of the discover and tag lists (StaticPost). */
    JsonObject post(JsonObject video) {
        JsonObject post = new JsonObject();
        post.addProperty("code", str(video, "code"));
        post.addProperty("title", str(video, "title"));
        post.addProperty("view", str(video, "views"));
        post.addProperty("duration", str(video, "duration"));
        post.addProperty("publishtime", String.valueOf(seconds(video)));
        JsonObject pictures = new JsonObject();
        pictures.addProperty("image1", store.url(str(video, "pic")));
        post.add("pictures", pictures);
        JsonObject uploader = store.user(str(video, "uploader"));
        if (uploader != null) post.add("author", store.member(uploader, null));
        return post;
    }

    /** GET api/public/trending (p, regionid): the region's released videos, most viewed first. */
    JsonObject trending(Call call) {
        String region = str(store.region(call.param("regionid"), ""), "regionid");
        List<JsonObject> videos = videos(video -> released(video) && region.equals(str(video, "region")));
        videos.sort(Comparator.comparingInt((JsonObject video) -> video.get("views").getAsInt()).reversed());
        JsonArray posts = new JsonArray();
        for (JsonObject video : Store.page(videos, call.intParam("p", 1), TRENDING_PAGE)) {
            posts.add(post(video));
        }
        JsonObject answer = Call.ok();
        answer.add("video", posts);
        return answer;
    }

    /** A seed tag as the app's Gossip, with the count given. */
    JsonObject tag(String tagid, int count) {
        JsonObject seed = store.find("tags", "tagid", tagid);
        JsonObject tag = new JsonObject();
        tag.addProperty("tagid", tagid);
        tag.addProperty("text", str(seed, "text"));
        tag.addProperty("description", str(seed, "post"));
        tag.addProperty("pic", store.url(str(seed, "pic")));
        tag.addProperty("count", String.valueOf(count));
        return tag;
    }

    /** Tags of the items, each with how many items carry it, most used first. */
    private JsonArray tags(List<JsonObject> items) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject item : items) {
            for (JsonElement tagid : array(item, "tags")) {
                counts.merge(tagid.getAsString(), 1, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> used = new ArrayList<>(counts.entrySet());
        used.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, Integer> tag : used) {
            if (store.find("tags", "tagid", tag.getKey()) != null) tags.add(tag(tag.getKey(), tag.getValue()));
        }
        return tags;
    }

    /**
     * GET api/public/discover (regionid): the region's tags (those of its videos) and the gossip
     * topics (the tags of the short-video posts and the articles).
     */
    JsonObject tagsAndGossip(Call call) {
        String region = str(store.region(call.param("regionid"), ""), "regionid");
        List<JsonObject> posts = new ArrayList<>();
        store.list("posts").forEach(post -> posts.add(post.getAsJsonObject()));
        store.list("articles").forEach(article -> posts.add(article.getAsJsonObject()));
        JsonObject answer = Call.ok();
        answer.add("tags", tags(videos(video -> region.equals(str(video, "region")))));
        answer.add("gossip", tags(posts));
        answer.add("channel", new JsonArray());
        return answer;
    }

    /** Page "page" (from 1) of the released videos the user uploaded, newest first, as a bare list. */
    JsonArray uploads(Call call, String uid) {
        JsonObject viewer = call.user();
        JsonArray list = new JsonArray();
        List<JsonObject> videos = videos(video -> released(video) && uid.equals(str(video, "uploader")));
        for (JsonObject video : Store.page(videos, call.intParam("page", 1), FEED_PAGE)) {
            list.add(remote(video, viewer));
        }
        return list;
    }
}
