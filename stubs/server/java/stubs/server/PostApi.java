package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the short-video posts (ApiService): the fresh
 * feed, a user's posts, a post's detail and play URL, likes and deleting one's own post, answered
 * from the seed's "posts" and from what the app sent.
 */
final class PostApi {

    /** Posts a page when the app sends no page size. */
    static final int PAGE_SIZE = 5;

    private final Store store;
    /** The uploaded videos of the profiles' videos tab, which asks these paths with no usertoken. */
    private final SubscribeApi uploads;

    PostApi(Store store) {
        this.store = store;
        this.uploads = new SubscribeApi(store);
    }

    /** GET api/public/freshnew (usertoken, p, s): page p of the playable posts, newest first. */
    JsonObject freshnew(Call call) {
        List<JsonObject> playable = new ArrayList<>();
        for (JsonObject post : store.posts()) {
            if (rates(post).size() > 0) playable.add(post);
        }
        return page(call, playable, "p", "s");
    }

    /**
     * GET api/public/tag (tagid, p, s, usertoken, order): page p of the posts with the tag, newest
     * first.
     */
    JsonObject tag(Call call) {
        List<JsonObject> tagged = new ArrayList<>();
        for (JsonObject post : store.posts()) {
            if (array(post, "tags").contains(new JsonPrimitive(call.param("tagid")))) tagged.add(post);
        }
        return page(call, tagged, "p", "s");
    }

    /**
     * GET api/public/video (usertoken, mid, page): page of the posts of user mid; without a
     * usertoken, the videos user mid uploaded, as a bare list.
     */
    JsonElement publicVideo(Call call) {
        if (call.param("usertoken").isEmpty()) return uploads.uploads(call, call.param("mid"));
        return page(call, postsOf(call.param("mid")), "page", "pagesize");
    }

    /**
     * GET api/user/video (usertoken, page): page of the caller's own posts; without a usertoken,
     * the videos the caller uploaded, as a bare list. POST api/user/video
     * (usertoken; code, timestamp, rtstr, signature): the caller deletes a post of their own; the
     * signature is the md5 of code, timestamp and rtstr sorted and joined.
     */
    JsonElement userVideo(Call call) throws Exception {
        JsonObject user = call.requireUser();
        if (!"POST".equals(call.exchange.getRequestMethod()) && call.param("usertoken").isEmpty()) {
            return uploads.uploads(call, str(user, "uid"));
        }
        if (!"POST".equals(call.exchange.getRequestMethod())) {
            return page(call, postsOf(str(user, "uid")), "page", "pagesize");
        }
        String[] signed = {call.param("code"), call.param("timestamp"), call.param("rtstr")};
        Arrays.sort(signed);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(String.join("", signed).getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(call.param("signature"))) {
            throw new Call.Failure(403, "Bad signature");
        }
        JsonObject post = existing(call.param("code"));
        if (!str(user, "uid").equals(str(post, "uid"))) throw new Call.Failure(403, "Not your post");
        store.deletePost(str(post, "code"));
        return Call.ok();
    }

    /** GET api/public/detail (code, usertoken): the post as the caller sees it. */
    JsonObject detail(Call call) {
        JsonObject answer = Call.ok();
        answer.add("detail", staticPost(existing(call.param("code")), call.user()));
        return answer;
    }

    /** GET api/user/auth (mode, code, usertoken): the post's play URL and its rates. */
    JsonObject auth(Call call) {
        JsonArray rates = rates(existing(call.param("code")));
        if (rates.size() == 0) throw new Call.Failure(Call.NOT_FOUND, "Nothing to play");
        JsonObject play = new JsonObject();
        JsonArray urls = new JsonArray();
        for (JsonElement element : rates) {
            JsonObject rate = element.getAsJsonObject().deepCopy();
            rate.addProperty("uri", store.url(str(rate, "uri")));
            urls.add(rate);
        }
        play.add("rates", urls);
        play.addProperty("url", str(urls.get(0).getAsJsonObject(), "uri"));
        JsonObject answer = Call.ok();
        answer.add("play", play);
        return answer;
    }

