/*
 * Binds SearchViewFragment to its layout. It assigns the edit field, list, list container and
 * clear button fields, forwards each text change of the edit field to onTextChanged, and sends
 * clear-button taps to onClick. Every lookup requires its id to exist under the given root view,
 * and the edit field is cast to TextView to attach the watcher. The view and watcher are kept in
 * fields so that unbind can detach exactly what was attached. unbind nulls the fields, removes the
 * watcher and the click listener, and may run only once.
 */
package com.valvorix.video.uimodule.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvorix.video.R;

public class SearchViewFragment_ViewBinding implements Unbinder {
  private SearchViewFragment target;

  private View viewEditText;

  private View viewClear;

  private TextWatcher viewEditTextTextWatcher;

  @UiThread
  public SearchViewFragment_ViewBinding(final SearchViewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edittext, "field 'mEditText' and method 'onTextChanged'");
    // The edit field is looked up once and then cast for the field. The same view reference is
    // kept for removing the watcher later.
    target.mEditText = Utils.castView(view, R.id.edittext, "field 'mEditText'", EditText.class);
    viewEditText = view;
    // Only onTextChanged is forwarded, with its original arguments. The before and after callbacks
    // do nothing.
    viewEditTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEditTextTextWatcher);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerviewContainer = Utils.findRequiredView(source, R.id.recyclerview_container, "field 'mRecyclerviewContainer'");
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = view;
    viewClear = view;
    // The clear button gets both its field and its click listener from this one lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw. Subclasses must call this method, which
    // they do last, after removing their own listeners.
    this.target = null;

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mRecyclerviewContainer = null;
    target.mIvClear = null;

    ((TextView) viewEditText).removeTextChangedListener(viewEditTextTextWatcher);
    viewEditTextTextWatcher = null;
    viewEditText = null;
    viewClear.setOnClickListener(null);
    viewClear = null;

  }
}
