/*
 * Shows whether a WebSocket connection is up with a connected or not-connected icon, and opens
 * WebSocketDialogFragment from the start button. onCreate starts WebSocketService with
 * mServiceConnection and sets the first icon from WebSocketFactory. Once the service connects, its
 * binder gets mOnConnListener, which updates the icon on later status changes. onDestroy
 * unregisters that listener before stopping the service.
 */
package com.valvorix.video.uimodule.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class NewWebSocketActivity extends BaseActivity {
  public static void show(Context context) {
    Intent intent = new Intent(context, NewWebSocketActivity.class);
    context.startActivity(intent);
  }

  /**
   * Stays null until onServiceConnected runs, so onDestroy checks it before unregistering.
   */
  private WebSocketService.WebSocketBinder mBinder;

  @BindView(R.id.imageview)
  ImageView mImageView;

  @Override
  protected Fragment onCreatePane() {
    return null;
  }

  @Override
  protected boolean shouldInsertFragment() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_newwebsocket);
    ButterKnife.bind(this);
    WebSocketService.startSocketService(this, mServiceConnection);
    // This sets only the initial icon; later changes come through mOnConnListener.
    if (WebSocketFactory.isWebSocketOpen()) {
      mImageView.setImageResource(R.drawable.ic_websocket_conn);
    } else {
      mImageView.setImageResource(R.drawable.ic_websocket_notconn);
    }
  }

  @OnClick(R.id.start)
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.start:
        WebSocketDialogFragment.showDialog(getSupportFragmentManager());
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mBinder != null) {
      mBinder.unRegisterOnConnListener(mOnConnListener);
    }
    WebSocketService.stopSocketServide(this, mServiceConnection);
  }

  ServiceConnection mServiceConnection =
      new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
          // service binder
          mBinder = (WebSocketService.WebSocketBinder) iBinder;
          // Field initializers run at construction, before onCreate, so mOnConnListener already
          // exists when the binder arrives.
          mBinder.registerOnConnListener(mOnConnListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {}
      };

  /**
   * Only the status callback is overridden. Any status other than STATUE_SUCC, including null,
   * shows the not-connected icon, and runOnUiThread keeps the ImageView update on the main thread
   * whatever thread reports the change.
   */
  WebSocketService.OnConnListener mOnConnListener =
      new DefaultOnConnListener() {
        @Override
        public void onConnStatueChanged(
            WebSocketService.WebSocketStatue statue, NsdServiceInfo nsdServiceInfo) {
          runOnUiThread(
              () -> {
                if (statue == WebSocketService.WebSocketStatue.STATUE_SUCC) {
                  mImageView.setImageResource(R.drawable.ic_websocket_conn);
                } else {
                  mImageView.setImageResource(R.drawable.ic_websocket_notconn);
                }
              });
        }
      };
}
