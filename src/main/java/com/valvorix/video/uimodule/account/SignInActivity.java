/*
 * Hosts the sign-in screen as a single fragment pane and can open it either plainly or for a
 * result, from an activity or from a fragment. Activity results received here are passed on to
 * that fragment, and finishing plays a slide-out animation.
 */
package com.valvorix.video.uimodule.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;

public class SignInActivity extends BaseActivity {
    private SignInFragment mLoginInFragment;

    public SignInActivity() {
    }


    /**
     * A plain start, so no result comes back to the caller.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    public static void startForResult(Activity activity) {
        // CODE_REQUEST_LOGIN is the request code for both overloads. Callers compare against it in
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, SignInActivity.class),
                CODE_REQUEST_LOGIN);
    }

    public static void startForResult(Fragment fragment) {
        // The fragment's own startActivityForResult is used so the result is delivered back to
        // that fragment.
        fragment.startActivityForResult(new Intent(fragment.getContext(), SignInActivity.class),
                CODE_REQUEST_LOGIN);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment onCreatePane() {
        // The fragment is kept so onActivityResult can forward results to it; both newInstance
        // arguments are null here.
        mLoginInFragment = SignInFragment.newInstance(null, null);
        return mLoginInFragment;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after the pane has been created; before that,
        // mLoginInFragment is null.
        if (mLoginInFragment != null) {
            mLoginInFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is set right after finish, so this closing animation replaces the default
        // one.
        overridePendingTransition(R.anim.alph_null_in, R.anim.bottom_sheet_slide_out);
    }
}
