/*
 * Holds a single shared WebSocket in a static field, with helpers to set, close, resume and send
 * over it. removeWebSocket closes and clears the socket. isWebSocketOpen, resumeWebSocket and
 * sendMessage act only when it is non-null and open.
 */
package com.valvorix.video.uimodule.websocket;

import com.google.gson.Gson;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.model.vo.WebsocketMessageVo;
import com.valvorix.video.util.LogUtils;

public class WebSocketFactory {
    private static final String TAG = "WebSocketFactory";

    private static WebSocket webSocket;

    public static void setWebSocket(WebSocket webSocket) {
        WebSocketFactory.webSocket = webSocket;
    }

    public static WebSocket getWebSocket() {
        return webSocket;
    }

    public static void removeWebSocket() {
        if (webSocket != null) {
            webSocket.close();
        }
        // Cleared even when it was already null, so isWebSocketOpen returns false afterwards.
        webSocket = null;
    }

    public static boolean isWebSocketOpen() {
        return webSocket != null && getWebSocket().isOpen();
    }

    public static void resumeWebSocket() {
        if (isWebSocketOpen() && webSocket.isPaused()) {
            WebSocketFactory.webSocket.resume();
        }
    }

    /**
     * A null message or a missing or closed socket is skipped without error. Otherwise the message
     * is serialized to JSON with Gson and sent as text.
     */
    public static void sendMessage(WebsocketMessageVo msg) {
        if (msg == null) return;
        if (isWebSocketOpen()) {
            webSocket.setEndCallback(new CompletedCallback() {
                @Override
                public void onCompleted(Exception e) {
                    LogUtils.LOGD(TAG, "send succ!!!!!!!!!!!!!!!");
                }
            });
            Gson gson = new Gson();
            String msgStr = gson.toJson(msg);
            LogUtils.LOGD(TAG, msgStr);
            webSocket.send(msgStr);
        }
    }
}
