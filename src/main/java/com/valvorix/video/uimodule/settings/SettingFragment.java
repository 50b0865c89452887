/*
 * Runs the settings screen. onCreateView binds the layout, sets the Wi-Fi-only switches from saved
 * preferences, hides rows based on package checks, loads a native ad block and logs signing-key
 * hashes. Taps reach onSettingItemClicked, which opens other screens or asks the SignOutContract
 * presenter to sign out, sign in or fetch a share link. The presenter answers through showSignOut,
 * showSignIn, shareUrl or showError. The loading dialog is shown before a share request and
 * dismissed on either answer.
 */
package com.valvorix.video.uimodule.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.twitter.sdk.android.core.TwitterCore;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.WatchMeApplication;
import com.valvorix.video.di.component.DaggerSignOutComponent;
import com.valvorix.video.di.module.SignOutPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.ApiGenerator;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.pretender.util.PackageUtils;
import com.valvorix.video.uimodule.account.SignInActivity;
import com.valvorix.video.uimodule.adv.NativeAdBlockView;
import com.valvorix.video.uimodule.feedback.RatingDialog;
import com.valvorix.video.uimodule.webview.WebViewActivity;
import com.valvorix.video.util.AdConfig;
import com.valvorix.video.util.DeviceUtils;
import com.valvorix.video.util.LocaleHelper;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.ShareUtils;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import timber.log.Timber;

/**
 * Serves as the View of SignOutContract; the presenter built in onCreate holds this fragment and
 * calls back into it.
 */
public class SettingFragment extends BaseFragment implements SignOutContract.View {

    @BindView(R.id.language) TextView mLanguageTV;
    @BindView(R.id.version_tv) TextView mVersionTV;
    @BindView(R.id.download_wifi_only) Switch mDownloadWifiOnly;
    @BindView(R.id.play_wifi_only) Switch mPlayWifiOnly;
    @BindView(R.id.sign_in_out) Button mSignInOutBtn;
    @BindView(R.id.tv_shareapp) TextView mShareAppText;
    @BindView(R.id.tv_rate) TextView mRateText;
    @BindView(R.id.download) View download;
    @BindView(R.id.language_tr) View mLanguageTr;
    @BindView(R.id.copyright) View copyright;
    @BindView(R.id.terms) View terms;
    @BindView(R.id.privacy) View privacy;

    @BindView(R.id.ad_detailbottom) ViewGroup mAdDetailbottom;

    /**
     * Created in loadAdv and released in onDestroyView; the null check there covers a view that
     * was never created.
     */
    private NativeAdBlockView mCustomNativeAdBlockView;

    /**
     * Shown only for the share request and dismissed in shareUrl or showError.
     */
    private CustomDialog loadingDialog;

    private Context mContext;
    private SignOutContract.Presenter mPresenter;
    private View mView;
    /**
     * Taps on the version row since the last device-id toast; it stays between 0 and 9 outside
     * countDownShowingDeviceId.
     */
    private int mDeviceIdCountDown;

