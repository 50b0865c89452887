package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the web pages the app opens in its web view
 * (GET pages/<name>), made from the seed's "pages" entries.
 */
final class Pages {

    private Pages() {
    }

    /** GET pages/<name>: the page's title and text, or 404 for a name the seed lacks. */
    static void serve(Call call) throws java.io.IOException {
        JsonObject page = call.store.find("pages", "name", call.path.substring("pages/".length()));
        if (page == null) {
            call.send(404, "text/html; charset=utf-8", "<h1>Not found</h1>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<!DOCTYPE html><html><head><title>" + str(page, "title") + "</title></head><body><h1>"
                + str(page, "title") + "</h1><p>" + str(page, "text") + "</p></body></html>";
        call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
