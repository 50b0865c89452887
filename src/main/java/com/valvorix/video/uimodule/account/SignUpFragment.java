/*
 * Shows the sign-up form, builds its SignUpPresenter through a Dagger component that receives this
 * fragment as the view, and forwards the sign-up and sign-in clicks to that presenter. The
 * presenter calls back into the fragment for progress, notices, errors and navigation. On success,
 * or when sign-in is asked for, the fragment replaces itself with a SignInFragment in the
 * activity's root container. After a successful sign-up, that SignInFragment is prefilled with the
 * typed email and password.
 */
package com.valvorix.video.uimodule.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevex.me.commons.view.LoadingFragment;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSignUpViewComponent;
import com.valvorix.video.di.module.SignUpPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.view.widget.NoticeWidget;

public class SignUpFragment extends BaseFragment implements SignUpContract.View {

    // first input
    @BindView(R.id.email) EditText mEmail;
    @BindView(R.id.password) EditText mPassword;
    /**
     * The username field is the view with id aside_text1.
     */
    @BindView(R.id.aside_text1) AutoCompleteTextView mUsername;

    // second input
    @BindView(R.id.sign_up) Button mLoginUp;
    @BindView(R.id.sign_in) TextView mLoginIn;

    private SignUpPresenter mPresenter;
    private LoadingFragment mLoadingFragment;

    public SignUpFragment() {

    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built in onCreate, so it exists before onCreateView and before any
        // click can reach it.
        mPresenter = DaggerSignUpViewComponent.builder()
                .applicationComponent(getAppComponent())
                .signUpPresenterModule(new SignUpPresenterModule(this))
                .build()
                .getSignUpPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Binding must happen before the click handler or the presenter callbacks read the fields.
        ButterKnife.bind(this, root);
        setupToolbar(root, true).setHomeAsUpIndicator(R.drawable.ic_vector_expand_more_accent);
        return root;
    }

    @OnClick({R.id.sign_in, R.id.sign_up})
    public void onButtonClicked(android.view.View v) {
        switch (v.getId()) {
            case R.id.sign_up:
                String email = mEmail.getText().toString();
                String password = mPassword.getText().toString();
                String userName = mUsername.getText().toString();
                // The timestamp is the current time in milliseconds, as a decimal string.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String token = UserRepository.getUserToken(mContext);

                // Mode and sex are fixed at 1 for every sign-up from this form and are passed
                // through unchanged.
                int signUpMode = 1;
                int userSex = 1;
                mPresenter.requestLoginUp(token, email, password, timestamp, signUpMode,
                        userSex, userName);
                break;

            case R.id.sign_in:
                mPresenter.openSignIn();
                break;
        }
    }

    @Override
    public void showLoadingProgress(boolean show) {
        // One LoadingFragment is created lazily and reused for every show and dismiss, under the
        // tag loading_fragment.
        if (mLoadingFragment == null) {
            mLoadingFragment = new LoadingFragment();
        }
        if (show) {
            mLoadingFragment.show(getFragmentManager(), "loading_fragment");
        } else {
            mLoadingFragment.dismiss();
        }
    }

    @Override
    public void loginUpSuccessfully() {
        // open sign in with the registered email and password.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The email and password are read from the fields when this callback runs, not when the
        // form was submitted, and are handed to the new SignInFragment. It replaces this fragment
        // under the tag single_pane.
        ft.setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignInFragment.newInstance(
                        mEmail.getText().toString(), mPassword.getText().toString()),
                        "single_pane")
                .commit();
    }

    @Override
    public void openLoginIn(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This uses the same transition and tag as after sign-up, but with no prefilled
        // credentials.
        ft.setCustomAnimations(R.anim.bottom_sheet_slide_in, R.anim.alph_fill_out)
                .replace(R.id.root_container, SignInFragment.newInstance(null, null),
                        "single_pane")
                .commit();
    }


    @Override
    public void showNotice(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isInactive() {
        // Inactive means not added to an activity; the presenter checks this before starting a
        // request.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        String notice = NoticeWidget.noticeMessage(mContext, error);
        // A null notice from NoticeWidget is skipped, so such errors show no toast.
        if (notice != null) {
            Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
        }
    }
}
