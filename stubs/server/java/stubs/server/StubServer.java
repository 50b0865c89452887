package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's API server (all its hosts in one: aaa, epg, search, customer, pictures,
 * tracker), which can't be had. It listens on 127.0.0.1, on the port of the system property
 * "stubserver.port" (0 or unset: a free port), and answers the endpoints of ApiService and the
 * tracker from its Store: the seed file stubs/server/seed.json plus what the app writes. Each
 * endpoint is one method of an *Api class, routed by its path below.
 */
public class StubServer {

    interface Endpoint {
        JsonObject answer(Call call) throws Exception;
    }

    private final Store mStore;
    private final Map<String, Endpoint> mRoutes = new HashMap<>();
    private HttpServer mServer;

    public StubServer() throws IOException {
        mStore = Store.load();
        UserApi user = new UserApi(mStore);
        route("api/user/open", user::open);
        route("api/user/adkeys", user::adkeys);
        route("api/user/liveauth", user::liveauth);
        PublicApi open = new PublicApi(mStore);
        route("api/public/lived", open::lived);
        PackageApi pack = new PackageApi(mStore);
        route("api/package/upgrade", pack::upgrade);
        CategoryApi category = new CategoryApi(mStore);
        route("api/category/menu", category::menu);
        route("api/category/query", category::query);
        route("api/category/more", category::more);
        route("api/category/uploader", category::uploader);
        TrackerApi tracker = new TrackerApi(mStore);
        route("data/report", tracker::report);
        SearchApi search = new SearchApi(mStore);
        route("api/search/hotwords", search::hotwords);
        route("api/search/words", search::words);
        route("api/search", search::search);
        SubjectsApi subjects = new SubjectsApi(mStore);
        route("api/public/column", subjects::column);
        route("api/public/columnvideo", subjects::columnvideo);
        FilterApi filter = new FilterApi(mStore);
        route("api/public/filter", filter::filter);
    }

    private void route(String path, Endpoint endpoint) {
        mRoutes.put(path, endpoint);
    }

    public void start() throws IOException {
        int port = Integer.getInteger("stubserver.port", 0);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", this::handle);
        mStore.base = baseUrl();
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The port chosen at start(). */
    public int port() {
        return mServer.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/", the base URL of every service. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The tracker events received so far, each with its parameters and its parsed "data". */
    public List<JsonObject> events() {
        return mStore.events;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, mStore);
        try {
            if (call.path.startsWith("media/")) {
                Media.serve(call);
                return;
            }
            Endpoint endpoint = mRoutes.get(call.path);
            if (endpoint == null) {
                System.err.println("stub server: no endpoint " + exchange.getRequestMethod() + " /" + call.path);
                call.send(404, Call.result(Call.NOT_FOUND, "No endpoint /" + call.path));
                return;
            }
            // An unknown user token must log in again, on every call but the login itself.
            if (call.path.startsWith("api/") && !call.path.equals("api/user/open")) {
                call.user();
            }
            call.send(200, endpoint.answer(call));
        } catch (Call.Failure failure) {
            call.send(200, Call.result(failure.status, failure.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            call.send(500, Call.result(500, String.valueOf(e)));
        }
    }

    /** Runs the server until the process ends, e.g. -Dstubserver.port=8080 for a fixed port. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start();
        System.out.println("stub server at " + server.baseUrl());
    }
}
