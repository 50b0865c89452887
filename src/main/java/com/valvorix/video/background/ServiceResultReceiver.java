/*
 * Forwards each result to a plain Receiver callback, so callers need not subclass ResultReceiver;
 * with a non-null handler, results arrive on that handler's thread. A null receiver drops results.
 */
package com.valvorix.video.background;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint("ParcelCreator")
public class ServiceResultReceiver extends ResultReceiver {

  private final Receiver mReceiver;

  public interface Receiver {
    void onReceiveResult(int resultCode, Bundle resultData);
  }

  public ServiceResultReceiver(Handler handler, Receiver receiver) {
    super(handler);
    mReceiver = receiver;
  }

  @Override protected void onReceiveResult(int resultCode, Bundle resultData) {
    if (mReceiver != null) {
      mReceiver.onReceiveResult(resultCode, resultData);
    }
  }

}
