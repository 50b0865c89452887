/*
 * Gives every WebSocketService.OnConnListener callback an empty body, so a listener such as the
 * one in NewWebSocketActivity overrides only the callbacks it needs.
 */
package com.valvorix.video.uimodule.websocket;

import android.net.nsd.NsdServiceInfo;

public class DefaultOnConnListener implements WebSocketService.OnConnListener {
    @Override
    public void onInitWebSocket() {

    }

    @Override
    public void onStartBind() {

    }

    @Override
    public void onConnStatueChanged(WebSocketService.WebSocketStatue statue, NsdServiceInfo nsdServiceInfo) {

    }

    @Override
    public void onStopDiscover() {

    }

    @Override
    public void onRestartDiscover() {

    }

    @Override
    public void onResolveService(NsdServiceInfo nsdServiceInfo) {

    }

    @Override
    public void onClearAllService() {

    }
}
