/*
 * Hosts a PostDetailsWithCommentsFragment for one PostSummary, which arrives in the intent with a
 * flag for opening comments first. show() starts the screen for a result only when called from an
 * Activity with a request code other than -1; otherwise it does a plain start. Back presses go to
 * the fragment once it has been created.
 */
package com.valvorix.video.uimodule.topics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.vo.PostSummary;

public class PostDetailsActivity extends BaseActivity {
    
    static final String EXTRA_DATA = "post_summary_extra";
    static final String EXTRA_SHOW_COMMENTS_FIRST = "show_comments_first";
    public static final String EXTRA_VOTED_RESULT = "vote_result";

    private PostDetailsWithCommentsFragment mFragment;

    public static void show(Context context, PostSummary summary, int requestCode, boolean showCommentsFirst) {
        Intent intent = buildIntent(context, summary, showCommentsFirst);
        // For example, requestCode -1, or a non-Activity context such as the application, gives a
        // plain startActivity, and no result comes back.
        if (context instanceof Activity && requestCode != -1) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    @NonNull
    public static Intent buildIntent(Context context, PostSummary summary, boolean showCommentsFirst) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, summary);
        intent.putExtra(EXTRA_SHOW_COMMENTS_FIRST, showCommentsFirst);
        return intent;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }

    @Override
    protected Fragment onCreatePane() {
        mFragment = new PostDetailsWithCommentsFragment();
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            // The activity does not finish itself here, so the fragment alone decides what back
            // does.
            mFragment.onBackPressed();
        } else {
            finish();
        }
    }
}
