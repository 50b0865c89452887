package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the tracker's report endpoint
 * (com.jaldevex.me.tracker), which keeps each event it receives.
 */
final class TrackerApi {

    private final Store store;

    TrackerApi(Store store) {
        this.store = store;
    }

    /**
     * GET /data/report (appkey, event, timestamp, signature, uid, data): keeps the event when its
     * signature is md5(secret + "appkey" + appkey + "event" + event + "timestamp" + timestamp)
     * with the app's secret, as AnalyticsRepo signs it.
     */
    JsonObject report(Call call) throws NoSuchAlgorithmException {
        JsonObject app = store.find("apps", "appid", call.param("appkey"));
        if (app == null) throw new Call.Failure(403, "Unknown appkey");
        String signed = str(app, "secret") + "appkey" + call.param("appkey") + "event" + call.param("event")
                + "timestamp" + call.param("timestamp");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, md5)).equals(call.param("signature"))) {
            throw new Call.Failure(403, "Bad signature");
        }
        JsonObject event = new JsonObject();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            event.addProperty(param.getKey(), param.getValue());
        }
        if (!call.param("data").isEmpty()) event.add("data", JsonParser.parseString(call.param("data")));
        store.events.add(event);
        return Call.ok();
    }
}
