package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

import static stubs.server.Store.str;

/**
 * Part of the stand-in for the TV box of the TV link: its websocket end at /live (the served
 * NanoWSD), on 127.0.0.1 at a port of its own, named by seed.json's "tvbox". A phone logs in with
 * {"type":0,"token":..}, a user token of the Store, and casts a video with
 * {"type":1,"code":..,"url":<its play URL>,"token":..}; an unknown token is answered "invalid", and a
 * box that stops says "destroyed" to each phone. Any other text is a chat line, handed on to the
 * other phones connected to the box.
 */
public final class LiveApi extends NanoWSD {

    private final Store store;
    private final List<Phone> mPhones = new CopyOnWriteArrayList<>();
    /** The uids whose tokens logged a phone in, in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    /** The videos cast to the box, oldest first: code, play URL and the uid that sent it. */
    public final List<JsonObject> videos = new CopyOnWriteArrayList<>();
    /** The chat lines the box handed on, oldest first. */
    public final List<String> chats = new CopyOnWriteArrayList<>();

    LiveApi(Store store) {
        super("127.0.0.1", 0);
        this.store = store;
    }

    /** The name the box announces on the network. */
    public String name() {
        return str(store.seed.getAsJsonObject("tvbox"), "name");
    }

    /** How many phones are connected now. */
    public int phones() {
        return mPhones.size();
    }

    /** GET /live as a websocket; any other path is not found. */
    @Override
    public Response serve(IHTTPSession session) {
        if (!"/live".equals(session.getUri())) {
            return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "No endpoint");
        }
        return super.serve(session);
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Phone(handshake);
    }

    void open() throws IOException {
        start(0, true); // no read timeout: a socket stays open while idle
    }

    void close() {
        for (Phone phone : mPhones) {
            phone.say("destroyed");
        }
        stop();
    }

    /** One phone's socket. */
    private final class Phone extends WebSocket {
        Phone(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            mPhones.add(this);
        }

        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean byRemote) {
            mPhones.remove(this);
        }

        @Override
        protected void onMessage(WebSocketFrame frame) {
            String text = frame.getTextPayload();
            JsonObject message = null;
            try {
                message = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException notJson) {
                // a chat line
            }
            if (message == null || !message.has("type")) {
                chats.add(text);
                for (Phone phone : mPhones) {
                    if (phone != this) phone.say(text);
                }
                return;
            }
            JsonObject user = store.userByToken(str(message, "token"));
            if (user == null) {
                say("invalid");
                return;
            }
            if (message.get("type").getAsInt() == 0) {
                logins.add(str(user, "uid"));
            } else if (message.get("type").getAsInt() == 1) {
                JsonObject video = new JsonObject();
                video.addProperty("code", str(message, "code"));
                video.addProperty("url", str(message, "url"));
                video.addProperty("uid", str(user, "uid"));
                videos.add(video);
            }
        }

        void say(String text) {
            try {
                send(text);
            } catch (IOException e) {
                mPhones.remove(this);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
        }

        @Override
        protected void onException(IOException exception) {
            mPhones.remove(this);
        }
    }
}