    /**
     * GET api/user/like (code, usertoken): the caller likes the post. Without code (page,
     * pagesize, usertoken): a page of the posts the caller likes.
     */
    JsonObject like(Call call) {
        JsonObject user = call.requireUser();
        if (call.param("code").isEmpty()) {
            List<JsonObject> liked = new ArrayList<>();
            for (JsonObject post : store.posts()) {
                if (store.likes(str(post, "code")).contains(str(user, "uid"))) liked.add(post);
            }
            return page(call, liked, "page", "pagesize");
        }
        store.likes(str(existing(call.param("code")), "code")).add(str(user, "uid"));
        return Call.ok();
    }

    /** GET api/user/unlike (code, usertoken): the caller takes the like back. */
    JsonObject unlike(Call call) {
        JsonObject user = call.requireUser();
        store.likes(str(existing(call.param("code")), "code")).remove(str(user, "uid"));
        return Call.ok();
    }

    private JsonObject existing(String code) {
        JsonObject post = store.post(code);
        if (post == null) throw new Call.Failure(Call.NOT_FOUND, "No such post");
        return post;
    }

    private List<JsonObject> postsOf(String uid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.posts()) {
            if (uid.equals(str(post, "uid"))) posts.add(post);
        }
        return posts;
    }

    /** The page named by the page parameter, under "video", with "nextpage" (0 at the end). */
    private JsonObject page(Call call, List<JsonObject> posts, String pageParam, String sizeParam) {
        int p = call.intParam(pageParam, 1);
        int size = call.intParam(sizeParam, PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (JsonObject post : Store.page(posts, p, size)) {
            items.add(staticPost(post, call.user()));
        }
        JsonObject answer = Call.ok();
        answer.add("video", items);
        answer.addProperty("nextpage", p * size < posts.size() ? p + 1 : 0);
        return answer;
    }

    /** The post's own rates, else those of the first episode of the seed video it shows. */
    private JsonArray rates(JsonObject post) {
        if (post.has("rates")) return array(post, "rates");
        JsonObject video = store.video(str(post, "video"));
        JsonArray episodes = video == null ? new JsonArray() : array(video, "episodes");
        return episodes.size() == 0 ? new JsonArray() : array(episodes.get(0).getAsJsonObject(), "rates");
    }

    /** A seed post as the app's StaticPost, its likes counted and islike as the viewer sees it. */
    JsonObject staticPost(JsonObject post, JsonObject viewer) {
        String code = str(post, "code");
        JsonObject item = new JsonObject();
        for (String key : new String[]{"code", "type", "templateid", "title", "duration", "publishtime"}) {
            if (post.has(key)) item.add(key, post.get(key));
        }
        item.addProperty("view", str(post, "views"));
        item.addProperty("favor", String.valueOf(store.likes(code).size()));
        item.addProperty("islike", viewer != null && store.likes(code).contains(str(viewer, "uid")) ? "1" : "0");
        List<String> tags = new ArrayList<>();
        for (JsonElement tag : array(post, "tags")) {
            JsonObject named = store.find("tags", "tagid", tag.getAsString());
            tags.add(named == null ? tag.getAsString() : str(named, "text"));
        }
        item.addProperty("tags", String.join(",", tags));
        item.addProperty("sharelink", store.url("media/post-" + code + ".html"));
        JsonObject pictures = new JsonObject();
        for (Map.Entry<String, JsonElement> picture : post.getAsJsonObject("pictures").entrySet()) {
            pictures.addProperty(picture.getKey(), store.url(picture.getValue().getAsString()));
        }
        item.add("pictures", pictures);
        JsonObject author = store.user(str(post, "uid"));
        if (author != null) item.add("author", store.member(author, viewer));
        return item;
    }
}
