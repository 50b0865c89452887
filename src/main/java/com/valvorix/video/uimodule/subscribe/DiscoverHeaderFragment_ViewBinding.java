/*
 * Connects DiscoverHeaderFragment's four view fields and its five title and share click targets to
 * views found by id in the source view. Each click target gets a debouncing listener that forwards
 * to the fragment's onClick, where a switch on the view id decides what happens. The click views
 * are kept in fields so unbind can remove their listeners. unbind clears target first, so a second
 * call throws.
 */
package com.valvorix.video.uimodule.subscribe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class DiscoverHeaderFragment_ViewBinding implements Unbinder {
  private DiscoverHeaderFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View titleShowingView;

  private View titleCommingsoonView;

  private View titleColumnView;

  private View titleRecommendedView;

  private View icShareView;

  /**
   * A lookup throws when an id is missing or a typed field's view has the wrong class, so the
   * layout must contain all of these ids.
   */
  @UiThread
  public DiscoverHeaderFragment_ViewBinding(final DiscoverHeaderFragment target, View source) {
    this.target = target;

    // Reused for each click view in turn before that view is stored in its own field.
    View view;
    target.mDiscoverRecyclerView = Utils.findRequiredViewAsType(source, R.id.discover_recyclerview, "field 'mDiscoverRecyclerView'", RecyclerView.class);
    target.mCommingSoonRecyclerView = Utils.findRequiredViewAsType(source, R.id.commingsoon_recyclerview, "field 'mCommingSoonRecyclerView'", RecyclerView.class);
    target.mIvSubject = Utils.findRequiredViewAsType(source, R.id.iv_subject, "field 'mIvSubject'", ImageView.class);
    target.mSubjectTitle = Utils.findRequiredViewAsType(source, R.id.subject_title, "field 'mSubjectTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_showing, "method 'onClick'");
    titleShowingView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_commingsoon, "method 'onClick'");
    titleCommingsoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_column, "method 'onClick'");
    titleColumnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Bound like the others, although onClick ignores this id.
    view = Utils.findRequiredView(source, R.id.title_recommended, "method 'onClick'");
    titleRecommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_share, "method 'onClick'");
    icShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverHeaderFragment target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null from here on.
    target.mDiscoverRecyclerView = null;
    target.mCommingSoonRecyclerView = null;
    target.mIvSubject = null;
    target.mSubjectTitle = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment.
    titleShowingView.setOnClickListener(null);
    titleShowingView = null;
    titleCommingsoonView.setOnClickListener(null);
    titleCommingsoonView = null;
    titleColumnView.setOnClickListener(null);
    titleColumnView = null;
    titleRecommendedView.setOnClickListener(null);
    titleRecommendedView = null;
    icShareView.setOnClickListener(null);
    icShareView = null;
  }
}
