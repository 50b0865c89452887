/*
 * Lets the user pick the app language from LocaleHelper.APP_LANGUAGES in a single-choice list. The
 * current locale code is matched against each entry's country to pre-check a row, and tapping a
 * row only records that row's country in mNewCountryCode. Save either finishes at once or calls
 * LocaleHelper.setLocale. The activity closes when the locale preference changes, through a
 * listener registered in onCreate and removed in onDestroy.
 */
package com.valvorix.video.uimodule.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @BindView(R.id.list_view)
    ListView mListView;

    private String mCurrentCountryCode;
    private String mNewCountryCode;
    private SharedPreferences mSharedPreference;
    private ArrayAdapter<Locale> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getString(R.string.text_title_app_language), Gravity.CENTER);

        mSharedPreference = PreferenceUtils.getSharedPreferences(this);
        // This value is compared with Locale.getCountry() of each entry, both for the initial
        // check and when saving.
        mCurrentCountryCode = LocaleHelper.localeLanguageCode(this);

        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        List<Locale> locales = LocaleHelper.APP_LANGUAGES;
        mAdapter = new LanguageAdapter(this, R.layout.list_item_checkable, locales);
        mListView.setAdapter(mAdapter);
        // extractSelected falls back to 0, so the first row is checked when nothing matches.
        mListView.setItemChecked(extractSelected(locales), true);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mSharedPreference.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Returns the position of the first entry whose country equals mCurrentCountryCode, so a match
     * on the third entry gives 2. With no match it returns 0.
     */
    private int extractSelected(List<Locale> locales) {
        for (Locale locale : locales) {
            if (TextUtils.equals(mCurrentCountryCode, locale.getCountry())) {
                // indexOf returns the first equal locale's position, which is the loop position
                // unless the list holds duplicates.
                return locales.indexOf(locale);
            }
        }

        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_language, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the finished activity gets
        // no more preference callbacks.
        mSharedPreference.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the save action is handled here, and all other items go to the base class.
        if (item.getItemId() != R.id.action_save) {
            return super.onOptionsItemSelected(item);
        }

        // Without a new selection, or with the language in use, Save just closes the screen. Otherwise setLocale applies it and
        // the preference listener finishes the activity.
        if (TextUtils.isEmpty(mNewCountryCode)
                || (TextUtils.equals(mCurrentCountryCode, mNewCountryCode)
                || TextUtils.isEmpty(mNewCountryCode))) {
            finish();
        } else {
            LocaleHelper.setLocale(this, mNewCountryCode, true);
        }

        return true;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return false;
    }

    @Override
    protected Fragment onCreatePane() {
        return null;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any other preference change is ignored; only the locale key closes the screen.
        if (TextUtils.equals(key, getString(R.string.pref_key_locale))) {
            finish();
        }
    }

    private final AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The choice is only remembered, and nothing is applied until Save.
            mNewCountryCode = mAdapter.getItem(position).getCountry();
        }
    };

    public static void show(Context context) {
        // The analytics event is sent on every call, before the activity starts.
        WMAnalytics.trackWithGA(context,
                context.getString(R.string.ga_category_settings),
                context.getString(R.string.ga_event_change_system_language),
                null);
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Renders each locale as a checkable row. The layout id is kept for getView, and super gets 0
     * because this adapter inflates rows itself.
     */
    static class LanguageAdapter extends ArrayAdapter<Locale> {
        private final Context mContext;
        private final int mResource;

        public LanguageAdapter(Context context, int resource, List<Locale> objects) {
            super(context, 0, objects);
            mContext = context;
            mResource = resource;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Locale locale = getItem(position);
            if (convertView == null) {
                // Recycled rows are reused, and a row is inflated only when the list has none to
                // hand over.
                convertView = LayoutInflater.from(getContext()).inflate(mResource, parent, false);
            }

            // Rows whose layout is not a CheckedTextView get no text.
            if (convertView instanceof CheckedTextView) {
                CheckedTextView checkedTextView = (CheckedTextView) convertView;
                // The two Chinese variants are matched by country and take their labels from
                // string resources. Any other locale names itself in its own language, so
                // Locale.FRANCE shows "français (France)".
                if (TextUtils.equals(locale.getCountry(), Locale.PRC.getCountry())) {
                    checkedTextView.setText(mContext.getString(R.string.text_language_spl_chinese));
                } else if (TextUtils.equals(locale.getCountry(), Locale.TRADITIONAL_CHINESE.getCountry())) {
                    checkedTextView.setText(mContext.getString(R.string.text_language_traditional_chinese));
                } else {
                    checkedTextView.setText(locale.getDisplayName(locale));
                }
            }

            return convertView;
        }
    }
}
