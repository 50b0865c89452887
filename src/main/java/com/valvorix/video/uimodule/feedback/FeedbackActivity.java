/*
 * Shows the feedback form, checks that some text was typed, and hands the trimmed e-mail and text
 * to a presenter built through Dagger with this activity as its view. The submit button stays
 * disabled while a send is under way. Success shows a toast and closes the screen. Failure shows a
 * toast and enables the button again so the user can retry.
 */
package com.valvorix.video.uimodule.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerFeedbackComponent;
import com.valvorix.video.di.module.FeedbackPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.api.Error;

/**
 * Feedback form: an optional e-mail and the text, sent to the server by FeedbackPresenter.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackContract.View {

  private EditText mEmailET;
  private EditText mContentET;
  private Button mSubmitBtn;
  private FeedbackContract.Presenter mPresenter;

  public static void show(Context context) {
    context.startActivity(new Intent(context, FeedbackActivity.class));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setUpToolbarAndHomeAsUp(true, -1);
    setToolbarTitle(getString(R.string.text_title_feedback), Gravity.CENTER);

    mEmailET = findViewById(R.id.email);
    mContentET = findViewById(R.id.content);
    mSubmitBtn = findViewById(R.id.submit);
    // The listener is set before mPresenter is built below, which works because no click can be
    // delivered until onCreate returns.
    mSubmitBtn.setOnClickListener(v -> submit());

    // FeedbackPresenterModule(this) makes this activity the view that the presenter reports back
    // to.
    mPresenter = DaggerFeedbackComponent.builder()
        .applicationComponent(getAppComponent())
        .feedbackPresenterModule(new FeedbackPresenterModule(this))
        .build()
        .getFeedbackPresenter();
  }

  private void submit() {
    String content = mContentET.getText().toString().trim();
    // Only the text is required: a whitespace-only entry ("   " trims to "") stops here with a
    // toast and sends nothing, while the e-mail may be empty.
    if (TextUtils.isEmpty(content)) {
      NoticeUtil.toastShort(this, R.string.message_input_feedback);
      return;
    }
    // Disabled before sending so repeated taps can't post the same feedback twice; showError turns
    // it back on.
    mSubmitBtn.setEnabled(false);
    mPresenter.sendFeedback(mEmailET.getText().toString().trim(), content);
  }

  @Override
  public void showFeedbackSent() {
    NoticeUtil.toastShort(this, R.string.message_success_feedback);
    finish();
  }

  @Override
  public void showError(@Nullable Error error) {
    mSubmitBtn.setEnabled(true);
    NoticeUtil.toastShort(this, R.string.message_failed_feedback);
  }

  @Override
  public boolean isInactive() {
    // True once finish has been called, for example after showFeedbackSent.
    return isFinishing();
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected Fragment onCreatePane() {
    // The form lives in the activity's own layout, so no fragment pane is created or inserted.
    return null;
  }

  @Override
  protected boolean shouldInsertFragment() {
    return false;
  }
}
