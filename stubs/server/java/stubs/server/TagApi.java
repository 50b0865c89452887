package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the tag pages (ApiService): a tag's header, its
 * videos beside its articles (ArticleApi), and the tagged-videos list, answered from the Store.
 */
final class TagApi {

    /** Videos a page of the tagged-videos list holds. */
    private static final int BROWSE_PAGE = 5;

    private final Store store;
    private final SubscribeApi subscribe;
    private final ArticleApi article;
    private final PostApi post;

    TagApi(Store store, SubscribeApi subscribe, ArticleApi article, PostApi post) {
        this.store = store;
        this.subscribe = subscribe;
        this.article = article;
        this.post = post;
    }

    /** The released videos with the tag, newest first. */
    private List<JsonObject> tagged(String tagid) {
        return subscribe.videos(video -> {
            if (!SubscribeApi.released(video)) return false;
            for (JsonElement tag : array(video, "tags")) {
                if (tag.getAsString().equals(tagid)) return true;
            }
            return false;
        });
    }

    /**
     * GET api/public/tag (tagid, mode, p, s): the tag's articles (ArticleApi), or without a mode
     * its posts (PostApi), and its header: name, description, picture and how many articles and
     * videos carry it; with mode "video", page p, of size s, of its videos, newest first.
     */
    JsonObject tag(Call call) {
        String tagid = call.param("tagid");
        JsonObject answer = call.param("mode").isEmpty() ? post.tag(call) : article.tag(call);
        List<JsonObject> videos = tagged(tagid);
        if ("video".equals(call.param("mode"))) {
            JsonArray posts = new JsonArray();
            for (JsonObject video : Store.page(videos, call.intParam("p", 1), call.intParam("s", 20))) {
                posts.add(subscribe.post(video));
            }
            answer.add("video", posts);
        }
        if (store.find("tags", "tagid", tagid) != null) {
            int articles = 0;
            for (JsonElement element : store.list("articles")) {
                for (JsonElement tag : array(element.getAsJsonObject(), "tags")) {
                    if (tag.getAsString().equals(tagid)) articles++;
                }
            }
            JsonObject header = subscribe.tag(tagid, articles);
            header.addProperty("name", str(header, "text"));
            header.addProperty("post", String.valueOf(articles));
            header.addProperty("video", String.valueOf(videos.size()));
            answer.add("tag", header);
        }
        return answer;
    }

    /** GET api/video/browse (g, tag, p): page p of the videos with tag id "tag", as a bare list. */
    JsonArray browse(Call call) {
        JsonObject viewer = call.user();
        JsonArray list = new JsonArray();
        for (JsonObject video : Store.page(tagged(call.param("tag")), call.intParam("p", 1), BROWSE_PAGE)) {
            list.add(subscribe.remote(video, viewer));
        }
        return list;
    }
}
