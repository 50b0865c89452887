/*
 * Wires a MemberViewHolder's name, signature, shared-video count, subscriber count and avatar
 * fields to the matching ids under the sharer row's root view, and nulls them on unbind.
 * ButterKnife.bind on that holder finds this class by its name. A missing id or a view of the
 * wrong type makes the lookup fail with an error naming the field.
 */
package com.valvorix.video.uimodule.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class BaseSearchedFragment$MemberViewHolder_ViewBinding implements Unbinder {
  private BaseSearchedFragment.MemberViewHolder target;

  @UiThread
  public BaseSearchedFragment$MemberViewHolder_ViewBinding(BaseSearchedFragment.MemberViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.sharer_name, "field 'name'", TextView.class);
    target.signture = Utils.findRequiredViewAsType(source, R.id.sharer_signture, "field 'signture'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.videos_shared_count, "field 'share'", TextView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribers_count, "field 'subscribe'", TextView.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSearchedFragment.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind throw. Nulling the fields afterwards lets the
    // holder let go of its row views.
    this.target = null;

    target.name = null;
    target.signture = null;
    target.share = null;
    target.subscribe = null;
    target.avator = null;
  }
}
