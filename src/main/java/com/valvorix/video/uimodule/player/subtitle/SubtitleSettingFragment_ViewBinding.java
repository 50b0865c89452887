/*
 * Connects the subtitle settings fragment to its layout and later undoes that link. The
 * constructor finds each required view under source, stores three of them in the fragment's
 * fields, and attaches listeners that forward to fragment methods; unbind reverses both steps. The
 * language text, the subtitle checkbox and the position radio group become fields. The language
 * view also gets a click handler. The timeline plus and minus views each get click, long-click and
 * touch handlers, and both share the same three fragment methods. unbind may run only once for
 * each binding.
 */
package com.valvorix.video.uimodule.player.subtitle;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SubtitleSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SubtitleSettingFragment target;

  /**
   * Language view, kept only so unbind can remove its click listener; the two fields below do the
   * same for the plus and minus views.
   */
  private View view7f0a03a3;

  private View view7f0a03e1;

  private View view7f0a03e0;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SubtitleSettingFragment_ViewBinding(final SubtitleSettingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.subtitle_language, "field 'mLanguageTV' and method 'onChangeLanguage'");
    target.mLanguageTV = Utils.castView(view, R.id.subtitle_language, "field 'mLanguageTV'", TextView.class);
    view7f0a03a3 = view;
    // The debouncing listener filters rapid repeated clicks instead of calling onChangeLanguage
    // for each one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguage();
      }
    });
    target.mSubtitleSwitch = Utils.findRequiredViewAsType(source, R.id.subtitle_switch, "field 'mSubtitleSwitch'", CheckBox.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.subtitle_position_setting, "field 'mRadioGroup'", RadioGroup.class);
    // The click and long-click handlers receive the view, so the fragment can tell plus from
    // minus; the touch handler gets only the MotionEvent.
    view = Utils.findRequiredView(source, R.id.timeline_plus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    view7f0a03e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The fragment's return value decides whether the long press is consumed.
        return target.onAdjustLongPressed(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // If onAdjustTouched returns true, the event is consumed here and the view's own click and
        // long-click handling does not run for it.
        return target.onAdjustTouched(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeline_minus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    view7f0a03e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdjustLongPressed(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAdjustTouched(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubtitleSettingFragment target = this.target;
    // Calling unbind twice throws, rather than dereferencing listener fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageTV = null;
    target.mSubtitleSwitch = null;
    target.mRadioGroup = null;

    // The anonymous listeners capture the fragment, so removing them drops that reference from
    // views that outlive this binding.
    view7f0a03a3.setOnClickListener(null);
    view7f0a03a3 = null;
    view7f0a03e1.setOnClickListener(null);
    view7f0a03e1.setOnLongClickListener(null);
    view7f0a03e1.setOnTouchListener(null);
    view7f0a03e1 = null;
    view7f0a03e0.setOnClickListener(null);
    view7f0a03e0.setOnLongClickListener(null);
    view7f0a03e0.setOnTouchListener(null);
    view7f0a03e0 = null;
  }
}
