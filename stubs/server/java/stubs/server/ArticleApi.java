package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the topics' articles (posts) of ApiService, their
 * lists, details, likes and polls, answered from the seed's "articles" and what the app sends.
 */
final class ArticleApi {

    private final Store store;

    ArticleApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/article/list (tags, mid, regionid, p, s), the path a topic channel's or a profile's
     * posts tab gives: page p, of size s, of the articles with the tag, or by the user mid, newest
     * first.
     */
    JsonObject list(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("articles")) {
            JsonObject article = element.getAsJsonObject();
            boolean tagged = call.param("tags").isEmpty() || contains(array(article, "tags"), call.param("tags"));
            boolean byUser = call.param("mid").isEmpty() || call.param("mid").equals(str(article, "uid"));
            if (tagged && byUser) found.add(article);
        }
        return page(call, found);
    }

    /** GET api/public/tag (tagid, mode "post", p, s): page p of the articles with the tag. */
    JsonObject tag(Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("articles")) {
            if (contains(array(element.getAsJsonObject(), "tags"), call.param("tagid"))) {
                found.add(element.getAsJsonObject());
            }
        }
        return page(call, found);
    }

    private JsonObject page(Call call, List<JsonObject> articles) {
        articles.sort((a, b) -> Long.compare(b.get("postime").getAsLong(), a.get("postime").getAsLong()));
        JsonObject viewer = call.user();
        JsonArray page = new JsonArray();
        for (JsonObject article : Store.page(articles, call.intParam("p", 1), call.intParam("s", 20))) {
            page.add(summary(article, viewer));
        }
        JsonObject answer = Call.ok();
        answer.add("article", page);
        return answer;
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) return true;
        }
        return false;
    }

    /** An article as the app's PostSummary, with its counts, polls and first comments as the viewer sees them. */
    private JsonObject summary(JsonObject article, JsonObject viewer) {
        String clink = str(article, "clink");
        String uid = viewer == null ? "" : str(viewer, "uid");
        JsonObject summary = new JsonObject();
        summary.addProperty("id", clink);
        summary.addProperty("clink", clink);
        for (String key : new String[]{"title", "stitle", "tpl"}) {
            if (article.has(key)) summary.add(key, article.get(key));
        }
        summary.addProperty("source", str(article, "video"));
        summary.addProperty("postime", str(article, "postime"));
        summary.addProperty("sharelink", store.url("media/article-" + clink + ".html"));
        summary.add("userupload", store.member(store.user(str(article, "uid")), viewer));
        JsonArray pictures = new JsonArray();
        for (JsonElement picture : array(article, "pictures")) {
            pictures.add(store.url(picture.getAsString()));
        }
        summary.add("pictures", pictures);
        summary.addProperty("view", str(article, "views"));
        Set<String> likes = store.articleLikes(clink);
        summary.addProperty("like", String.valueOf(article.get("likes").getAsInt() + likes.size()));
        summary.addProperty("likeornot", likes.contains(uid) ? 1 : 0);
        List<JsonObject> comments = store.comments(clink);
        summary.addProperty("comment", String.valueOf(comments.size()));
        JsonArray hot = new JsonArray();
        for (JsonObject comment : Store.page(comments, 1, 2)) {
            JsonObject sender = store.user(str(comment, "uid"));
            JsonObject item = new JsonObject();
            item.addProperty("id", str(comment, "id"));
            item.addProperty("pid", clink);
            item.addProperty("userid", str(comment, "uid"));
            item.addProperty("nickname", str(sender, "nickname"));
            item.addProperty("avatar", store.url(str(sender, "avatar")));
            item.addProperty("content", str(comment, "content"));
            hot.add(item);
        }
        summary.add("comments", hot);
        JsonArray votes = new JsonArray();
        for (JsonElement element : array(article, "votes")) {
            JsonObject vote = element.getAsJsonObject().deepCopy();
            Map<String, String> voted = store.votes(str(vote, "voteid"));
            for (JsonElement option : array(vote, "option")) {
                JsonObject counted = option.getAsJsonObject();
                int extra = 0;
                for (String chosen : voted.values()) {
                    if (chosen.equals(str(counted, "id"))) extra++;
                }
                counted.addProperty("vote", counted.get("vote").getAsInt() + extra);
            }
            vote.addProperty("selected", voted.getOrDefault(uid, "0"));
            votes.add(vote);
        }
        summary.add("vote", votes);
        return summary;
    }

    private JsonObject article(Call call) {
        JsonObject article = store.find("articles", "clink", call.param("clink"));
        if (article == null) throw new Call.Failure(Call.NOT_FOUND, "No such article");
        return article;
    }

    /** GET api/article/detail (clink): the article with its HTML body, its pictures as this server's URLs. */
    JsonObject detail(Call call) {
        JsonObject article = article(call);
        JsonObject detail = summary(article, call.user());
        detail.addProperty("description", str(article, "body").replace("src=\"media/", "src=\"" + store.base + "media/"));
        JsonObject answer = Call.ok();
        answer.add("article", detail);
        return answer;
    }

    /** POST api/article/like (clink): a signed-in user likes the article, once. */
    JsonObject like(Call call) {
        JsonObject user = call.requireUser();
        if (!store.articleLikes(str(article(call), "clink")).add(str(user, "uid"))) {
            throw new Call.Failure(Call.REFUSED, "Liked already");
        }
        return Call.ok();
    }

    /** POST api/article/vote (clink, val): a signed-in user votes for option val of one of the article's polls, once a poll. */
    JsonObject vote(Call call) {
        JsonObject user = call.requireUser();
        for (JsonElement element : array(article(call), "votes")) {
            JsonObject vote = element.getAsJsonObject();
            for (JsonElement option : array(vote, "option")) {
                if (str(option.getAsJsonObject(), "id").equals(call.param("val"))) {
                    Map<String, String> voted = store.votes(str(vote, "voteid"));
                    if (voted.containsKey(str(user, "uid"))) throw new Call.Failure(Call.REFUSED, "Voted already");
                    voted.put(str(user, "uid"), call.param("val"));
                    return Call.ok();
                }
            }
        }
        throw new Call.Failure(Call.NOT_FOUND, "No such option");
    }
}