    public static Fragment newInstance() {
        return new SettingFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter gets this fragment as its view through SignOutPresenterModule; onCreate
        // runs before onCreateView, so it exists before any click handler can fire.
        mPresenter = DaggerSignOutComponent.builder()
                .applicationComponent(getAppComponent())
                .signOutPresenterModule(new SignOutPresenterModule(this))
                .build()
                .getSignOutPresenter();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before anything below touches a @BindView field, since they are null
        // until then.
        ButterKnife.bind(this, mView);

        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_setting), Gravity.CENTER);

        mVersionTV.setText("1.0.3 pro");

        // The switch listeners are already attached, so setChecked fires onCheckChanged only when
        // the state changes, and that writes the same stored value back.
        mDownloadWifiOnly.setChecked(PreferenceUtils.isDownloadWifiOnly(getContext()));
        mPlayWifiOnly.setChecked(PreferenceUtils.isPlayWifiOnly(getContext()));

        loadingDialog = new CustomDialog(getActivity());

        // initView hides rows first, then loadAdv fills mAdDetailbottom.
        initView();
        loadAdv();
        showHashKey(mContext);
        return mView;
    }

    /**
     * Takes a SHA digest of each signing certificate of this package and logs it in Base64 at
     * debug level; lookup or digest failures are only printed, and nothing is returned.
     */
    public void showHashKey(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Timber.d("KeyHash--%s", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    private void loadAdv() {
        // The ad block fills mAdDetailbottom using the SETTING placement options; 50 is passed to
        // NativeAdBlockView unchanged.
        mCustomNativeAdBlockView = new NativeAdBlockView(mContext, mAdDetailbottom,
                AdConfig.getConfigOption(mContext, AdConfig.AdLocal.SETTING), 50);
        mCustomNativeAdBlockView.loadAdv();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The ad block is shut down each time the view is torn down, not only when the activity
        // ends.
        if (mCustomNativeAdBlockView != null) {
            mCustomNativeAdBlockView.onActivityDestroy();
        }
    }

    private void initView() {
        // Both the switch and the download row are hidden, so neither can be tapped.
        if (PackageUtils.hideDownload(mContext)) {
            mDownloadWifiOnly.setVisibility(View.GONE);
            download.setVisibility(View.GONE);
        }
        if (PackageUtils.isKubo123()) {
            mLanguageTr.setVisibility(View.GONE);
            copyright.setVisibility(View.GONE);
            terms.setVisibility(View.GONE);
            privacy.setVisibility(View.GONE);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Running in onStart rather than onCreateView means a language or sign-in change made on
        // another screen shows on return.
        updateShowingLanguage();
        if (UserRepository.isUserSignIn(getContext())) {
            mSignInOutBtn.setVisibility(View.VISIBLE);
            mSignInOutBtn.setText(R.string.text_button_sign_out);
        } else {
            // When signed out, the button is hidden entirely rather than relabelled as sign in.
            mSignInOutBtn.setVisibility(View.GONE);
        }
    }

    private void updateShowingLanguage() {
        Locale currentLocale = LocaleHelper.getCurrentLocale(mContext);
        // Only the country is compared: a CN locale shows the simplified Chinese label and a TW
        // locale the traditional one. Any other locale shows its own name in its own language; for
        // example, Locale("fr","FR") gives "français (France)".
        if (TextUtils.equals(currentLocale.getCountry(), Locale.PRC.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_spl_chinese));
        } else if (TextUtils.equals(currentLocale.getCountry(),
                Locale.TRADITIONAL_CHINESE.getCountry())) {
            mLanguageTV.setText(mContext.getString(R.string.text_language_traditional_chinese));
        } else {
            mLanguageTV.setText(currentLocale.getDisplayName(currentLocale));
        }
    }

    @OnClick(
            {
                    R.id.language, R.id.sign_in_out, R.id.tv_rate, R.id.tv_shareapp, R.id.feedback_tv,
                    R.id.version_tr, R.id.copyright, R.id.terms, R.id.privacy, R.id.download
            })
    public void onSettingItemClicked(View view) {
        switch (view.getId()) {
        case R.id.language: {
            jumpToLanguage();
            break;
        }
        case R.id.version_tr: {
            countDownShowingDeviceId();
            break;
        }
        case R.id.sign_in_out: {
            WMAnalytics.trackWithGA(mContext, mContext.getString(R.string.ga_category_login),
                    mContext.getString(R.string.ga_event_sign_out), null);
            // The presenter checks the sign-in state itself and answers with showSignOut,
            // showSignIn or showError.
            mPresenter.requestSignOutOrIn();
            break;
        }
        case R.id.tv_shareapp:
            // The dialog is dismissed in shareUrl, or in showError when the request fails.
            loadingDialog.show();
            // The cached user's token goes with the share request, and the presenter passes it to
            // the repository unchanged.
            String userToken = UserRepository.getGlobalCachedUser(mContext).getUserToken();
            mPresenter.shareAppToFriends(userToken);
            break;
        case R.id.tv_rate:
            // The hosting context must be a BaseActivity, or the cast throws ClassCastException.
            RatingDialog.showAllowingStateLoss(mContext,
                    ((BaseActivity) mContext).getSupportFragmentManager());
            break;
        case R.id.feedback_tv:
            RatingDialog.launchFeedbackEmailPage(mContext);
            break;
        case R.id.copyright: {
            // Each legal page URL is a string resource whose format slot is filled with
            // ApiGenerator.BASE_URL_EPG.
            WebViewActivity
                    .show(mContext, String.format(mContext.getString(R.string.copyright_url), ApiGenerator.BASE_URL_EPG));
            break;
        }
        case R.id.download: {
            startActivity(new Intent(getActivity(), DownloadSettingActivity.class));
            break;
        }
        case R.id.privacy: {
            WebViewActivity
                    .show(mContext, String.format(mContext.getString(R.string.privacy_url), ApiGenerator.BASE_URL_EPG));
            break;
        }
        case R.id.terms: {
            WebViewActivity.show(mContext, String.format(mContext.getString(R.string.terms_url), ApiGenerator.BASE_URL_EPG));
            break;
        }
        default:
            break;
        }
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes the host only for request code 1 with RESULT_OK and the extra
        // activity_for_result set to true; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1 && data
                .getBooleanExtra("activity_for_result", false)) {
            getActivity().finish();
        }
    }

    private void jumpToLanguage() {
        LanguageActivity.show(mContext);
    }

    // The device id is shown after ten taps on the version row
    private void countDownShowingDeviceId() {
        // Example: after nine taps the count is 9; the tenth tap makes it 10, shows the toast and
        // resets it to 0, so the twentieth tap shows the toast again.
        mDeviceIdCountDown++;
        if (mDeviceIdCountDown == 10) {
            NoticeUtil.toastLong(mContext, String
                    .format(mContext.getString(R.string.formatter_deviceid),
                            DeviceUtils.androidId(mContext)));
            mDeviceIdCountDown = 0;
        }
    }

    @OnCheckedChanged({R.id.download_wifi_only, R.id.play_wifi_only})
    public void onCheckChanged(CompoundButton buttonView, boolean isChecked) {

        // Both switches share this handler, so it dispatches on the view id; any other id does
        // nothing.
        switch (buttonView.getId()) {
        case R.id.download_wifi_only: {
            PreferenceUtils.saveDownloadPref(getContext(), isChecked);
            break;
        }
        case R.id.play_wifi_only: {
            PreferenceUtils.savePlayPref(getContext(), isChecked);
            break;
        }
        }
    }

    /**
     * Runs after the server sign-out succeeds and clears the Facebook, Twitter and Google sessions
     * in that order. An exception in one skips the ones after it, but the finally block still
     * relabels the button and closes the host.
     */
    @Override public void showSignOut() {
        try {
            signOutFacebook();
            signOutTwitter();
            signOutGoogle();
        } catch (Exception e) {
            // Failures of the third-party sign-outs are ignored
        } finally {
            mSignInOutBtn.setText(R.string.text_button_sign_in);
            // getActivity returns null once the fragment is detached, and the sign-out callback
            // can arrive after that.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    private void signOutFacebook() {
        LoginManager.getInstance().logOut();
    }

    private void signOutTwitter() {
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    private void signOutGoogle() {
        // The options ask for email, id, an id token for the server client id, and profile. The
        // completion listener is empty, so closing the screen does not wait for Google's sign-out.
        GoogleSignInOptions gso =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                        .requestId()
                        .requestIdToken(getString(R.string.google_server_client_id))
                        .requestProfile()
                        .build();
        GoogleSignIn.getClient(mContext, gso).signOut().addOnCompleteListener(task -> {
        });
    }

    @Override public void showSignIn() {
        // Replaces this screen with SignInActivity by finishing the host after the start.
        startActivity(new Intent(mContext, SignInActivity.class));
        getActivity().finish();
    }

    /**
     * The fragment counts as inactive whenever it is not added to an activity.
     */
    @Override public boolean isInactive() {
        return !isAdded();
    }

    @Override public void showError(Error error) {
        // Dismissing first means a failed share request never leaves the loading dialog up.
        loadingDialog.dismiss();
        if (error.shouldUserRelogin()) {
            Activity activity = getActivity();
            ((WatchMeApplication) activity.getApplication()).clearActivityStack(activity);
        }
    }

    @Override public void shareUrl(String url) {
        // Closes the dialog opened for the share request before handing the URL to ShareUtils.
        loadingDialog.dismiss();
        ShareUtils.thirdShare(getActivity(),url);
    }
}
