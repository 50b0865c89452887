/*
 * Shows a side dialog of subtitle settings: an on/off switch, a top/bottom position choice, a
 * language label that opens LanguagesFragment, and minus/plus buttons that shift the subtitle
 * timeline. The Subtitle passed to show arrives as an argument. setupDialog applies its local
 * settings to the views before the change listeners are attached. Each user change goes to an
 * OnSubtitleChangeListener found in onAttach from the parent fragment or activity. Holding a
 * timeline button repeats steps through a Handler and the Updater runnable until the touch ends.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.qualevia.watchme.player.subtitle.SubtitlePosition;
import com.jaldevex.me.commons.util.CompatUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Subtitle;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.List;

public class SubtitleSettingFragment extends DialogFragment {
    public static final String TAG = "SubtitleSettingFragment";
    private static final String EXTRA_SUBTITLE_SETTINGS = "extra_subtitle";
    private static final long REPEAT_DELAY = 100L; //in ms

    @BindView(R.id.subtitle_switch)
    CheckBox mSubtitleSwitch;
    @BindView(R.id.subtitle_position_setting)
    RadioGroup mRadioGroup;
    @BindView(R.id.subtitle_language)
    TextView mLanguageTV;

    private Subtitle mSubtitle;
    private List<Subtitle.Remote> mLanguages;
    /**
     * Index in mLanguages of the language whose code matches the saved local code, or -1 when none
     * does.
     */
    private int mSelectPosition;
    private OnSubtitleChangeListener mOnSubtitleChangeListener;
    private Context mContext;

    /**
     * Set by a long press and cleared when the touch ends or is cancelled; while one is set,
     * Updater keeps stepping the offset.
     */
    private boolean mAutoIncrease;
    private boolean mAutoDecrease;
    /**
     * Running offset in milliseconds; it starts from the saved setting, and each step adds or
     * subtracts DEFAULT_OFFSET_STEP_IN_MILLS.
     */
    private int mTimelineOffset;
    private static final int DEFAULT_OFFSET_STEP_IN_MILLS = 500;

    private final Handler mUpdaterHandler = new Handler();
    private final Updater mUpdater = new Updater();

    private final RadioGroup.OnCheckedChangeListener mOnSubtitlePositionChangedListener = (radioGroup, checkedId) -> {
        LogUtils.LOGD(getClass().getSimpleName(), "checked " + checkedId);
        // Unknown ids fall to default; clearCheck reports -1 here, so turning subtitles off sends
        // no position change.
        switch (checkedId) {
            case R.id.subtitle_position_top:
                if (mOnSubtitleChangeListener != null) {
                    mOnSubtitleChangeListener.onSubtitlePositionChanged(Gravity.TOP);
                }
                break;
            case R.id.subtitle_position_bottom:
                if (mOnSubtitleChangeListener != null) {
                    mOnSubtitleChangeListener.onSubtitlePositionChanged(Gravity.BOTTOM);
                }
                break;
            default:
                break;
        }
    };


    private final CompoundButton.OnCheckedChangeListener mOnSubtitleSwitchListener =
            (compoundButton, isChecked) -> {
                // The radio buttons follow the switch: on re-checks the saved position, off clears
                // the selection.
                updatePositionCheckState(mSubtitle.getLocal().getPosition(), isChecked);
                if (mOnSubtitleChangeListener != null) {
                    mOnSubtitleChangeListener.onSubtitleToggle(isChecked);
                }
            };

    private final AdapterView.OnItemSelectedListener mOnLanguageSelectedListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (mOnSubtitleChangeListener != null) {
                        // Position i indexes mLanguages directly, so this assumes the adapter rows
                        // follow mLanguages order.
                        Subtitle.Remote language = mLanguages.get(i);
                        mOnSubtitleChangeListener.onSubtitleLanguageChanged(language);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) { }
            };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // If the parent does not implement the listener, the cast throws and the activity is
            // used instead. A null parent casts to null without throwing, which leaves no
            // listener, so changes are not reported.
            mOnSubtitleChangeListener = (OnSubtitleChangeListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
            mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mSubtitle = arguments.getParcelable(EXTRA_SUBTITLE_SETTINGS);
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new SizableDialog(getContext(), R.style.AppTheme_Dialog_Side_Player);
        // Hides the status bar through the decor view while the dialog shows, only when
        // CompatUtil.IS_ANDROID_J_LATER is set.
        if (CompatUtil.IS_ANDROID_J_LATER) {
            final int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        return dialog;
    }

    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_subtitle_setting, null);
        dialog.setContentView(rootView);
        ButterKnife.bind(this, rootView);

        // mSubtitle comes from the arguments and must be non-null here, with non-null getLanguages
        // and getLocal.
        mLanguages = mSubtitle.getLanguages();
        mSelectPosition = getSelectPosition();

        // show local settings
        int position = mSubtitle.getLocal().getPosition();
        boolean subtitleOn = mSubtitle.getLocal().subtitleOn;
        if (!subtitleOn) {
            // When subtitles are on but no language code matches, the label keeps the text from
            // the layout.
            mLanguageTV.setText(getString(R.string.text_subtitle_turn_on));
        } else if (mSelectPosition != -1) {
            mLanguageTV.setText(mLanguages.get(mSelectPosition).languageName);
        }

        // listeners are attached after the initial state is applied
        mSubtitleSwitch.setChecked(subtitleOn);
        // post defers registration until the view runs its queued actions, so the setChecked call
        // above never reaches the listener.
        mSubtitleSwitch.post(() -> mSubtitleSwitch.setOnCheckedChangeListener(mOnSubtitleSwitchListener));
        updatePositionCheckState(position, subtitleOn);
        mRadioGroup.post(() -> mRadioGroup.setOnCheckedChangeListener(mOnSubtitlePositionChangedListener));

        mTimelineOffset = mSubtitle.getLocal().timelineOffsetInMs;
    }

    @OnClick(R.id.subtitle_language)
    public void onChangeLanguage() {
        // Passes the current language name, or null when none matched, so LanguagesFragment can
        // preselect its row.
        String selectedLanguage = mSelectPosition != -1 ? mLanguages.get(mSelectPosition).languageName : null;
        // Added to the same fragment manager as this dialog, so it finds its listener from the
        // same parent fragment or activity; this dialog closes as the list opens.
        LanguagesFragment.showAllowingStateLoss(mLanguages, mSubtitle.getLocal().subtitleOn, selectedLanguage, getFragmentManager());
        dismiss();
    }

    public void updatePositionCheckState(int position, boolean enabled) {
        LogUtils.LOGD(getClass().getSimpleName(), "position " + position);
        if (enabled) {
            // Any position other than Gravity.TOP checks the bottom button.
            mRadioGroup.check((position == Gravity.TOP)
                    ? R.id.subtitle_position_top : R.id.subtitle_position_bottom);
        } else {
            mRadioGroup.clearCheck();
        }

    }

    /**
     * Implemented by the parent fragment or activity that hosts these dialogs; LanguagesFragment
     * reports through the same interface.
     */
    public interface OnSubtitleChangeListener {

        void onSubtitlePositionChanged(@SubtitlePosition int position);

        void onSubtitleLanguageChanged(Subtitle.Remote language);

        void onSubtitleToggle(boolean on);

        void onSubtitleTimelineAdjust(int offsetInMs);
    }

    private static class SubtitleAdapter extends ArrayAdapter<Subtitle.Remote> {

        public SubtitleAdapter(Context context, List<Subtitle.Remote> subtitles) {
            // Resource id 0 is passed because getView and getDropDownView both inflate their own
            // layouts.
            super(context, 0, subtitles);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            Subtitle.Remote subtitle = getItem(position);
            View rootView = convertView;
            if (convertView == null) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(
                        android.R.layout.simple_spinner_dropdown_item, parent, false);
            }

            // An empty name leaves the row text unchanged.
            if (!TextUtils.isEmpty(subtitle.languageName)) {
                ((CheckedTextView) rootView).setText(subtitle.languageName);
            }
            return rootView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rootView = convertView;
            if (convertView == null) {
                rootView = LayoutInflater.from(parent.getContext()).inflate(
                        android.R.layout.simple_spinner_item, parent, false);
            }

            Subtitle.Remote subtitle = getItem(position);
            TextView text = (TextView) rootView;
            text.setTextColor(CompatUtil.getColor(parent.getContext(), R.color.blue));
            if (!TextUtils.isEmpty(subtitle.languageName)) {
                text.setText(subtitle.languageName);
            }
            return rootView;
        }
    }


    private int getSelectPosition() {
        int position = -1;
        for (Subtitle.Remote subtitle : mLanguages) {
            // The first match by languageCode wins, and TextUtils.equals treats two null codes as
            // equal. Example: languages [en, fr] with saved code fr give 1.
            if (TextUtils.equals(subtitle.languageCode, mSubtitle.getLocal().languageCode)) {
                position = mLanguages.indexOf(subtitle);
                break;
            }
        }
        return position;
    }

    @OnLongClick({R.id.timeline_minus, R.id.timeline_plus})
    public boolean onAdjustLongPressed(View view) {
        switch (view.getId()) {
            case R.id.timeline_minus:
                mAutoDecrease = true;
                break;

            case R.id.timeline_plus:
                mAutoIncrease = true;
                break;
            default:
        }

        // The first repeat comes after REPEAT_DELAY, and Updater then reschedules itself at the
        // same interval.
        mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
        // Returning true consumes the long press, so the click handler does not add another step
        // on release.
        return true;
    }

    private class Updater implements Runnable {

        @Override
        public void run() {
            // Example: holding plus from offset 0 reports 500, 1000, 1500 and so on, every 100 ms
            // until release.
            if (mAutoIncrease) {
                adjust(true);
                mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
            } else if (mAutoDecrease) {
                adjust(false);
                mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
            }
        }
    }

    private void adjust(boolean increase) {
        // The listener receives the running total, not the step: from 1000, one minus tap reports
        // 500. Nothing bounds the value, so it can go negative.
        mTimelineOffset += increase ? DEFAULT_OFFSET_STEP_IN_MILLS : -DEFAULT_OFFSET_STEP_IN_MILLS;
        if (mOnSubtitleChangeListener != null) {
            mOnSubtitleChangeListener.onSubtitleTimelineAdjust(mTimelineOffset);
        }
    }

    @OnClick({R.id.timeline_minus, R.id.timeline_plus})
    public void onAdjustTimelineClicked(View view) {
        boolean increase;
        switch (view.getId()) {
            case R.id.timeline_minus:
                increase = false;
                break;
            case R.id.timeline_plus:
                increase = true;
                break;
            // Any other id counts as a decrease.
            default:
                increase = false;
        }
        adjust(increase);
    }

    @OnTouch({R.id.timeline_minus, R.id.timeline_plus})
    public boolean onAdjustTouched(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Clearing both flags makes the next Updater run do nothing and not reschedule.
            if (mAutoIncrease || mAutoDecrease) {
                mAutoIncrease = false;
                mAutoDecrease = false;
            }
        }
        // Returning false leaves the event unconsumed, so the normal click and long-click handling
        // still run.
        return false;
    }

    public static void show(Subtitle subtitle, FragmentManager fm) {
        DialogFragment fragment = new SubtitleSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SUBTITLE_SETTINGS, subtitle);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss adds the dialog even after the host saved its state, so it may
        // not be restored.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }
}
