package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: feedback and video reports, kept in the Store
 * (StubServer.kept("feedback"), kept("reports")).
 */
final class FeedbackApi {

    private final Store store;

    FeedbackApi(Store store) {
        this.store = store;
    }

    /**
     * POST api/user/feedback (query usertoken; email, content, images[]): keeps the message with
     * its sender; a message without text is refused.
     */
    JsonObject feedback(Call call) {
        JsonObject user = call.requireUser();
        if (call.param("content").trim().isEmpty()) throw new Call.Failure(Call.NOT_FOUND, "No text");
        JsonObject message = new JsonObject();
        message.addProperty("uid", str(user, "uid"));
        message.addProperty("email", call.param("email"));
        message.addProperty("content", call.param("content"));
        JsonArray images = new JsonArray();
        call.values("images[]").forEach(images::add);
        message.add("images", images);
        store.keep("feedback", message);
        return Call.ok();
    }

    /** POST api/user/report (code, reason, content): keeps the report on a seed video or post. */
    JsonObject report(Call call) {
        JsonObject user = call.requireUser();
        if (store.video(call.param("code")) == null && store.post(call.param("code")) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "No such video");
        }
        JsonObject report = new JsonObject();
        report.addProperty("uid", str(user, "uid"));
        report.addProperty("code", call.param("code"));
        report.addProperty("reason", call.intParam("reason", 0));
        report.addProperty("content", call.param("content"));
        store.keep("reports", report);
        return Call.ok();
    }
}
