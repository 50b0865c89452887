/*
 * Finds an HTTP service on the local network through Android network service discovery (DNS-SD),
 * resolves its host and port, and opens a WebSocket to its /live path. Each stage is reported as a
 * WebSocketStatue. Bound clients get one shared WebSocketBinder. The binder forwards their
 * requests (start, restart, resolve, stop) to every registered OnConnListener, including the one
 * this service registers in onCreate, and sends status changes back to them the same way. The
 * calls must come in order: start discovery, wait for READY with a found service, call
 * resolveService, and then the connection opens. The open socket is stored in WebSocketFactory,
 * and a login message with the user token is sent at once.
 */
package com.valvorix.video.uimodule.websocket;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.WebSocket;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.WebsocketMessageVo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.valvorix.video.util.LogUtils.LOGD;

public class WebSocketService extends Service {
    private static final String TAG = WebSocketService.class.getSimpleName();
    private static final String SERVICE_TYPE = "_http._tcp.";
    /**
     * Substring that a found service's name must contain before it is reported as READY.
     */
    String mServiceName = "";
    private WebSocketBinder mBinder;
    /**
     * Volatile because onServiceLost reads it outside the synchronized setter.
     */
    private volatile WebSocketStatue mCurrentStatus = WebSocketStatue.STATUE_INIT;
    NsdManager.DiscoveryListener mDiscoveryListener;
    NsdManager mNsdManager;
    NsdManager.ResolveListener mResolveListener;
    NsdServiceInfo mService;
    /**
     * Created when the service is constructed and bound to that thread's looper. It is used only
     * to delay the start of discovery.
     */
    Handler mHandler = new Handler();
    /**
     * This service's own listener on the shared binder. It turns binder requests into calls on
     * this service instance.
     */
    OnConnListener mOnConnListener = new DefaultOnConnListener() {
        @Override
        public void onStartBind() {
            startConnWebSocket();
        }

        @Override
        public void onRestartDiscover() {
            // A null NsdManager means discovery was never set up, so the full setup runs.
            // Otherwise only discovery restarts, reusing the existing listeners.
            if (mNsdManager == null) {
                startConnWebSocket();
            } else {
                startDiscover();
            }
        }

        @Override
        public void onStopDiscover() {
            stopDiscover();
        }

        @Override
        public void onResolveService(NsdServiceInfo serviceInfo) {
            try {
                setCurrentStatue(WebSocketStatue.STATUE_LOADING, null);
                // Resolving needs the listener built by startConnWebSocket. Before that exists,
                // the request ends in ERROR instead.
                if (WebSocketService.this.mNsdManager != null && mResolveListener != null) {
                    WebSocketService.this.mNsdManager.resolveService(serviceInfo, mResolveListener);
                } else {
                    setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInitWebSocket() {
            super.onInitWebSocket();
            setCurrentStatue(WebSocketStatue.STATUE_INIT, null);
        }
    };

    /**
     * Binds with BIND_AUTO_CREATE, so the first bind creates the service. Failures are only
     * printed.
     */
    public static void startSocketService(Context context, ServiceConnection service) {
        Intent intent;
        try {
            intent = new Intent(context, WebSocketService.class);
            context.bindService(intent, service, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopSocketServide(Context context, ServiceConnection service) {
        try {
            context.unbindService(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LOGD(TAG, "onCreate");
        // The binder is a static singleton, so every service instance and every client share one
        // listener list.
        mBinder = WebSocketBinder.getDefault();
        mBinder.registerOnConnListener(mOnConnListener);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        LOGD(TAG, "onStart");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LOGD(TAG, "onBind");

        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LOGD(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopDiscover();
        if (mBinder != null) {
            // Removes every listener from the shared binder, clients' included. A later service
            // instance then starts with only its own registration from onCreate.
            mBinder.clearOnConnListener();
        }
        LOGD(TAG, "onDestroy");
    }

    private void startConnWebSocket() {
        setCurrentStatue(WebSocketStatue.STATUE_LOADING, null);
        WebSocket webSocket = WebSocketFactory.getWebSocket();
        boolean isOpen = webSocket != null && webSocket.isOpen();
        // The listeners are rebuilt on each call, so running setup again replaces the ones an
        // earlier discovery used.
        this.mNsdManager = (NsdManager) getSystemService(Context.NSD_SERVICE);
        this.initializeResolveListener();
        this.initializeDiscoveryListener();
        startDiscover();
    }

    public void initializeResolveListener() {
        mResolveListener = new NsdManager.ResolveListener() {
            @Override
            public void onResolveFailed(NsdServiceInfo sd, int errorCode) {
                LOGD(TAG, "Resolve failed" + errorCode);
                setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                LOGD(TAG, "Resolve Succeeded. " + serviceInfo);
                mService = serviceInfo;
                String headerString = "http://";
                final String address = headerString
                        + mService.getHost().getHostAddress() + ":" + mService.getPort() + "/live";
                LOGD(TAG, "port :" + mService.getPort());
                LOGD(TAG, address);
                connetWebSocket(address);
            }
        };
    }

    public void initializeDiscoveryListener() {
        mDiscoveryListener = new NsdManager.DiscoveryListener() {

            @Override
            public void onDiscoveryStarted(String regType) {
                LOGD(TAG, "Service discovery started");
                setCurrentStatue(WebSocketStatue.STATUE_LOADING, null);
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                LOGD(TAG, "Service discovery success" + service);
                // Only the type _http._tcp., with its trailing dot, passes. Each matching service
                // is reported as READY with its info, so a client can pick one and pass it to
                // resolveService.
                if (!service.getServiceType().equals(SERVICE_TYPE)) {
                    LOGD(TAG, "Unknown Service Type: " + service.getServiceType());
                } else if (service.getServiceName().contains(mServiceName)) {
                    LOGD(TAG, "Same machine: " + service.getServiceName());
                    WebSocketService.this.setCurrentStatue(WebSocketStatue.STATUE_READY, service);
                }
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                LOGD(TAG, "service lost" + service);
                // A lost service counts as an error only while still searching. After READY or
                // SUCC, it is ignored here.
                if (WebSocketService.this.mCurrentStatus == WebSocketStatue.STATUE_LOADING) {
                    WebSocketService.this.setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
                }
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                LOGD(TAG, "Discovery stopped: " + serviceType);
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                LOGD(TAG, "Discovery failed: Error code:" + errorCode);
                setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
                try {
                    // Releases the listener after a failed start. NsdManager throws
                    // IllegalArgumentException if it no longer holds that listener.
                    WebSocketService.this.mNsdManager.stopServiceDiscovery(this);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LOGD(TAG, "Discovery failed: Error code:" + errorCode);
                try {
                    WebSocketService.this.mNsdManager.stopServiceDiscovery(this);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public void connetWebSocket(String address) {
        AsyncHttpClient.getDefaultInstance().websocket(address, null,
                new AsyncHttpClient.WebSocketConnectCallback() {
                    @Override
                    public void onCompleted(Exception ex, WebSocket webSocket) {
                        if (ex != null) {
                            ex.printStackTrace();
                            setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
                        } else {
                            LOGD(TAG, "connected");
                            setCurrentStatue(WebSocketStatue.STATUE_SUCC, null);
                            WebSocketFactory.setWebSocket(webSocket);
                            // Any close moves the status to ERROR, so clients see a dropped link
                            // the same way as a failed connect.
                            webSocket.setClosedCallback(ex1 -> setCurrentStatue(WebSocketStatue.STATUE_ERROR, null));
                            webSocket.setStringCallback(s -> {
                                // Only the text frames destroyed and invalid are acted on, both as
                                // ERROR. Other messages are ignored here.
                                switch (s) {
                                    case "destroyed":
                                    case "invalid":
                                        setCurrentStatue(WebSocketStatue.STATUE_ERROR, null);
                                        break;
                                }
                            });
                            // Sends the login right after the handshake. The stored user token is
                            // the last field and the other two are empty strings.
                            WebSocketFactory.sendMessage(new WebsocketMessageVo(
                                    WebsocketMessageVo.TYPE_LOGIN, "", "",
                                    UserRepository.getUserToken(WebSocketService.this)));
                        }
                    }
                });
    }

    private void stopDiscover() {
        try {
            if (this.mNsdManager != null && this.mDiscoveryListener != null) {
                this.mNsdManager.stopServiceDiscovery(this.mDiscoveryListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDiscover() {
        try {
            setCurrentStatue(WebSocketStatue.STATUE_LOADING, null);
            // Listeners are first told to clear any services found before. Then any running
            // discovery is stopped, so the same listener can be registered again.
            mBinder.clearAllService();
            stopDiscover();
            // discoverServices is posted 100 ms later instead of running at once after the stop.
            // The surrounding try does not cover the posted call, which runs later on the
            // handler's thread.
            mHandler.postDelayed(() -> mNsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, mDiscoveryListener), 100);
        } catch (Exception e) {
        }
    }

    /**
     * Repeats of the same status are dropped, except READY, which is sent again for each matching
     * service found. For example, two services give two READY events with different info.
     * Synchronized, so callbacks from different threads update and broadcast one at a time.
     */
    public synchronized void setCurrentStatue(WebSocketStatue statue, NsdServiceInfo serviceinfo) {
        if (statue == mCurrentStatus && mCurrentStatus != WebSocketStatue.STATUE_READY) {
            return;
        }
        mCurrentStatus = statue;
        mBinder.setStatue(mCurrentStatus, serviceinfo);
        switch (mCurrentStatus) {
            case STATUE_ERROR:
                break;
        }
    }

    /**
     * Progress runs INIT, then LOADING (discovering or resolving), then READY (matching service
     * found), then SUCC (socket open). ERROR can come from any failure.
     */
    public enum WebSocketStatue {
        STATUE_INIT,
        STATUE_LOADING,
        STATUE_READY,
        STATUE_SUCC,
        STATUE_ERROR
    }

    /**
     * Implemented both by this service and by clients. Each binder method calls one of these on
     * every registered listener.
     */
    public interface OnConnListener {
        void onStartBind();

        void onConnStatueChanged(WebSocketStatue statue, NsdServiceInfo serviceInfo);

        void onRestartDiscover();

        void onClearAllService();

        void onResolveService(NsdServiceInfo serviceInfo);

        void onStopDiscover();

        void onInitWebSocket();
    }

    public static class WebSocketBinder extends Binder {
        /**
         * CopyOnWriteArrayList lets listeners register or unregister during a dispatch, because
         * each loop iterates a snapshot.
         */
        List<OnConnListener> mListeners = new CopyOnWriteArrayList<>();
        private static WebSocketBinder instance;

        /**
         * Creates the single instance lazily. It is private, so only the service gets it directly,
         * and clients receive it through onBind.
         */
        private static WebSocketBinder getDefault() {
            if (instance == null) {
                instance = new WebSocketBinder();
            }
            return instance;
        }

        public void registerOnConnListener(OnConnListener listener) {
            mListeners.add(listener);
        }

        public void unRegisterOnConnListener(OnConnListener listener) {
            mListeners.remove(listener);
        }

        public void clearOnConnListener() {
            mListeners.clear();
        }

        /**
         * Reaches the service's listener only once the service is created, since that listener is
         * registered in onCreate.
         */
        public void startConnect() {
            for (OnConnListener listener : mListeners) {
                listener.onStartBind();
            }
        }


        /**
         * Private, so only setCurrentStatue broadcasts status. This keeps the repeat filter in
         * front of every dispatch.
         */
        private void setStatue(WebSocketStatue statue, NsdServiceInfo serviceInfo) {
            for (OnConnListener listener : mListeners) {
                listener.onConnStatueChanged(statue, serviceInfo);
            }
        }

        public void restartDiscover() {
            for (OnConnListener listener : mListeners) {
                listener.onRestartDiscover();
            }
        }

        private void clearAllService() {
            for (OnConnListener listener : mListeners) {
                listener.onClearAllService();
            }
        }

        /**
         * Call after a READY event, passing its service info, to start resolving and then
         * connecting.
         */
        public void resolveService(NsdServiceInfo service) {
            for (OnConnListener listener : mListeners) {
                listener.onResolveService(service);
            }
        }

        public void stopDiscover() {
            for (OnConnListener listener : mListeners) {
                listener.onStopDiscover();
            }
        }

        /**
         * Asks the service to return to INIT. Because the setter drops repeats, listeners hear
         * this only when the status was something else.
         */
        public void setStatueInit() {
            for (OnConnListener listener : mListeners) {
                listener.onInitWebSocket();
            }
        }
    }
}
