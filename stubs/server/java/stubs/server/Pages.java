package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the app's API server: the web pages the app opens in its web view
 * (GET pages/<name>, page/detailmore), made from the seed's "pages" and "videos" entries.
 */
final class Pages {

    private Pages() {
    }

    /**
     * GET pages/<name>: the page's title and text; GET page/detailmore (code): the video's title
     * and summary; 404 for a page or video the seed lacks.
     */
    static void serve(Call call) throws java.io.IOException {
        JsonObject page = call.path.equals("page/detailmore") ? call.store.video(call.param("code"))
                : call.store.find("pages", "name", call.path.substring("pages/".length()));
        if (page == null) {
            call.send(404, "text/html; charset=utf-8", "<h1>Not found</h1>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String text = page.has("summary") ? str(page, "summary") : str(page, "text");
        String html = "<!DOCTYPE html><html><head><title>" + str(page, "title") + "</title></head><body><h1>"
                + str(page, "title") + "</h1><p>" + text + "</p></body></html>";
        call.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
