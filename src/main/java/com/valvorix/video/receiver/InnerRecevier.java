package com.valvorix.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valvorix.video.framework.RxBus;

/**
 * Listens for the system dialogs closing; when the reason is the home key it posts
 * RxbusEvent.CODE_HOME on the bus.
 */
public class InnerRecevier extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            RxBus.getInstance().post(new RxbusEvent(RxbusEvent.CODE_HOME));
        }
    }
}
