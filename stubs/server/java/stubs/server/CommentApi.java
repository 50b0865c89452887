package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.array;
import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the comments on videos and articles (ApiService's
 * api/comment endpoints), answered from the seed's "comments" and what the app sends.
 */
final class CommentApi {

    /** Comments on one page of a list. */
    private static final int PAGE_SIZE = 10;

    private final Store store;

    CommentApi(Store store) {
        this.store = store;
    }

    /** A stored comment as the app's Comment, with its likes counted and isLiked as the viewer sees it. */
    private JsonObject comment(JsonObject stored, JsonObject viewer) {
        JsonObject comment = new JsonObject();
        for (String key : new String[]{"id", "code", "content", "addtime", "reply_id", "quote"}) {
            comment.addProperty(key, str(stored, key));
        }
        comment.addProperty("suid", str(stored, "uid"));
        comment.addProperty("publishtime", str(stored, "addtime"));
        JsonArray likes = array(stored, "likes");
        comment.addProperty("up", String.valueOf(likes.size()));
        comment.addProperty("isLiked", viewer != null && likes.contains(viewer.get("uid")));
        comment.add("sender", store.member(store.user(str(stored, "uid")), viewer));
        JsonObject replied = store.user(str(stored, "reply_uid"));
        if (replied != null) comment.add("reply_member", store.member(replied, viewer));
        // The same under the names a post's comment list (CommentPost) reads.
        comment.add("islike", comment.get("isLiked"));
        comment.add("member", comment.get("sender"));
        if (replied != null) comment.add("replymember", comment.get("reply_member"));
        return comment;
    }

    /** GET api/comment/list (code, page): page of the comments on a video or article, newest first. */
    JsonObject list(Call call) {
        JsonObject viewer = call.user();
        List<JsonObject> comments = store.comments(call.param("code"));
        int page = call.intParam("page", 1);
        JsonArray data = new JsonArray();
        for (JsonObject stored : Store.page(comments, page, PAGE_SIZE)) {
            data.add(comment(stored, viewer));
        }
        JsonObject multi = new JsonObject();
        multi.addProperty("total", String.valueOf(comments.size()));
        multi.addProperty("page", String.valueOf(page));
        multi.addProperty("size", String.valueOf(PAGE_SIZE));
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        wrapper.add("multi", multi);
        JsonObject answer = Call.ok();
        answer.add("comment", wrapper);
        return answer;
    }

    /**
     * GET api/comment/user (mid, p), the path a profile's comments tab gives: page p of the
     * user's comments on videos, newest first, each with the video it is on.
     */
    JsonObject user(Call call) {
        JsonObject viewer = call.user();
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject stored : store.comments()) {
            boolean onVideo = store.video(str(stored, "code")) != null;
            if (onVideo && call.param("mid").equals(str(stored, "uid"))) comments.add(0, stored);
        }
        JsonArray page = new JsonArray();
        for (JsonObject stored : Store.page(comments, call.intParam("p", 1), PAGE_SIZE)) {
            JsonObject comment = comment(stored, viewer);
            JsonObject video = store.video(str(stored, "code"));
            JsonObject on = new JsonObject();
            on.addProperty("code", str(video, "code"));
            on.addProperty("title", str(video, "title"));
            comment.add("video", on);
            page.add(comment);
        }
        JsonObject answer = Call.ok();
        answer.add("comment", page);
        return answer;
    }

    /** POST api/comment/add (code, suid, title, content, reply_id, reply_uid, quote): a signed-in user comments, or replies to a comment. */
    JsonObject add(Call call) {
        JsonObject user = call.requireUser();
        if (call.param("code").isEmpty() || call.param("content").isEmpty()) {
            throw new Call.Failure(Call.REFUSED, "Nothing to comment");
        }
        JsonObject comment = new JsonObject();
        synchronized (store) {
            int last = 0;
            for (JsonObject stored : store.comments()) last = Math.max(last, Integer.parseInt(str(stored, "id")));
            comment.addProperty("id", String.valueOf(last + 1));
            for (String key : new String[]{"code", "content", "title", "reply_id", "reply_uid", "quote"}) {
                comment.addProperty(key, call.param(key));
            }
            comment.addProperty("uid", str(user, "uid"));
            comment.addProperty("addtime", System.currentTimeMillis() / 1000);
            comment.add("likes", new JsonArray());
            store.comments().add(comment);
        }
        JsonObject answer = Call.ok();
        answer.addProperty("id", str(comment, "id"));
        return answer;
    }

    private JsonObject stored(Call call) {
        for (JsonObject comment : store.comments()) {
            if (str(comment, "id").equals(call.param("id"))) return comment;
        }
        throw new Call.Failure(Call.NOT_FOUND, "No such comment");
    }

    /** GET api/comment/like (id): a signed-in user likes a comment, once. */
    JsonObject like(Call call) {
        JsonElement uid = call.requireUser().get("uid");
        JsonArray likes = array(stored(call), "likes");
        if (likes.contains(uid)) throw new Call.Failure(Call.REFUSED, "Liked already");
        likes.add(uid);
        return Call.ok();
    }

    /** GET api/comment/unlike (id): a signed-in user takes a like back. */
    JsonObject unlike(Call call) {
        if (!array(stored(call), "likes").remove(call.requireUser().get("uid"))) {
            throw new Call.Failure(Call.REFUSED, "Not liked");
        }
        return Call.ok();
    }

    /** POST api/comment/report (id, uid, reason, content, code): a signed-in user reports a comment; the reports are kept with it. */
    JsonObject report(Call call) {
        JsonObject user = call.requireUser();
        JsonObject comment = stored(call);
        JsonObject report = new JsonObject();
        report.addProperty("by", str(user, "uid"));
        for (String key : new String[]{"uid", "reason", "content", "code"}) {
            report.addProperty(key, call.param(key));
        }
        if (!comment.has("reports")) comment.add("reports", new JsonArray());
        comment.getAsJsonArray("reports").add(report);
        return Call.ok();
    }

    /** POST api/comment/remove (id, code): a signed-in user deletes an own comment. */
    JsonObject remove(Call call) {
        JsonObject user = call.requireUser();
        JsonObject comment = stored(call);
        if (!str(comment, "uid").equals(str(user, "uid")) || !str(comment, "code").equals(call.param("code"))) {
            throw new Call.Failure(Call.REFUSED, "Not your comment");
        }
        store.comments().remove(comment);
        return Call.ok();
    }
}
