/*
 * Starts the following list screen with the same extras as the follower screen: user id, user
 * type, animation flag, title and, when non-null, a preloaded member list. The shorter show
 * delegates with a null list.
 */
package com.valvorix.video.uimodule.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.valvorix.video.model.vo.Member;

import java.util.ArrayList;
import java.util.List;

public class FollowingActivity extends UniformMembersActivity {

  public static void show(Context context, String userId, @UniformMembersFragment.UserType int userType,
      boolean animateRequired, String title) {
    show(context, userId, userType, animateRequired, title, null);
  }

  public static void show(Context context, String userId, @UniformMembersFragment.UserType int userType,
      boolean animateRequired, String title, List<Member> members) {
    Intent intent = new Intent(context, FollowingActivity.class);
    intent.putExtra("user_id", userId);
    intent.putExtra("observer_flag", userType);
    intent.putExtra("animate_required", animateRequired);
    intent.putExtra(Intent.EXTRA_TITLE, title);
    // The list is stored only as an ArrayList; passing another List type fails at this cast with
    // ClassCastException.
    if (members != null) {
      intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) members);
    }
    context.startActivity(intent);
  }
}
