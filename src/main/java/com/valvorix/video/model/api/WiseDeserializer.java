/*
 * Gson deserializer that unwraps list payloads: when the target type is a List and the JSON is an
 * object, the first member found under KEYS, in array order, is parsed as the list. Non-list types
 * parse the whole object, arrays parse as they are, and primitive or null JSON yields null.
 */
package com.valvorix.video.model.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import timber.log.Timber;

public class WiseDeserializer<T> implements JsonDeserializer<T> {

    private static final String[] KEYS = new String[]{"video", "follow", "fans", "history", "favorite", "profile","member"};

    @Override
    public T deserialize(JsonElement json,
                         Type type,
                         JsonDeserializationContext context) throws JsonParseException {

        Timber.d("type of T " + type.toString());


        JsonElement content;

        if (json.isJsonArray()) {
            content = json.getAsJsonArray();
        } else if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            // The test reads the type's text, such as java.util.List<...RemoteVideo>. An object
            // holding both "video" and "fans" yields the "video" member, and one holding none of
            // KEYS yields null.
            if (type.toString().contains("List<")) {
                // A list may come as a JsonArray or wrapped in a JsonObject
                // under one of KEYS.
                content = null;
                for (String key : KEYS) {
                    content = jsonObject.get(key);
                    if (content != null)
                        break;
                }
            } else {
                content = jsonObject;
            }
        } else {
            content = null;
        }

        // A fresh Gson parses the content, so this deserializer is not re-entered and adapters
        // registered on the calling Gson are not applied; null content returns null.
        return new Gson().fromJson(content, type);

    }
}
