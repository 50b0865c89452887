/*
 * Gson adapter that reads a RemoteVideo.Metadata from a JSON object member by member and writes
 * every Metadata as an empty object. Reading tolerates loose server data: a boolean or null in
 * place of the object gives null, and null members are skipped. "genre" and unknown members are
 * discarded, and "title" is read as an array of strings into a list.
 */
package com.valvorix.video.model.api;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.valvorix.video.model.vo.RemoteVideo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MetaDataJsonAdapter extends TypeAdapter<RemoteVideo.Metadata> {

    @Override
    public void write(JsonWriter out, RemoteVideo.Metadata metadata) throws IOException {
        // Writing drops all fields, so a Metadata written and then read back through this adapter
        // returns with every field unset.
        out.beginObject();
        out.endObject();
    }

    @Override
    public RemoteVideo.Metadata read(JsonReader in) throws IOException {
        // A boolean or null in place of the object is consumed and read as null, so the reader
        // moves on to the next value.
        if (in.peek().equals(JsonToken.BOOLEAN) || in.peek().equals(JsonToken.NULL)) {
            in.skipValue();
            return null;
        }
        // Stays null if beginObject throws; any exception after that is printed and the partly
        // filled object is returned. For example, a "title" given as a plain string stops reading
        // there and keeps only the members read before it.
        RemoteVideo.Metadata metadata = null;
        try {
            in.beginObject();
            metadata = new RemoteVideo.Metadata();

            while (in.hasNext()) {
                String name = in.nextName();
                // Consuming the null keeps the reader positioned on the next name and leaves that
                // field at its default.
                if (in.peek().equals(JsonToken.NULL)) {
                    in.nextNull();
                    continue;
                }
                switch (name) {
                    case "episode":
                        // nextString also accepts a JSON number and returns its text, so numeric
                        // episode, duration or playcount values are stored as strings.
                        String episode = in.nextString();
                        metadata.episode = episode;
                        break;
                    case "summary":
                        metadata.summary = in.nextString();
                        break;
                    case "genre":
                        in.skipValue();
                        break;
                    case "duration":
                        metadata.duration = in.nextString();
                        break;
                    case "rating":
                        String rating = in.nextString();
                        metadata.rating = rating;
                        break;
                    case "director":
                        metadata.director = in.nextString();
                        break;
                    case "cast":
                        metadata.cast = in.nextString();
                        break;
                    case "region":
                        metadata.region = in.nextString();
                        break;
                    case "releasedate":
                        metadata.releaseDate = in.nextString();
                        break;
                    case "language":
                        metadata.language = in.nextString();
                        break;
                    case "playcount":
                        metadata.playCount = in.nextString();
                        break;
                    case "title":
                        in.beginArray();
                        List<String> titles = new ArrayList<>();
                        while (in.hasNext()) {
                            titles.add(in.nextString());
                        }
                        in.endArray();

                        metadata.title = titles;
                        break;
                    default:
                        in.skipValue();
                }
            }
            in.endObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return metadata;
    }
}
