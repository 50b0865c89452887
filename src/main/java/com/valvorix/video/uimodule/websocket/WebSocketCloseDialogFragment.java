/*
 * A centered confirmation dialog with cancel and stop buttons, which showDialog builds, gives an
 * OnWebsocketStopListener and shows under TAG. Stop calls the listener's onStop and then
 * dismisses; cancel only dismisses. The listener lives in a field rather than in the arguments
 * bundle, so an instance the framework re-creates has none.
 */
package com.valvorix.video.uimodule.websocket;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;

public class WebSocketCloseDialogFragment extends BaseDialogFragment {
  private static final String TAG = "WebSocketCloseDialogFragment";

  public static void showDialog(
      FragmentManager fragmentManager, OnWebsocketStopListener onWebsocketStopListener) {
    WebSocketCloseDialogFragment fragment = new WebSocketCloseDialogFragment();
    fragment.setOnWebsocketStopListener(onWebsocketStopListener);
    fragment.setArguments(new Bundle());
    fragment.show(fragmentManager, TAG);
  }

  private View mView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The layout is bound with ButterKnife before it becomes the content, so the click handlers
    // are in place when the dialog shows.
    Dialog dialog = new Dialog(getActivity(), R.style.ValvoRixBaseDialogStyle);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    mView = LayoutInflater.from(mContext).inflate(R.layout.fragment_websocketclose_dialog, null);
    ButterKnife.bind(this, mView);
    dialog.setContentView(mView);

    // The window wraps its content and is centered, and the transparent background lets the
    // layout's own drawing show in place of a window background.
    Window dialogWindow = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    dialogWindow.setAttributes(layoutParams);
    dialogWindow.setGravity(Gravity.CENTER);
    dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialogWindow.setWindowAnimations(R.style.WebsocketDialog_Anim_Style);

    return dialog;
  }

  @OnClick({R.id.tv_cancel, R.id.tv_stop})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_cancel:
        this.dismiss();
        break;
      case R.id.tv_stop:
        // The listener may be null, for example after re-creation; the dialog is dismissed either
        // way.
        if (mOnWebsocketStopListener != null) {
          mOnWebsocketStopListener.onStop();
        }
        this.dismiss();
        break;
    }
  }

  private OnWebsocketStopListener mOnWebsocketStopListener;

  /**
   * Private, so showDialog is the only way to attach a listener.
   */
  private void setOnWebsocketStopListener(OnWebsocketStopListener listener) {
    this.mOnWebsocketStopListener = listener;
  }

  public interface OnWebsocketStopListener {
    void onStop();
  }
}
