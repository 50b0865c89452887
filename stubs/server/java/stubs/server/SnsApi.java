/*
 * Handles POSTs to the root in two ways: Cognito JSON calls, chosen by the X-Amz-Target header,
 * and SNS query calls, chosen by the Action parameter and wrapped in an XML response. The
 * identities, endpoints and subscriptions these calls make are kept in the Store, where later
 * calls look them up.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the push registration's Amazon hosts, which
 * can't be had. Amazon SNS (its query calls, answered in XML: platform endpoints made from a
 * device's token, their attributes, topic subscriptions) and the Cognito identity pool (its JSON
 * calls: an identity and the session credentials that sign the SNS calls). Both are POSTed to
 * the root; what they make is kept in the Store ("endpoints", "subscriptions", "identities").
 */
final class SnsApi {

    private final Store store;

    SnsApi(Store store) {
        this.store = store;
    }

    /** POST /: a Cognito call (header X-Amz-Target) or an SNS call (parameter Action). */
    JsonObject answer(Call call) throws Exception {
        String target = call.exchange.getRequestHeaders().getFirst("X-Amz-Target");
        if (target != null) {
            JsonObject request = JsonParser.parseString(new String(call.exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject answer = cognito(target.substring(target.indexOf('.') + 1), request);
            call.send(answer.has("__type") ? 400 : 200, "application/x-amz-json-1.1",
                    answer.toString().getBytes(StandardCharsets.UTF_8));
            return null;
        }
        String action = call.param("Action");
        String result;
        try {
            result = sns(action, call);
        } catch (Call.Failure failure) {
            String error = "<ErrorResponse><Error><Type>Sender</Type><Code>" + failure.getMessage()
                    + "</Code><Message>" + failure.getMessage() + "</Message></Error><RequestId>"
                    + UUID.randomUUID() + "</RequestId></ErrorResponse>";
            call.send(failure.status, "text/xml", error.getBytes(StandardCharsets.UTF_8));
            return null;
        }
        String xml = "<" + action + "Response xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"><" + action
                + "Result>" + result + "</" + action + "Result><ResponseMetadata><RequestId>" + UUID.randomUUID()
                + "</RequestId></ResponseMetadata></" + action + "Response>";
        call.send(200, "text/xml", xml.getBytes(StandardCharsets.UTF_8));
        return null;
    }

    /** GetId: a new identity of the pool; GetCredentialsForIdentity: an hour's keys for a known one. */
    private JsonObject cognito(String operation, JsonObject request) {
        JsonObject answer = new JsonObject();
        if (operation.equals("GetId")) {
            String pool = str(request, "IdentityPoolId");
            JsonObject identity = new JsonObject();
            // This stub accepts any pool id, and the identity takes the pool's prefix up to the
            // colon. Cognito instead rejects a pool it does not know.
            identity.addProperty("IdentityId", pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID());
            identity.addProperty("IdentityPoolId", pool);
            store.keep("identities", identity);
            answer.addProperty("IdentityId", str(identity, "IdentityId"));
            return answer;
        }
        String id = str(request, "IdentityId");
        if (!operation.equals("GetCredentialsForIdentity") || store.keptWith("identities", "IdentityId", id) == null) {
            answer.addProperty("__type", "ResourceNotFoundException");
            answer.addProperty("message", "Unknown identity or operation " + operation);
            return answer;
        }
        JsonObject credentials = new JsonObject();
        // Cognito hands out temporary AWS keys; these are made up from the identity id and a
        // random token.
        credentials.addProperty("AccessKeyId", "ASIA" + Integer.toHexString(id.hashCode()).toUpperCase());
        credentials.addProperty("SecretKey", UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)).toString());
        credentials.addProperty("SessionToken", UUID.randomUUID().toString());
        credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
        answer.addProperty("IdentityId", id);
        answer.add("Credentials", credentials);
        return answer;
    }

    /** The inner XML of the SNS action's result. */
    private String sns(String action, Call call) {
        switch (action) {
            case "CreatePlatformEndpoint": {
                // One endpoint an application and token, as SNS keeps them.
                String app = call.param("PlatformApplicationArn");
                String token = call.param("Token");
                if (!app.contains(":app/") || token.isEmpty()) throw new Call.Failure(400, "InvalidParameter");
                String arn = app.replace(":app/", ":endpoint/") + "/"
                        + UUID.nameUUIDFromBytes((app + token).getBytes(StandardCharsets.UTF_8));
                if (store.keptWith("endpoints", "EndpointArn", arn) == null) {
                    JsonObject endpoint = new JsonObject();
                    endpoint.addProperty("EndpointArn", arn);
                    endpoint.addProperty("Token", token);
                    endpoint.addProperty("Enabled", "true");
                    store.keep("endpoints", endpoint);
                }
                return "<EndpointArn>" + arn + "</EndpointArn>";
            }
            case "Subscribe": {
                if (store.keptWith("endpoints", "EndpointArn", call.param("Endpoint")) == null) {
                    throw new Call.Failure(404, "NotFound");
                }
                JsonObject subscription = new JsonObject();
                subscription.addProperty("SubscriptionArn", call.param("TopicArn") + ":" + UUID.randomUUID());
                subscription.addProperty("Protocol", call.param("Protocol"));
                subscription.addProperty("Endpoint", call.param("Endpoint"));
                store.keep("subscriptions", subscription);
                return "<SubscriptionArn>" + str(subscription, "SubscriptionArn") + "</SubscriptionArn>";
            }
            case "GetEndpointAttributes": {
                JsonObject endpoint = endpoint(call);
                // Only Token and Enabled come back, even when SetEndpointAttributes stored other
                // keys. SNS returns every attribute that was set.
                return "<Attributes><entry><key>Token</key><value>" + str(endpoint, "Token")
                        + "</value></entry><entry><key>Enabled</key><value>" + str(endpoint, "Enabled")
                        + "</value></entry></Attributes>";
            }
            case "SetEndpointAttributes": {
                JsonObject endpoint = endpoint(call);
                for (int i = 1; !call.param("Attributes.entry." + i + ".key").isEmpty(); i++) {
                    endpoint.addProperty(call.param("Attributes.entry." + i + ".key"),
                            call.param("Attributes.entry." + i + ".value"));
                }
                return "";
            }
            default:
                throw new Call.Failure(400, "InvalidAction");
        }
    }

    private JsonObject endpoint(Call call) {
        JsonObject endpoint = store.keptWith("endpoints", "EndpointArn", call.param("EndpointArn"));
        if (endpoint == null) throw new Call.Failure(404, "NotFound");
        return endpoint;
    }
}
