package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: a video's details, playback grants, related and
 * next videos, subtitles, favourites, likes and its comment count (ApiService), answered from the
 * Store.
 */
final class VideoApi {

    private final Store store;

    VideoApi(Store store) {
        this.store = store;
    }

    /** The seed video of this code or of one of its episodes; an unknown code is not found. */
    private JsonObject series(String code) {
        return series(code, true);
    }

    private JsonObject series(String code, boolean required) {
        for (JsonElement element : store.list("videos")) {
            JsonObject video = element.getAsJsonObject();
            if (code.equals(str(video, "code"))) return video;
            for (JsonElement episode : array(video, "episodes")) {
                if (code.equals(str(episode.getAsJsonObject(), "code"))) return video;
            }
        }
        if (!required) return null;
        throw new Call.Failure(Call.NOT_FOUND, "No video " + code);
    }

    /** The episode of this code, else the first of the video of this code. */
    private JsonObject episode(String code) {
        JsonArray episodes = array(series(code), "episodes");
        for (JsonElement episode : episodes) {
            if (code.equals(str(episode.getAsJsonObject(), "code"))) return episode.getAsJsonObject();
        }
        return episodes.get(0).getAsJsonObject();
    }

    /** A seed video as the app's RemoteVideo, with its episodes, counts and uploader. */
    private JsonObject remote(JsonObject video) {
        String code = str(video, "code");
        JsonObject remote = new JsonObject();
        remote.addProperty("code", code);
        remote.addProperty("parent", code);
        remote.addProperty("type", str(video, "type"));
        remote.addProperty("tpl", str(video, "tpl"));
        remote.addProperty("title", str(video, "title"));
        remote.addProperty("parentTitle", str(video, "title"));
        remote.addProperty("parentPicture", store.url(str(video, "pic")));
        JsonObject pictures = new JsonObject();
        pictures.addProperty("image1", store.url(str(video, "pic")));
        remote.add("pictures", pictures);
        JsonObject metadata = new JsonObject();
        JsonArray titles = new JsonArray();
        titles.add(str(video, "title"));
        metadata.add("title", titles);
        for (String key : new String[]{"summary", "duration", "rating", "region", "language"}) {
            metadata.addProperty(key, str(video, key));
        }
        metadata.addProperty("releasedate", str(video, "publishtime"));
        metadata.addProperty("episode", String.valueOf(array(video, "episodes").size()));
        remote.add("metadata", metadata);
        JsonArray episodes = new JsonArray();
        for (JsonElement element : array(video, "episodes")) {
            JsonObject seed = element.getAsJsonObject();
            JsonObject episode = new JsonObject();
            episode.addProperty("code", str(seed, "code"));
            episode.addProperty("type", video.get("type").getAsInt());
            episode.addProperty("episodeno", str(seed, "episodeno"));
            episode.addProperty("title", str(seed, "title"));
            episode.addProperty("picture", store.url(str(seed, "picture")));
            episodes.add(episode);
        }
        remote.add("episode", episodes);
        remote.addProperty("latestepisode", String.valueOf(episodes.size()));
        remote.addProperty("publishtime", str(video, "publishtime"));
        remote.addProperty("sharelink", store.url("media/share-" + code + ".html"));
        remote.addProperty("views", str(video, "views"));
        remote.addProperty("duration", str(video, "duration"));
        remote.addProperty("score", str(video, "rating"));
        Map<String, String> votes = store.videoLikes(code);
        remote.addProperty("like", String.valueOf(votes.values().stream().filter("10"::equals).count()));
        remote.addProperty("unlike", String.valueOf(votes.values().stream().filter("01"::equals).count()));
        remote.addProperty("comments", String.valueOf(store.commentCount(code)));
        remote.addProperty("hassubtitles", store.find("subtitles", "video", code) != null ? "1" : "0");
        JsonObject uploader = store.user(str(video, "uploader"));
        if (uploader != null) remote.add("useruploader", store.member(uploader, null));
        return remote;
    }

    /** GET api/video/detail (code): the video, or the series an episode code is part of; HTTP 404 for an unknown code. */
    JsonObject detail(Call call) throws Exception {
        if (series(call.param("code"), false) == null) {
            call.send(404, Call.result(Call.NOT_FOUND, "No video " + call.param("code")));
            return null;
        }
        JsonObject answer = Call.ok();
        answer.add("video", remote(series(call.param("code"))));
        return answer;
    }

