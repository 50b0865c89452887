package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the api/search endpoints of the search host
 * (ApiService), answered from the Store's videos and users and from the words searched so far.
 */
final class SearchApi {

    /** Hot words a trends page shows. */
    private static final int HOT_WORDS = 10;
    /** A video shorter than this (hh:mm:ss) counts as short. */
    private static final String SHORT_UNDER = "00:10:00";

    private final Store store;
    /** Each word searched (the first page of api/search with tag "all"), with how often. */
    private final Map<String, Integer> mSearched = new LinkedHashMap<>();

    SearchApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/search/hotwords: {"hotwords":[{word: count}]}, the words searched most first, then
     * the titles of the most viewed videos (with their views).
     */
    JsonObject hotwords(Call call) {
        Map<String, Integer> words = new LinkedHashMap<>();
        synchronized (mSearched) {
            mSearched.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .forEach(entry -> words.put(entry.getKey(), entry.getValue()));
        }
        List<JsonObject> videos = videos();
        videos.sort(Comparator.comparingInt((JsonObject video) -> video.get("views").getAsInt()).reversed());
        for (JsonObject video : videos) {
            words.putIfAbsent(str(video, "title"), video.get("views").getAsInt());
        }
        JsonArray hotwords = new JsonArray();
        words.entrySet().stream().limit(HOT_WORDS).forEach(entry -> {
            JsonObject word = new JsonObject();
            word.addProperty(entry.getKey(), String.valueOf(entry.getValue()));
            hotwords.add(word);
        });
        JsonObject answer = Call.ok();
        answer.add("hotwords", hotwords);
        return answer;
    }

    /**
     * GET api/search/words (word): {"result":"OK","datas":[..]}, titles, genres and tags holding
     * the word as typed (the app marks the word in each).
     */
    JsonObject words(Call call) {
        String word = call.param("word").trim();
        Set<String> words = new LinkedHashSet<>();
        for (JsonObject video : videos()) {
            for (String text : new String[]{str(video, "title"), str(video, "genre")}) {
                if (!word.isEmpty() && text.contains(word)) words.add(text);
            }
        }
        for (JsonElement tag : store.list("tags")) {
            String text = str(tag.getAsJsonObject(), "text");
            if (!word.isEmpty() && text.contains(word)) words.add(text);
        }
        JsonArray datas = new JsonArray();
        words.stream().limit(HOT_WORDS).forEach(datas::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "OK");
        answer.add("datas", datas);
        return answer;
    }

    /**
     * GET api/search: with q (q, page, regionid) the uploaders whose names hold q, ten a page;
     * else (word, from, size, tag, regionid) the region's videos whose title, genre, summary or
     * uploader holds each word of it (each such search is counted): tag "long" or "short" those of that length, "all" every one, its
     * series first as "top" on the first page; with the counts of each kind.
     */
    JsonObject search(Call call) {
        if (!call.param("q").isEmpty()) return sharers(call);
        String word = call.param("word").trim();
        if (word.isEmpty()) throw new Call.Failure(Call.NOT_FOUND, "No word");
        String region = str(store.region(call.param("regionid"), ""), "regionid");
        // Each word of the query (letters and digits; punctuation dropped) is to stand in a video's text.
        String[] words = word.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ").trim().split(" ");
        List<JsonObject> matches = new ArrayList<>();
        int shorts = 0;
        for (JsonObject video : videos()) {
            if (region.equals(str(video, "region")) && !words[0].isEmpty() && holds(video, words)) {
                matches.add(video);
                if (isShort(video)) shorts++;
            }
        }
        String tag = call.param("tag");
        int from = call.intParam("from", 0);
        if ("all".equals(tag) && from == 0) searched(word);
        int size = call.intParam("size", 20);
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> datas = new ArrayList<>();
        for (JsonObject video : matches) {
            if ("all".equals(tag) && array(video, "episodes").size() > 1) {
                top.add(video);
            } else if ("all".equals(tag) || "short".equals(tag) == isShort(video)) {
                datas.add(video);
            }
        }
        JsonObject answer = Call.ok();
        answer.addProperty("total", String.valueOf(matches.size()));
        answer.addProperty("long", String.valueOf(matches.size() - shorts));
        answer.addProperty("short", String.valueOf(shorts));
        answer.add("top", searched(from == 0 ? top : new ArrayList<>()));
        answer.add("datas", searched(size > 0 ? Store.page(datas, from / size + 1, size) : datas));
        return answer;
    }

    private JsonObject sharers(Call call) {
        String q = call.param("q").trim().toLowerCase(Locale.ROOT);
        JsonObject viewer = call.user();
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject user : store.users()) {
            String names = (str(user, "username") + " " + str(user, "nickname")).toLowerCase(Locale.ROOT);
            if (names.contains(q)) members.add(store.member(user, viewer));
        }
        JsonArray page = new JsonArray();
        Store.page(members, call.intParam("page", 1), 10).forEach(page::add);
        JsonObject total = new JsonObject();
        total.addProperty("total", String.valueOf(members.size()));
        total.addProperty("count", String.valueOf(page.size()));
        JsonObject answer = Call.ok();
        answer.add("member", page);
        answer.add("page", total);
        return answer;
    }

    private void searched(String word) {
        synchronized (mSearched) {
            mSearched.merge(word, 1, Integer::sum);
        }
    }

    private List<JsonObject> videos() {
        List<JsonObject> videos = new ArrayList<>();
        store.list("videos").forEach(video -> videos.add(video.getAsJsonObject()));
        return videos;
    }

    private boolean holds(JsonObject video, String[] words) {
        JsonObject uploader = store.user(str(video, "uploader"));
        String text = String.join(" ", str(video, "title"), str(video, "genre"), str(video, "summary"),
                str(uploader, "nickname"));
        return Arrays.stream(words).allMatch(text.toLowerCase(Locale.ROOT)::contains);
    }

    private static boolean isShort(JsonObject video) {
        return str(video, "duration").compareTo(SHORT_UNDER) < 0;
    }

    /** Videos as the app's SearchedVideo: code, picture and the meta block. */
    private JsonArray searched(List<JsonObject> videos) {
        JsonArray list = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject meta = new JsonObject();
            for (String key : new String[]{"title", "genre", "summary", "rating", "duration", "region", "views"}) {
                meta.addProperty(key, str(video, key));
            }
            meta.addProperty("nickname", str(store.user(str(video, "uploader")), "nickname"));
            meta.addProperty("episodes", String.valueOf(array(video, "episodes").size()));
            meta.addProperty("releasedate", str(video, "publishtime"));
            meta.addProperty("publishtime", LocalDate.parse(str(video, "publishtime")).toEpochSecond(
                    LocalTime.MIDNIGHT, ZoneOffset.UTC));
            JsonObject item = new JsonObject();
            item.addProperty("code", str(video, "code"));
            item.addProperty("image1", store.url(str(video, "pic")));
            item.add("meta", meta);
            list.add(item);
        }
        return list;
    }
}
