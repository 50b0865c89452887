/*
 * Runs the sign-in screen. It turns each of four routes (typed email and password, Facebook,
 * Twitter and Google) into a call on the presenter, which answers through the SignInContract.View
 * methods implemented here. onCreate builds the presenter, and onCreateView later binds the views
 * and sets up the Facebook and Twitter buttons. Google and both SDK buttons report back through
 * onActivityResult, which passes every result to the Facebook callback manager and the Twitter
 * client before it handles the Google request code. Each route logs an analytics event, stamps the
 * request with the current time in milliseconds and passes a stored user token along.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.jaldevex.me.commons.util.NoticeUtil;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSignInViewComponent;
import com.valvorix.video.di.module.SignInPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.util.analytics.WMAnalytics;
import com.valvorix.video.view.widget.CustomDialog;

import io.fabric.sdk.android.Fabric;

import timber.log.Timber;

/**
 * Serves as the view half of the sign-in contract: the presenter decides when showLoadingProgress,
 * showError and the navigation methods run.
 */
public class SignInFragment extends BaseFragment implements SignInContract.View,
        GoogleApiClient.OnConnectionFailedListener {

    public static final String RESULT = "activity_for_result";
    /**
     * Result code that showSuccessfullySignIn sets on the hosting activity, so the activity that
     * started it can tell that sign-in completed.
     */
    public static final int CODE_LOGIN_SUCCESS = 261;
    /**
     * Made visible only for a rejected email and password; restoreEditTextStatus hides it again.
     */
    @BindView(R.id.error)
    TextView mError;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.sign_in)
    Button mSignInBtn;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    /**
     * The Facebook SDK button itself; clicks on the facebook_login_proxy view are forwarded to it
     * in OnClick.
     */
    @BindView(R.id.fb_login)
    LoginButton mFBLoginBtn;

    /**
     * Rebuilt on every googleLogin call rather than once.
     */
    private GoogleSignInOptions gso;

    // request code for the Google sign-in result
    private static final int RC_SIGN_IN = 9001;
    @BindView(R.id.btn_google_login)
    ImageView mGoogleLogin;

    /**
     * The Twitter SDK button; clicks on twitter_login_proxy are forwarded to it.
     */
    @BindView(R.id.twitter_login)
    TwitterLoginButton mTwitterLoginBtn;
    /**
     * Set in onAttach and used for strings, analytics and toasts, so those calls need the fragment
     * to be attached.
     */
    private Context mContext;
    /**
     * Created in initFBLoginButton during onCreateView; onActivityResult calls it without a null
     * check.
     */
    private CallbackManager mFbCallbackManager;
    /**
     * Created in onCreateView, shown just before the Google intent launches and dismissed when the
     * RC_SIGN_IN result returns.
     */
    private CustomDialog loadingDialog;

    /**
     * Prefill values from the arguments; when both are non-null the fields are filled and onResume
     * submits them automatically.
     */
    private String mEmailWord;
    private String mPasswordWord;
    private SignInContract.Presenter mPresenter;

    public SignInFragment() {
    }

    /**
     * Either value may be null, and a null value turns off both the prefill and the automatic
     * submit.
     */
    public static SignInFragment newInstance(String email, String password) {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        args.putString(EMAIL, email);
        args.putString(PASSWORD, password);
        fragment.setArguments(args);
        return fragment;
    }

    public static final String TAG = "login_in_fragment";

    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";

    /**
     * Receives results from the Facebook button, but it is registered only when no usable access
     * token exists at startup.
     */
    private FacebookCallback<LoginResult> mFbCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult result) {
            AccessToken accessToken = result.getAccessToken();
            signInByFacebook(accessToken);
        }

        @Override
        public void onCancel() {
            // Logging out clears the current access token, so the next initFBLoginButton does not
            // find a token and skip the button.
            LoginManager.getInstance().logOut();
            Toast.makeText(getContext(), R.string.message_cancel_login, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(FacebookException error) {
            Log.i("GLOBAL_TAG", "exception  " + error.toString());
            Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT).show();
        }
    };

    private void signInByFacebook(AccessToken accessToken) {
        // Millisecond count since the epoch, sent as a decimal string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Use Google Analysis to track Facebook sign in
        WMAnalytics.trackWithGA(
                mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_facebook_login),
                null);

        // Sends the cached user's token, this app's Facebook id from resources and the Facebook
        // access token string.
        mPresenter.signInByFacebook(
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                getString(R.string.facebook_app_id),
                accessToken.getToken(),
                timestamp);
    }

    /**
     * Handles all six clickable views: three open email flows or screens, and three start a
     * third-party login.
     */
    @OnClick({R.id.sign_in, R.id.sign_up, R.id.forget_password
            , R.id.btn_google_login, R.id.facebook_login_proxy
            , R.id.twitter_login_proxy})
    public void OnClick(View view) {
        switch (view.getId()) {

            case R.id.sign_in:
                requestSignIn();
                break;
            case R.id.sign_up:
                mPresenter.openSignUpView();
                break;
            case R.id.forget_password:
                mPresenter.openFindPasswordView();
                break;
            case R.id.btn_google_login:
                googleLogin();
                break;
            case R.id.facebook_login_proxy:
                // The proxies stand in for the SDK buttons; the null checks cover clicks that
                // arrive after the views are cleared.
                if (mFBLoginBtn != null) {
                    mFBLoginBtn.performClick();
                }
                break;
            case R.id.twitter_login_proxy:
                if (mTwitterLoginBtn != null) {
                    mTwitterLoginBtn.performClick();
                }
                break;
        }
    }

    private void googleLogin() {
        // Shown before the sign-in activity starts; only the RC_SIGN_IN branch of onActivityResult
        // dismisses it.
        loadingDialog.show();
        // google login
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestIdToken(getString(R.string.google_server_client_id)) // get token id
                .requestProfile()
                .build();
        // Launched from the fragment so the result comes back to this fragment's onActivityResult
        // under RC_SIGN_IN.
        Intent signInIntent = GoogleSignIn.getClient(mContext, gso).getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module receives this fragment as its view, so the presenter reports back to it; this
        // must happen before onCreateView, which can already trigger a Facebook sign-in.
        mPresenter = DaggerSignInViewComponent.builder()
                .applicationComponent(getAppComponent())
                .signInPresenterModule(new SignInPresenterModule(this))
                .build()
                .getSignInPresenter();

        // Expects arguments set by newInstance; a missing key leaves the matching field null.
        Bundle bundle = getArguments();
        mEmailWord = bundle.getString(EMAIL);
        mPasswordWord = bundle.getString(PASSWORD);
        // Created here so onActivityResult can forward results to it even before any Twitter
        // login.
        mTwitterClient = new TwitterAuthClient();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // Binding must come before the two init calls below, which use the bound SDK buttons.
        ButterKnife.bind(this, view);
        initFBLoginButton();
        initTwitterLogin();
        setupToolbar(view, true).setHomeAsUpIndicator(R.drawable.ic_vector_expand_more_accent);

        // Both values must be present; one on its own fills nothing.
        if (null != mEmailWord && null != mPasswordWord) {
            mEmail.setText(mEmailWord);
            mPassword.setText(mPasswordWord);
        }

        mEmail.addTextChangedListener(mTextWatcher);
        mPassword.addTextChangedListener(mTextWatcher);
        // Needs the activity, so it is created here and not in onCreate.
        loadingDialog = new CustomDialog(getActivity());
        return view;
    }

    private void initTwitterLogin() {
        // Twitter Core is initialised with the key and secret from resources before the button
        // callback is set.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                getString(R.string.twitter_key),
                getString(R.string.twitter_secret));
        Fabric.with(getContext(), new TwitterCore(authConfig));
        mTwitterLoginBtn.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The session's token and secret pair, together with the numeric user id, is what
                // the presenter sends for verification.
                TwitterSession session = result.data;
                TwitterAuthToken authToken = session.getAuthToken();
                String token = authToken.token;
                String secret = authToken.secret;
                String timestamp = String.valueOf(System.currentTimeMillis());
                // Use Google Analysis to track Twitter sign in
                WMAnalytics.trackWithGA(
                        mContext,
                        mContext.getString(R.string.ga_category_login),
                        mContext.getString(R.string.ga_event_twitter_sign_in),
                        null);

                // The session id is passed as a string, with the token, the secret and the
                // timestamp.
                mPresenter.signInByTwitter(
                        UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                        String.valueOf(session.getId()),
                        token,
                        secret,
                        String.valueOf(timestamp)
                );
            }

            @Override
            public void failure(TwitterException exception) {
                Toast.makeText(getContext(), R.string.message_error_login, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initFBLoginButton() {
        // The SDK is initialised before the button is configured or the current token is read.
        FacebookSdk.sdkInitialize(getContext().getApplicationContext());
        mFBLoginBtn.setReadPermissions("email");
        // Ties the button to this fragment so its login result returns through this fragment's
        // onActivityResult.
        mFBLoginBtn.setFragment(this);

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        mFbCallbackManager = CallbackManager.Factory.create();

        // A current, unexpired, non-empty token skips the button and signs in straight away;
        // mFbCallback is registered only in the other case.
        if (accessToken != null && !accessToken.isExpired() && !TextUtils.isEmpty(accessToken.getToken()))
            signInByFacebook(accessToken);
        else{
            mFBLoginBtn.registerCallback(mFbCallbackManager, mFbCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen resubmits the prefilled credentials.
        if (null != mEmailWord && null != mPasswordWord) {
            requestSignIn();
        }
    }

    private void requestSignIn() {

        // Use Google Analysis to track email sign in
        WMAnalytics.trackWithGA(
                mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_email_sign_in),
                null);

        // Reads the fields as they are now, so any edit the user made to the prefilled values is
        // what gets sent.
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        String timestamp = String.valueOf(System.currentTimeMillis());

        // Unlike the social routes, this sends the stored user id and token from UserRepository
        // instead of the global cached user's token.
        mPresenter.requestSignIn(UserRepository.getUserId(mContext),
                UserRepository.getUserToken(mContext),
                email, password, timestamp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult " + requestCode + ", data " + data);
        // Every result goes to both SDKs before the switch; this is how the Facebook and Twitter
        // buttons reach their callbacks.
        mFbCallbackManager.onActivityResult(requestCode, resultCode, data);
        mTwitterClient.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_SIGN_IN: // returned google signin account
                // Dismissed first so the dialog closes on both success and failure.
                loadingDialog.dismiss();
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // Throws ApiException when the sign-in failed or was cancelled, and that case
                    // becomes an error toast.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    signInByGoogle(account);
                } catch (ApiException e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, getString(R.string.message_error_login), Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    private void signInByGoogle(GoogleSignInAccount account) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Use Google Analysis to track Google sign in
        WMAnalytics.trackWithGA(
                mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_google_login),
                null);

        // Sends the Google id and ID token with the profile data; a missing photo URL is sent as
        // null, not the text "null".
        mPresenter.signInByGoogle(
                UserRepository.getGlobalCachedUser(mContext).getUserToken(),
                account.getId(),
                account.getIdToken(),
                timestamp,
                account.getDisplayName(),
                account.getEmail(),
                account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
    }

    /**
     * Any edit while the credential error is showing clears the red frames and the message, so the
     * user gets feedback as soon as they retype.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mError.getVisibility() == View.VISIBLE) {
                restoreEditTextStatus();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void showLoadingProgress(boolean isLoading) {
        // While loading, the progress bar shows, the button is disabled and its label is blanked;
        // false restores the label from resources.
        mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        mSignInBtn.setEnabled(!isLoading);
        mSignInBtn.setText(isLoading ? "" : mContext.getString(R.string.text_button_sign_in));
    }

    @Override
    public void showSuccessfullySignIn() {
        NoticeUtil.toastShort(mContext, R.string.message_success_login);
        Intent intent = new Intent();
        // Sets CODE_LOGIN_SUCCESS with an empty intent, then closes the whole activity instead of
        // just this fragment.
        getActivity().setResult(CODE_LOGIN_SUCCESS, intent);
        getActivity().finish();
    }

    @Override
    public void showSignUp() {
        // Replaces this fragment without adding to the back stack, so Back from sign-up does not
        // return here.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignUpFragment.newInstance())
                .commit();
    }

    @Override
    public void showResetPassword() {

        // Use Google Analysis to track forget password
        WMAnalytics.trackWithGA(
                mContext,
                mContext.getString(R.string.ga_category_login),
                mContext.getString(R.string.ga_event_forget_password),
                null);

        // Unlike sign-up, this goes on the back stack, so Back returns to the sign-in form.
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.horizontal_right_slide_in, R.anim.horizontal_left_slide_out)
                .addToBackStack(null)
                .replace(R.id.root_container, ResetPasswordFragment.newInstance())
                .commit();
    }

    @Override
    public void showNotice(String notice) {

        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInactive() {
        // Becomes true once the fragment is detached, which lets the presenter skip view updates
        // that would fail.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.model.api.Error error) {
        Timber.d("error " + error);
        // Only four error codes get feedback; any other code is ignored apart from the debug log.
        switch (error.errorCode()) {
            case com.valvorix.video.model.api.Error.ERROR_THIRD_REGISTER: // login failed
                NoticeUtil.toastShort(mContext, R.string.message_error_login);
                break;
            case com.valvorix.video.model.api.Error.ERROR_USER_NOT_EXIST: {
                String message = mContext.getString(R.string.message_error_user_no_exist);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            }
            case com.valvorix.video.model.api.Error.ERROR_CONNECTIVITY: // no connection
                String message = mContext.getString(R.string.message_error_unconnected);
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                break;
            case com.valvorix.video.model.api.Error.ERROR_USERNAME_PASSWORD:// user or password invalid
                // Frames both fields in red and shows the message; the next text edit or onPause
                // undoes this.
                mEmail.setBackgroundResource(R.drawable.shape_rect_red_frame);
                mError.setVisibility(View.VISIBLE);
                mPassword.setBackgroundResource(R.drawable.shape_rect_red_frame);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the error state so the form looks clean when the user comes back.
        restoreEditTextStatus();
    }

    private void restoreEditTextStatus() {
        mError.setVisibility(View.INVISIBLE);
        mEmail.setBackgroundResource(R.drawable.shape_rect_gray_light_bg);
        mPassword.setBackgroundResource(R.drawable.shape_rect_gray_light_bg);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null checks cover views that were already released before this runs.
        if (null != mEmail) {
            mEmail.removeTextChangedListener(mTextWatcher);
        }
        if (null != mPassword) {
            mPassword.removeTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Package-private, created in onCreate and used only to forward activity results.
     */
    TwitterAuthClient mTwitterClient;
}
