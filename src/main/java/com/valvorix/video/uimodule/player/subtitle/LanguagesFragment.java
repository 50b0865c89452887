/*
 * Shows a side dialog of subtitle languages as single-choice rows and reports the tapped row to a
 * subtitle change listener. The listener comes from the parent fragment or, failing that, the
 * activity. The language list, the on/off state and the current language name arrive as fragment
 * arguments and are read in onCreate, then drive onCreateDialog. When subtitles are on, a turn-off
 * row comes first, so convertLanguagesToStrings keeps mShownLanguages in step with the rows after
 * it and the click handler shifts the index back by one.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jaldevex.me.commons.util.DensityUtil;
import com.valvorix.video.R;
import com.valvorix.video.model.vo.Subtitle;

import java.util.ArrayList;
import java.util.List;

public class LanguagesFragment extends DialogFragment {
    private static final String TAG = "LanguagesFragment";
    private static final String EXTRA_LANGUAGES = "languages";
    private static final String EXTRA_SUBTITLE_ON = "is_subtitle_on";
    private static final String EXTRA_SELECTED_LANGUAGE = "selected_language";

    private ArrayList<Subtitle.Remote> mLanguages;
    private boolean mIsSubtitleOn;
    private String mSelectedLanguage;
    private SubtitleSettingFragment.OnSubtitleChangeListener mOnSubtitleChangeListener;
    private Context mContext;
    /**
     * Row index of the current language, counting the leading turn-off row; stays -1 when no shown
     * language name matches.
     */
    private int mSelectedPosition = -1;
    /**
     * Languages in dialog row order, without the turn-off row; rebuilt on each
     * convertLanguagesToStrings call.
     */
    private final List<Subtitle.Remote> mShownLanguages = new ArrayList<>();

    public static void showAllowingStateLoss(List<Subtitle.Remote> languages,
                                             boolean isSubtitleOn,
                                             String selectedLanguage,
                                             FragmentManager fm) {
        LanguagesFragment fragment = new LanguagesFragment();
        Bundle bundle = new Bundle();
        // The cast requires languages to be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList(EXTRA_LANGUAGES, (ArrayList<? extends Parcelable>) languages);
        bundle.putBoolean(EXTRA_SUBTITLE_ON, isSubtitleOn);
        bundle.putString(EXTRA_SELECTED_LANGUAGE, selectedLanguage);
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the host saved its state, so
        // the dialog may not be restored.
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            // If the parent fragment does not implement the listener, the cast throws and the
            // activity is used instead. A null parent casts to null without throwing, which leaves
            // the listener null, and then the click handler does nothing.
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getParentFragment();
        } catch (Exception e) {
            e.printStackTrace();
            mOnSubtitleChangeListener = (SubtitleSettingFragment.OnSubtitleChangeListener) getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mLanguages = arguments.getParcelableArrayList(EXTRA_LANGUAGES);
            mIsSubtitleOn = arguments.getBoolean(EXTRA_SUBTITLE_ON);
            mSelectedLanguage = arguments.getString(EXTRA_SELECTED_LANGUAGE);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Java evaluates arguments left to right, so convertLanguagesToStrings sets
        // mSelectedPosition before it is read as the checked item; with subtitles off no row is
        // preselected. Example: subtitles on, languages en and fr, selected fr gives rows [turn
        // off, en, fr] with row 2 checked.
        AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.AppTheme_Dialog_Side_Player)
                .setTitle(R.string.text_subtitle_language)
                .setSingleChoiceItems(convertLanguagesToStrings(),
                        (mIsSubtitleOn ? mSelectedPosition : -1),
                        (DialogInterface dialog1, int which) -> {
                            if (mOnSubtitleChangeListener != null) {
                                if (mIsSubtitleOn) {
                                    // When subtitles are on, row 0 turns subtitles off and row n
                                    // maps to language n-1. For example, tapping row 2 picks
                                    // mShownLanguages.get(1).
                                    int position = which - 1;
                                    if (which == 0) {
                                        mOnSubtitleChangeListener.onSubtitleToggle(false);
                                        dialog1.dismiss();
                                        return;
                                    }
                                    which = position;
                                }
                                // With subtitles off there is no turn-off row, so which indexes
                                // mShownLanguages directly.
                                mOnSubtitleChangeListener.onSubtitleLanguageChanged(mShownLanguages.get(which));
                                dialog1.dismiss();
                            }
                        }).create();

        updateWindowSize(dialog);
        return dialog;
    }

    public void updateWindowSize(AlertDialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Half the screen width and full height, pinned to the top-right corner with zero offset,
        // so the dialog sits as a side panel.
        int width = DensityUtil.getWidthInPx(getContext()) / 2;
        window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
    }

    private String[] convertLanguagesToStrings() {
        List<String> result = new ArrayList<>();
        // Cleared first so repeated calls do not append duplicates and break the row-to-language
        // alignment.
        mShownLanguages.clear();

        if (mIsSubtitleOn) {
            result.add(0, mContext.getString(R.string.text_subtitle_turn_off));
        }
        for (Subtitle.Remote language : mLanguages) {
            // Languages without a name are left out of both lists, so the rows and mShownLanguages
            // stay in step.
            if (!TextUtils.isEmpty(language.languageName)) {
                if (TextUtils.equals(language.languageName, mSelectedLanguage)) {
                    // Read before the add, so it is the new row's index, already shifted by one
                    // when the turn-off row exists.
                    mSelectedPosition = result.size();
                }
                result.add(language.languageName);
                mShownLanguages.add(language);
            }
        }
        return result.toArray(new String[result.size()]);
    }
}
