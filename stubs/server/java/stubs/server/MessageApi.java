package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the users' messages (ApiService), the seed's
 * "messages" with what the app reads and deletes, answered from the Store.
 */
final class MessageApi {

    /** Messages in a page, as the app pages them. */
    static final int PAGE = 20;

    private final Store store;

    MessageApi(Store store) {
        this.store = store;
    }

    /**
     * GET api/user/message (page): page "page" (from 1) of the caller's messages, the latest
     * first. GET api/user/message (id, action "read" or "del"): marks the message read, or
     * deletes it.
     */
    JsonObject message(Call call) {
        String uid = str(call.requireUser(), "uid");
        if (!call.param("action").isEmpty()) {
            JsonObject message = store.find("messages", "id", call.param("id"));
            if (message == null || !uid.equals(str(message, "to")) || store.deletedMessages.contains(str(message, "id"))) {
                throw new Call.Failure(Call.NOT_FOUND, "No such message");
            }
            (call.param("action").equals("del") ? store.deletedMessages : store.readMessages).add(str(message, "id"));
            return Call.ok();
        }
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : store.list("messages")) {
            JsonObject message = element.getAsJsonObject();
            if (uid.equals(str(message, "to")) && !store.deletedMessages.contains(str(message, "id"))) {
                messages.add(0, message);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject message : Store.page(messages, call.intParam("page", 1), PAGE)) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "type", "content", "sendtime"}) {
                item.addProperty(key, str(message, key));
            }
            item.addProperty("readtime", store.readMessages.contains(str(message, "id")) ? "1" : "0");
            item.add("sender", store.member(store.user(str(message, "sender")), call.user()));
            JsonObject video = new JsonObject();
            JsonObject images = new JsonObject();
            JsonObject seen = store.video(str(message, "video"));
            video.addProperty("code", str(message, "video"));
            if (seen != null) images.addProperty("image1", store.url(str(seen, "pic")));
            video.add("images", images);
            item.add("video", video);
            page.add(item);
        }
        JsonObject answer = Call.ok();
        answer.add("message", page);
        return answer;
    }

    /**
     * POST api/user/notify (token): the push endpoint that SNS made for this device, kept with
     * the caller's user.
     */
    JsonObject notify(Call call) {
        if (store.keptWith("endpoints", "EndpointArn", call.param("token")) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "No such endpoint");
        }
        JsonObject device = new JsonObject();
        device.addProperty("uid", call.user() == null ? "" : str(call.user(), "uid"));
        device.addProperty("endpoint", call.param("token"));
        store.keep("notify", device);
        return Call.ok();
    }
}
