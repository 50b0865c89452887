/*
 * Shows the password-recovery email form and builds its presenter through a Dagger component in
 * onCreate. The submit tap passes the cached user's token and the typed address to that presenter.
 * The presenter then calls back into the View methods here to toggle the submit button, show a
 * toast or show the sent dialog. The pull-down arrow finishes the host activity instead.
 */
package com.valvorix.video.uimodule.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerResetPwsComponent;
import com.valvorix.video.di.module.ResetPwdPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.model.api.Error;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View {
    @BindView(R.id.pull_down)
    ImageView mPullDown;
    @BindView(R.id.submit)
    Button mSubmit;
    @BindView(R.id.email)
    AutoCompleteTextView mEmail;

    private ResetPasswordContract.Presenter mPresenter;
    private Context mContext;


    public static ResetPasswordFragment newInstance() {
        return new ResetPasswordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept from onAttach because the click listener reads the cached user with
        // it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module gets this fragment as the contract View, so the presenter built here calls
        // back into the methods below.
        mPresenter = DaggerResetPwsComponent.builder()
                .applicationComponent(getAppComponent())
                .resetPwdPresenterModule(new ResetPwdPresenterModule(this))
                .build().getResetPasswordPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_email, container, false);

        // Binding must happen before the listeners are set, since the view fields are null until
        // then.
        ButterKnife.bind(this, view);
        mPullDown.setOnClickListener(mOnclickListener);
        mSubmit.setOnClickListener(mOnclickListener);
        return view;
    }

    /**
     * One listener serves both controls and tells them apart by view id.
     */
    private View.OnClickListener mOnclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.submit) {
                // The token comes from the globally cached user, and the email is passed as typed;
                // the presenter does the validation.
                Member user = UserRepository.getGlobalCachedUser(mContext);
                String userToken = user.getUserToken();
                mPresenter.sendRecoveryEmail(userToken, mEmail.getText().toString());
            } else if (v.getId() == R.id.pull_down) {
                // The pull-down arrow closes the whole host activity rather than popping this
                // fragment.
                getActivity().finish();
            }
        }
    };

    @Override
    public void showRequestSent() {
        // The first show() lets the AlertDialog build its default content, so the layout set on
        // the window afterwards replaces that content instead of being overwritten by it.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.show();

        View view = View.inflate(getContext(), R.layout.dialog_send_email, null);
        Window window = dialog.getWindow();
        window.setContentView(view);
        dialog.show();
    }

    @Override
    public void showNotice(String notice) {
        Toast.makeText(getContext(), notice, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // While active, the button cannot be clicked, is held in its pressed look and shows the
        // prompting text; false restores the normal submit label.
        mSubmit.setClickable(!active);
        mSubmit.setPressed(active);

        int messageId = active ? R.string.message_prompting_submit : R.string.text_button_submit;
        mSubmit.setText(messageId);
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive whenever it is not added, so the presenter drops
        // requests made after removal.
        return !isAdded();
    }


    @Override
    public void showError(Error error) {
        // The toast is skipped once the fragment has been detached from its host.
        if (isDetached()) {
            return;
        }

        // 1024: no network connection
        if (error.errorCode() == Error.ERROR_CONNECTIVITY) {
            Toast.makeText(getContext(), R.string.message_error_unconnected, Toast.LENGTH_SHORT).show();
        } else {
            // Any code other than the connectivity one gets the generic send-failure message.
            Toast.makeText(getContext(), getString(R.string.message_failed_send_email), Toast.LENGTH_SHORT).show();
        }
    }

}
