/*
 * Shows a star-rating dialog and routes the user by score. A rating of 3 or less opens
 * FeedbackActivity, and a higher rating opens a second dialog that offers to open the app's store
 * page. mContext is captured in onAttach and used by onCreateDialog and the follow-up dialog. The
 * views are bound when the dialog is created and unbound in onDismiss. Two static helpers, one for
 * the feedback email and one for the store page, can also be called without showing the dialog.
 */
package com.valvorix.video.uimodule.feedback;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseDialogFragment;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.StringUtils;

public class RatingDialog extends BaseDialogFragment {
  /**
   * Used as the fragment-manager tag in showAllowingStateLoss.
   */
  private static final String TAG = "RatingFragment";
  private Context mContext;
  private AlertDialog mDialog;
  @BindView(R.id.rating_bar)
  RatingBar mRatingBar;
  @BindView(R.id.rating_title)
  TextView mRatingTitleTV;
  @BindView(R.id.rating_description)
  TextView mRatingDescriptionTV;
  private float mRating;
  private Unbinder mUnbinder;

  /**
   * commitAllowingStateLoss lets this run after the host has saved its state without throwing, but
   * the added dialog can then be lost if the host is restored.
   */
  public static void showAllowingStateLoss(Context context, FragmentManager manager) {
    RatingDialog dialog = new RatingDialog();
    manager.beginTransaction().add(dialog, TAG).commitAllowingStateLoss();
  }

  public static void launchFeedbackEmailPage(Context context) {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    // A bare "mailto:" with ACTION_SENDTO limits resolution to email apps. The recipient, subject
    // and body come from the extras below.
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string
        .feedback_email) });
    intent.putExtra(Intent.EXTRA_SUBJECT,
        context.getString(R.string.feedback_subject));
    intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string
        .feedback_predefined_content));

    Intent chooser = null;
    // The resolveActivity check means startActivity is only reached when some app can take the
    // intent. Otherwise a toast is shown instead of an ActivityNotFoundException.
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      chooser = Intent.createChooser(intent,
          context.getString(R.string.text_title_sending_email));
    }
    if (chooser != null) {
      context.startActivity(chooser);
    } else {
      Toast.makeText(context,
          context.getString(R.string.message_error_no_email_client), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // onCreateDialog and showDialog build from mContext, so they depend on onAttach having run
    // first, which the fragment lifecycle ensures.
    mContext = context;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

    // Inflated with a null root because the AlertDialog supplies the parent once setView is
    // applied.
    ViewGroup container = (ViewGroup) LayoutInflater.from(mContext)
        .inflate(R.layout.dialog_rating, null);
    builder.setView(container);

    // Turning off clipping lets child views draw past the container's bounds and padding.
    container.setClipChildren(false);
    container.setClipToPadding(false);
    mUnbinder = ButterKnife.bind(this, container);
    // The listener closes the rating dialog before branching. Example: a rating of 3.0 goes to
    // FeedbackActivity, while 3.5 opens the store prompt.
    mRatingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
      dismiss();
      mRating = rating;
      if (mRating <= 3) {
        startFeedbackActivity();
        dismiss();
      } else {
        showRatingUsButton();
      }
    });

    mDialog = builder.create();
    // A transparent window background lets the inflated layout's own background show instead of
    // the default dialog frame.
    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return mDialog;
  }

  private void startFeedbackActivity() {
    FeedbackActivity.show(mContext);
  }

  private void showRatingUsButton() {
    showDialog();
  }

  private void showDialog() {
    // The builder uses getActivity() rather than mContext. The title is the store-prompt text, a
    // space, the app name and "?" joined by StringUtils.appendCharactor.
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(StringUtils.appendCharactor(
        getString(R.string.text_dialog_market_title), " ", getString(R.string.app_name), "?"));
    builder.setMessage(getString(R.string.text_dialog_market_message));
    // A null listener means the negative button only closes the dialog.
    builder.setNegativeButton(getString(R.string.text_dialog_market_negative), null);
    builder.setPositiveButton(getString(R.string.text_dialog_market_positive),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface di, int which) {
            di.dismiss();
            jumpToMarketDetailPage(mContext);
          }
        });
    builder.show();
  }

  public static void jumpToMarketDetailPage(Context context) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.example.videoplayer"));
    try {
      context.startActivity(intent);
      PreferenceUtils.saveBooleanConfig(context, "is_market", true);
    } catch (ActivityNotFoundException ex) {
      Toast.makeText(context, context.getString(R.string.text_no_market),Toast
          .LENGTH_SHORT).show();
    }
  }

  @Override
  public void onDismiss(DialogInterface di) {
    super.onDismiss(di);
    // mUnbinder stays null if the dialog was dismissed before onCreateDialog bound the views.
    // unbind throws on a second call, so this relies on one dismiss per bind.
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
  }
}
