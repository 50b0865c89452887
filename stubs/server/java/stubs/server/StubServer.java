package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (all its hosts in one: aaa, epg, search, customer, pictures,
 * tracker), which can't be had. It listens on 127.0.0.1, on the port of the system property
 * "stubserver.port" (0 or unset: a free port), and answers the endpoints of ApiService and the
 * tracker from its Store: the seed file stubs/server/seed.json plus what the app writes. Each
 * endpoint is one method of an *Api class, routed by its path below.
 */
public class StubServer {

    interface Endpoint {
        JsonElement answer(Call call) throws Exception;
    }

    private final Store mStore;
    private final Map<String, Endpoint> mRoutes = new HashMap<>();
    private HttpServer mServer;
    private final LiveApi mLive;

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
        PostApi post = new PostApi(mStore);
        route("api/public/freshnew", post::freshnew);
        route("api/public/video", post::publicVideo);
        route("api/user/video", post::userVideo);
        route("api/public/detail", post::detail);
        route("api/user/auth", post::auth);
        route("api/user/like", post::like);
        route("api/user/unlike", post::unlike);
        AccountApi account = new AccountApi(mStore);
        route("api/user/signin", account::signin);
        route("api/user/register", account::register);
        route("api/user/findpwd", account::findpwd);
        route("api/user/fbsignin", account::fbsignin);
        route("api/user/twsignin", account::twsignin);
        route("api/user/glsignin", account::glsignin);
        route("api/user/profile", account::profile);
        route("api/user/uploadavatar", account::uploadavatar);
        route("api/public/profile", account::publicProfile);
        route("api/user/fans", account::fans);
        route("api/public/fans", account::publicFans);
        route("api/user/follow", account::follow);
        route("api/public/follow", account::publicFollow);
        route("api/public/recommend", account::recommend);
        route("api/user/unreadmessage", account::unreadmessage);
        route("api/public/shareapp", account::shareapp);
        route("api/user/signout", account::signout);
        HistoryApi history = new HistoryApi(mStore);
        route("api/user/history", history::history);
        route("api/history/removeall_v2", history::removeall);
        MessageApi message = new MessageApi(mStore);
        route("api/user/message", message::message);
        route("api/user/notify", message::notify);
        VideoApi video = new VideoApi(mStore);
        route("api/video/detail", video::detail);
        route("api/video/next", video::next);
        route("api/video/relative", video::relative);
        route("api/video/subtitles", video::subtitles);
        route("api/video/checklike", video::checklike);
        route("api/video/addlike", video::addlike);
        route("api/user/play", video::play);
        route("api/user/auth3", video::auth3);
        route("api/user/isfavorite", video::isfavorite);
        route("api/user/favorite", video::favorite);
        route("api/comment/count", video::commentCount);
        TrackerApi tracker = new TrackerApi(mStore);
        route("data/report", tracker::report);
        SubscribeApi subscribe = new SubscribeApi(mStore);
        route("api/user/home", subscribe::userHome);
        route("api/public/home", subscribe::publicHome);
        route("api/public/unfollow", subscribe::unfollow);
        route("api/category/discover", subscribe::discover);
        route("api/category/commingsoon", subscribe::comingSoon);
        route("api/public/trending", subscribe::trending);
        route("api/public/discover", subscribe::tagsAndGossip);
        mLive = new LiveApi(mStore);
        SearchApi search = new SearchApi(mStore);
        route("api/search/hotwords", search::hotwords);
        route("api/search/words", search::words);
        route("api/search", search::search);
        SubjectsApi subjects = new SubjectsApi(mStore);
        route("api/public/column", subjects::column);
        route("api/public/columnvideo", subjects::columnvideo);
        FilterApi filter = new FilterApi(mStore);
        route("api/public/filter", filter::filter);
        ArticleApi article = new ArticleApi(mStore);
        route("api/article/list", article::list);
        route("api/article/detail", article::detail);
        route("api/article/like", article::like);
        route("api/article/vote", article::vote);
        TagApi tag = new TagApi(mStore, subscribe, article, post);
        route("api/public/tag", tag::tag);
        route("api/video/browse", tag::browse);
        CommentApi comment = new CommentApi(mStore);
        route("api/comment/list", comment::list);
        route("api/comment/user", comment::user);
        route("api/comment/add", comment::add);
        route("api/comment/like", comment::like);
        route("api/comment/unlike", comment::unlike);
        route("api/comment/report", comment::report);
        route("api/comment/remove", comment::remove);
        FeedbackApi feedback = new FeedbackApi(mStore);
        route("api/user/feedback", feedback::feedback);
        route("api/user/report", feedback::report);
        route("api/video/info", video::detail); // the web pages' videos (VideoClipsInfolActivity): detail's answer
        SnsApi sns = new SnsApi(mStore);
        route("", sns::answer); // Amazon SNS and Cognito, which RegistrationIntentService asks at the root
    }

    private void route(String path, Endpoint endpoint) {
        mRoutes.put(path, endpoint);
    }

    public void start() throws IOException {
        int port = Integer.getInteger("stubserver.port", 0);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub server");
            thread.setDaemon(true);
            return thread;
        }));
        mStore.base = baseUrl();
        mServer.start();
        mLive.open();
    }

    public void stop() {
        mLive.close();
        mServer.stop(0);
    }

    /** The TV box of the TV link, its websocket end at /live on its own port. */
    public LiveApi live() {
        return mLive;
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

    /** The addresses that a password reset mail was sent to, oldest first. */
    public List<String> mails() {
        return mStore.mails;
    }

    /** What the app sent and the server kept, by kind ("feedback", "reports"), oldest first. */
    public List<JsonObject> kept(String kind) {
        return mStore.kept(kind);
    }

    /** The reports the app sent on the comment with this id, each with its fields. */
    public JsonArray commentReports(String id) {
        for (JsonObject comment : mStore.comments()) {
            if (id.equals(Store.str(comment, "id"))) return Store.array(comment, "reports");
        }
        return new JsonArray();
    }

    /** Media files stream on threads of their own; the other calls are answered one at a time. */
    private void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/media/")) {
            answer(exchange);
            return;
        }
        synchronized (mStore) {
            answer(exchange);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange, mStore);
        try {
            if (call.path.startsWith("media/")) {
                Media.serve(call);
                return;
            }
            if (call.path.startsWith("pages/") || call.path.equals("page/detailmore")) {
                Pages.serve(call);
                return;
            }
            if (call.path.startsWith("transformer/")) {
                PackageApi.font(call);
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
            JsonElement answer = endpoint.answer(call);
            if (answer != null) call.send(200, answer); // null: the endpoint has answered itself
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
