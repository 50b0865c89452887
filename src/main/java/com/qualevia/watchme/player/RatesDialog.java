/*
 * Shows a side panel listing the available playback rates of a video, highlights the one whose
 * source URL matches the current URL, and reports the user's pick. Callers build it with
 * newInstance, which stores the rate list and the current URL in the fragment arguments. onCreate
 * reads them back, onCreateDialog sizes the window, and init fills the list through RatesAdapter.
 * Tapping a row calls the OnRateSelectedListener only when that row's URL differs from the current
 * one, and then dismisses the panel.
 */
package com.qualevia.watchme.player;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.mactv.watchmee.android.player.R;
import com.jaldevex.me.commons.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RatesDialog extends DialogFragment {
  public static final String TAG = "SelectRateFragment";
  private static final String EXTRA_RATES = "available_rates";
  private static final String EXTRA_CURRENT_RATE_URL = "current_rate";
  private ListView mRateListView;
  private ArrayList<MediaRate> mRates;
  private String mCurrentRateUrl;
  private OnRateSelectedListener mOnRateSelectedListener;
  private Context mContext;

  public RatesDialog() {
  }

  /**
   * The rates must really be an ArrayList of Parcelable MediaRate items, because the list is cast
   * to ArrayList before it is stored; any other List type fails here with a ClassCastException.
   */
  public static RatesDialog newInstance(List<MediaRate> rates, String currentRateUrl) {
    RatesDialog dialog = new RatesDialog();
    Bundle args = new Bundle();
    args.putParcelableArrayList(
        EXTRA_RATES, (ArrayList<? extends Parcelable>) rates);
    args.putString(EXTRA_CURRENT_RATE_URL, currentRateUrl);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    mContext = context;
  }

  /**
   * The listener is kept only in this field and is not put into the arguments, so it has to be set
   * again on any new instance of the fragment.
   */
  public void setOnRateSelectedListener(OnRateSelectedListener onRateSelectedListener) {
    mOnRateSelectedListener = onRateSelectedListener;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    try {
      mRates = bundle.getParcelableArrayList(EXTRA_RATES);
      mCurrentRateUrl = bundle.getString(EXTRA_CURRENT_RATE_URL);
    } catch (Exception e) {
      throw new NullPointerException("Video rate have not been passed");
    }
    Timber.d("current rate " + mCurrentRateUrl);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(mContext, R.style.WMEVP_App_Dialog_Rates);
    Window window = dialog.getWindow();
    // The width is 240 passed through DensityUtil.dip2px, and the height fills the screen. With
    // top-right gravity and the zero x and y offsets below, the panel sits flush against the right
    // edge.
    window.setLayout(DensityUtil.dip2px(mContext, 240), WindowManager.LayoutParams.MATCH_PARENT);
    window.setGravity(Gravity.RIGHT|Gravity.TOP);
    WindowManager.LayoutParams windowParams = window.getAttributes();
    windowParams.x = 0;
    windowParams.y = 0;
    window.setAttributes(windowParams);

    dialog.setCancelable(true);
    // No dimming is applied, so the content behind the panel stays fully visible.
    window.setDimAmount(0f);
    dialog.setCanceledOnTouchOutside(true);
    init(dialog);
    return dialog;
  }

  private void init(Dialog dialog) {
    // The view is inflated without a parent because the dialog becomes its parent in
    // setContentView. A tap on the root view itself, outside the list rows, closes the panel.
    View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_wmevp_select_rate, null);
    root.setOnClickListener(v->dismiss());
    dialog.setContentView(root);
    mRateListView = root.findViewById(R.id.list_view);
    mRateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    RatesAdapter ratesAdapter = new RatesAdapter(mContext, mRates, mCurrentRateUrl);
    mRateListView.setAdapter(ratesAdapter);
    mRateListView.setOnItemClickListener((parent, v, position, id) -> {
      MediaRate selectedRate = mRates.get(position);
      // Example: with current URL A, tapping the row for A only dismisses, while tapping the row
      // for B calls the listener with B and then dismisses. TextUtils.equals treats two nulls as
      // equal.
      if (!TextUtils.equals(mCurrentRateUrl, selectedRate.getSourceUrl())
          && mOnRateSelectedListener != null) {
        mOnRateSelectedListener.onRateSelected(selectedRate);
      }
      dismiss();
    });
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    dismiss();
  }

  public interface OnRateSelectedListener {
    void onRateSelected(MediaRate rate);
  }

  /**
   * Shares the dialog's rate list. mSourceUrl marks the current rate, which is drawn in blue with
   * its checkmark; every other rate is drawn in white without one.
   */
  private static class RatesAdapter extends ArrayAdapter<MediaRate> {
    private final String mSourceUrl;
    private final int mSelectedColor;
    private final int mNormalColor;

    public RatesAdapter(@NonNull Context context, @NonNull List<MediaRate> rates, String sourceUrl) {
      super(context, R.layout.wmevp_list_item_simple_60dp, rates);
      mSourceUrl = sourceUrl;
      mSelectedColor = ContextCompat.getColor(context, R.color.blue);
      mNormalColor = ContextCompat.getColor(context, R.color.white_primary);
    }

    @Override @NonNull public View getView(int position, @Nullable View convertView,
        @NonNull ViewGroup parent) {
      Context context = parent.getContext();
      View rateView;
      if (convertView == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        rateView = inflater.inflate(R.layout.wmevp_list_item_simple_60dp, parent, false);
      } else {
        rateView = convertView;
      }

      TextView tvRate = rateView.findViewById(R.id.rate);
      ImageView ivSelected = rateView.findViewById(R.id.rate_checkmark);
      MediaRate rate = getItem(position);
      tvRate.setText(rate.getRateName());
      tvRate.setSelected(TextUtils.equals(rate.getSourceUrl(), mSourceUrl));
      // Recycled rows still carry the previous row's colour and checkmark, which is why both
      // branches reset the colour and the checkmark visibility.
      if (tvRate.isSelected()) {
        tvRate.setTextColor(mSelectedColor);
        ivSelected.setVisibility(View.VISIBLE);
      } else {
        tvRate.setTextColor(mNormalColor);
        ivSelected.setVisibility(View.INVISIBLE);
      }
      return rateView;
    }
  }
}
