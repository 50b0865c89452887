/*
 * Hosts the member list screen. show packs the user id, list type, animation flag, title and an
 * optional preloaded member list into the intent, and onCreate reads the type and title back for
 * the toolbar. onCreatePane supplies the UniformMembersFragment that shows the list. The list type
 * also picks the options menu, where the add-subscription item opens a second instance of this
 * screen in recommendation mode.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.model.data.UserRepository;
import com.valvorix.video.model.vo.Member;
import com.valvorix.video.util.analytics.WMAnalytics;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UniformMembersActivity extends BaseActivity {

    private int mUserListType;

    /**
     * Convenience overload with no preloaded members, so EXTRA_DATA is left out of the intent.
     */
    public static void show(Context context, String userId, @UniformMembersFragment.UserType int observeFlag,
                            boolean animateFlag, String toolbarTitle) {
        show(context, userId, observeFlag, animateFlag, toolbarTitle, null);
    }

    public static void show(Context context, String userId, @UniformMembersFragment.UserType int observeFlag,
                            boolean animateFlag, String toolbarTitle, List<Member> datas) {
        Intent intent = new Intent(context, UniformMembersActivity.class);
        intent.putExtra(UniformMembersFragment.EXTRA_USER_ID, userId);
        intent.putExtra(UniformMembersFragment.EXTRA_OBSERVE_FLAG, observeFlag);
        intent.putExtra(UniformMembersFragment.EXTRA_ANIMATE_FLAG, animateFlag);
        intent.putExtra(Intent.EXTRA_TITLE, toolbarTitle);

        if (datas != null) {
            // The cast requires datas to be an ArrayList; any other List implementation throws
            // ClassCastException here.
            intent.putParcelableArrayListExtra(UniformMembersFragment.EXTRA_DATA, (ArrayList<Member>) datas);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag falls back to the follower list type.
        mUserListType = getIntent().getIntExtra(UniformMembersFragment.EXTRA_OBSERVE_FLAG, UniformMembersFragment.USER_TYPE_OBSERVER);
        Timber.d("user list type %d ", mUserListType);
        setUpToolbarAndHomeAsUp(true, -1);
        setToolbarTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE), Gravity.CENTER);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the followed-accounts list gets the subscribe menu; other types keep the base class
        // menu.
        if (mUserListType == UniformMembersFragment.USER_TYPE_OBSERVABLE) {
            getMenuInflater().inflate(R.menu.menu_subscribe_tab, menu);
            return true;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_subscription) {
            WMAnalytics.trackWithGA(this, R.string.ga_category_subscription, R.string.ga_event_recommend_subscription, null);
            String userId = UserRepository.getUserId(this);
            // Opens the recommendation list for the signed-in user with no reveal animation, after
            // tracking the event.
            show(this, userId, UniformMembersFragment.USER_TYPE_RECOMMEND_OBSERVABLE, false,
                    getString(R.string.text_title_recommend_followings));
        }
        // super runs for every item, including the one handled above, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Fragment onCreatePane() {
        // The fragment is created without an arguments bundle; it reads its type and user id from
        // getArguments in onCreate.
        return new UniformMembersFragment();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_uniform_members;
    }

    @Override
    protected boolean shouldInsertFragment() {
        return true;
    }
}
