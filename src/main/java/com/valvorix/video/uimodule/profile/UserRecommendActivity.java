/*
 * Starts the member list screen under this subclass, which behaves like UniformMembersActivity but
 * puts the same extras into an intent aimed at UserRecommendActivity. Because static methods are
 * hidden rather than overridden, UniformMembersActivity.show still opens the parent screen, while
 * calls through this class open this one.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;

import com.valvorix.video.model.vo.Member;

import java.util.ArrayList;
import java.util.List;

public class UserRecommendActivity extends UniformMembersActivity {
    public static void show(Context context, String userId, @UniformMembersFragment.UserType int observeFlag,
                            boolean animateFlag, String toolbarTitle) {
        show(context, userId, observeFlag, animateFlag, toolbarTitle, null);
    }

    public static void show(Context context, String userId, @UniformMembersFragment.UserType int observeFlag,
                            boolean animateFlag, String toolbarTitle, List<Member> datas) {
        Intent intent = new Intent(context, UserRecommendActivity.class);
        intent.putExtra(UniformMembersFragment.EXTRA_USER_ID, userId);
        intent.putExtra(UniformMembersFragment.EXTRA_OBSERVE_FLAG, observeFlag);
        intent.putExtra(UniformMembersFragment.EXTRA_ANIMATE_FLAG, animateFlag);
        intent.putExtra(Intent.EXTRA_TITLE, toolbarTitle);

        if (datas != null) {
            // As in the parent, datas must be an ArrayList or the cast throws.
            intent.putParcelableArrayListExtra(UniformMembersFragment.EXTRA_DATA, (ArrayList<Member>) datas);
        }
        context.startActivity(intent);
    }
}