    /** GET api/video/next (code): the video after this one in the seed, the first after the last. */
    JsonObject next(Call call) {
        JsonArray videos = store.list("videos");
        int at = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getAsJsonObject() == series(call.param("code"))) at = i;
        }
        JsonObject answer = Call.ok();
        answer.add("video", remote(videos.get((at + 1) % videos.size()).getAsJsonObject()));
        return answer;
    }

    /** GET api/video/relative (code, tag, type): the other videos sharing a tag or the genre. */
    JsonObject relative(Call call) {
        JsonObject video = series(call.param("code"));
        JsonArray related = new JsonArray();
        for (JsonElement element : store.list("videos")) {
            JsonObject other = element.getAsJsonObject();
            if (other == video) continue;
            boolean shared = str(other, "genre").equals(str(video, "genre"));
            for (JsonElement tag : array(other, "tags")) {
                shared |= array(video, "tags").contains(tag);
            }
            if (shared) related.add(remote(other));
        }
        JsonObject answer = Call.ok();
        answer.add("videos", related);
        return answer;
    }

    /** GET api/video/subtitles (code): the languages of the video's subtitle files. */
    JsonObject subtitles(Call call) {
        String code = str(series(call.param("code")), "code");
        JsonArray languages = new JsonArray();
        for (JsonElement element : store.list("subtitles")) {
            JsonObject subtitle = element.getAsJsonObject();
            if (!code.equals(str(subtitle, "video"))) continue;
            JsonObject language = new JsonObject();
            language.addProperty("name", str(subtitle, "name"));
            language.addProperty("lang", str(subtitle, "lang"));
            language.addProperty("uri", store.url("media/sub-" + code + "-" + str(subtitle, "lang") + ".srt"));
            languages.add(language);
        }
        JsonObject answer = Call.ok();
        answer.add("subtitles", languages);
        return answer;
    }

    /** GET api/user/play (mode, code): a play token for this user and video, for auth3. */
    JsonObject play(Call call) {
        JsonObject user = call.requireUser();
        String code = str(episode(call.param("code")), "code");
        String token = UUID.randomUUID().toString();
        store.playTokens.put(token, str(user, "uid") + " " + code);
        JsonObject play = new JsonObject();
        play.addProperty("code", code);
        play.addProperty("token", token);
        JsonObject answer = Call.ok();
        answer.add("play", play);
        return answer;
    }

    /** GET api/user/auth3 (mode, code, token): the episode's rates, for a token that play gave for it. */
    JsonObject auth3(Call call) {
        JsonObject user = call.requireUser();
        JsonObject episode = episode(call.param("code"));
        if (!(str(user, "uid") + " " + str(episode, "code")).equals(store.playTokens.get(call.param("token")))) {
            throw new Call.Failure(Call.NOT_FOUND, "No play token for " + call.param("code"));
        }
        JsonArray rates = new JsonArray();
        for (JsonElement element : array(episode, "rates")) {
            JsonObject rate = element.getAsJsonObject().deepCopy();
            rate.addProperty("uri", store.url(str(rate, "uri")));
            rates.add(rate);
        }
        JsonObject media = new JsonObject();
        media.addProperty("ticket", call.param("token"));
        media.addProperty("length", str(series(call.param("code")), "duration"));
        media.add("rates", rates);
        JsonObject answer = Call.ok();
        answer.add("play", media);
        return answer;
    }

    /** GET api/user/isfavorite (code): "yes" when the user keeps the video, else "no". */
    JsonObject isfavorite(Call call) {
        JsonObject answer = Call.ok();
        answer.addProperty("favorite", store.favorites(str(call.requireUser(), "uid"))
                .contains(call.param("code")) ? "yes" : "no");
        return answer;
    }

    /**
     * POST api/user/favorite (code): adds the video to the user's favourites, or removes it when
     * kept, answering "add" or "del" (the favourites page reads "del"); a short post (the highlights' menu)
     * is kept the same way. GET api/user/favorite (p): page p of the favourite videos.
     */
    JsonObject favorite(Call call) {
        Set<String> favorites = store.favorites(str(call.requireUser(), "uid"));
        JsonObject answer = Call.ok();
        if (call.exchange.getRequestMethod().equals("POST")) {
            String code = store.post(call.param("code")) != null ? call.param("code") : str(series(call.param("code")), "code");
            answer.addProperty("favorite", favorites.remove(code) ? "del" : favorites.add(code) ? "add" : "");
            return answer;
        }
        java.util.List<String> kept = new java.util.ArrayList<>();
        for (String code : favorites) {
            if (series(code, false) != null) kept.add(code);
        }
        JsonArray videos = new JsonArray();
        for (String code : Store.page(kept, call.intParam("p", 1), 20)) {
            videos.add(remote(series(code)));
        }
        answer.add("favorite", videos);
        return answer;
    }

    /** GET api/video/checklike (code): "10" liked, "01" disliked, "00" neither, by this user. */
    JsonObject checklike(Call call) {
        JsonObject answer = Call.ok();
        answer.addProperty("data", store.videoLikes(call.param("code"))
                .getOrDefault(str(call.requireUser(), "uid"), "00"));
        return answer;
    }

    /** POST api/video/addlike (code; type 1 like, else dislike): keeps the user's vote. */
    JsonObject addlike(Call call) {
        String vote = call.intParam("type", 0) == 1 ? "10" : "01";
        store.videoLikes(str(series(call.param("code")), "code")).put(str(call.requireUser(), "uid"), vote);
        JsonObject answer = Call.ok();
        answer.addProperty("data", vote);
        return answer;
    }

    /** GET api/comment/count (code): how many comments the video, or the topics' article, has. */
    JsonObject commentCount(Call call) {
        String code = call.param("code");
        JsonObject answer = Call.ok();
        answer.addProperty("count", store.commentCount(
                store.find("articles", "clink", code) != null ? code : str(series(code), "code")));
        return answer;
    }
}
