package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's API server: the files behind the media URLs it hands out
 * (pictures, pages, playlists, videos, subtitle files, the app package), small ones made from the file name.
 */
public final class Media {

    private Media() {
    }

    /** GET media/<name>: a file the app uploaded, else a picture in a colour of its own, a page, a playlist, or bytes (a post's video as an MP4 of its length). */
    static void serve(Call call) throws IOException {
        if (call.store.uploads.containsKey(call.path)) {
            call.send(200, "image/png", call.store.uploads.get(call.path));
            return;
        }
        String name = call.path.substring("media/".length()).replaceAll("[^\\w.-]", "");
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png":
            case "jpg":
            case "jpeg":
            case "webp":
            case "gif":
                BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                call.send(200, "image/png", png.toByteArray());
                break;
            case "html":
                call.send(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                break;
            case "m3u8":
                String stem = name.substring(0, name.length() - ".m3u8".length());
                call.send(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-TARGETDURATION:10\n"
                        + "#EXTINF:10,\n" + stem + "-0.ts\n#EXTINF:10,\n" + stem + "-1.ts\n#EXT-X-ENDLIST\n")
                        .getBytes(StandardCharsets.UTF_8));
                break;
            case "srt":
                // sub-<video>-<lang>.srt: the seed subtitle's lines, two seconds each from 0:01.
                JsonObject subtitle = null;
                for (JsonElement element : call.store.list("subtitles")) {
                    JsonObject entry = element.getAsJsonObject();
                    if (name.equals("sub-" + Store.str(entry, "video") + "-" + Store.str(entry, "lang") + ".srt")) {
                        subtitle = entry;
                    }
                }
                if (subtitle == null) {
                    call.send(404, "text/plain", new byte[0]);
                    break;
                }
                StringBuilder srt = new StringBuilder();
                JsonArray lines = Store.array(subtitle, "lines");
                for (int i = 0; i < lines.size(); i++) {
                    srt.append(i + 1).append('\n').append(String.format("00:00:%02d,000 --> 00:00:%02d,000\n",
                            i * 2 + 1, i * 2 + 3)).append(lines.get(i).getAsString()).append("\n\n");
                }
                call.send(200, "application/x-subrip; charset=utf-8", srt.toString().getBytes(StandardCharsets.UTF_8));
                break;
            case "mp4":
                long duration = postDurationMs(call.store, "media/" + name);
                if (duration > 0) {
                    call.send(200, "video/mp4", mp4(duration, 0, 0, bytes(name, 0, 4096)));
                } else {
                    video(call, name);
                }
                break;
            default:
                call.send(200, ext.equals("ts") ? "video/mp2t" : "application/octet-stream", bytes(name, 0, 4096));
        }
    }

    /** Bytes from..from+length of the file with this name, each made from the name and its offset. */
    private static byte[] bytes(String name, long from, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (name.hashCode() + from + i);
        }
        return bytes;
    }

    /**
     * A video file as long as the seed size of the rate that names it (4096 bytes otherwise), from
     * the offset a "Range: bytes=N-" asks for (206), sent at a slow line's pace: 8 KB each 20 ms.
     */
    private static void video(Call call, String name) throws IOException {
        long size = 4096;
        for (JsonElement video : call.store.list("videos")) {
            for (JsonElement episode : Store.array(video.getAsJsonObject(), "episodes")) {
                for (JsonElement rate : Store.array(episode.getAsJsonObject(), "rates")) {
                    if (("media/" + name).equals(Store.str(rate.getAsJsonObject(), "uri"))) {
                        size = Long.parseLong(Store.str(rate.getAsJsonObject(), "size"));
                    }
                }
            }
        }
        String range = call.exchange.getRequestHeaders().getFirst("Range");
        long from = range == null ? 0 : Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        call.exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        if (range != null) {
            call.exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        }
        call.exchange.sendResponseHeaders(range == null ? 200 : 206, size > from ? size - from : -1);
        try (OutputStream out = call.exchange.getResponseBody()) {
            for (long at = from; at < size; at += 8192) {
                if (at > from) Thread.sleep(20);
                out.write(bytes(name, at, (int) Math.min(8192, size - at)));
                out.flush();
            }
        } catch (IOException | InterruptedException e) {
            // the app stopped reading: a paused or deleted download
        }
    }

    /** The seed duration ("00:00:26") of the post whose rates hand out this media path, 0 if none. */
    private static long postDurationMs(Store store, String path) {
        for (JsonElement element : store.list("posts")) {
            JsonObject post = element.getAsJsonObject();
            for (JsonElement rate : Store.array(post, "rates")) {
                if (path.equals(Store.str(rate.getAsJsonObject(), "uri")) && !Store.str(post, "duration").isEmpty()) {
                    long seconds = 0;
                    for (String part : Store.str(post, "duration").split(":")) {
                        seconds = seconds * 60 + Long.parseLong(part);
                    }
                    return seconds * 1000;
                }
            }
        }
        return 0;
    }

    /**
     * An MP4 file of the given length: its movie header (mvhd, milliseconds), a track header (tkhd)
     * with the picture size when one is given, and the bytes as its media data.
     */
    public static byte[] mp4(long durationMs, int width, int height, byte[] data) throws IOException {
        ByteArrayOutputStream mvhd = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(mvhd);
        out.writeInt(0); // version 0, no flags
        out.writeInt(0); // created
        out.writeInt(0); // modified
        out.writeInt(1000); // timescale: milliseconds
        out.writeInt((int) durationMs);
        out.write(new byte[80]);
        ByteArrayOutputStream moov = new ByteArrayOutputStream();
        moov.write(box("mvhd", mvhd.toByteArray()));
        if (width > 0 && height > 0) {
            ByteArrayOutputStream tkhd = new ByteArrayOutputStream();
            out = new DataOutputStream(tkhd);
            out.write(new byte[76]);
            out.writeInt(width << 16); // 16.16 fixed point
            out.writeInt(height << 16);
            moov.write(box("trak", box("tkhd", tkhd.toByteArray())));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII)));
        file.write(box("moov", moov.toByteArray()));
        file.write(box("mdat", data));
        return file.toByteArray();
    }

    private static byte[] box(String type, byte[] payload) throws IOException {
        ByteArrayOutputStream box = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(box);
        out.writeInt(8 + payload.length);
        out.writeBytes(type);
        out.write(payload);
        return box.toByteArray();
    }
}
