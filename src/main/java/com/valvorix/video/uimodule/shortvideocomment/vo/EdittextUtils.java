/*
 * Static helpers that attach TextWatcher objects to EditText fields. Two of them show a companion
 * view when the trimmed text is non-empty and hide it (INVISIBLE) otherwise. The second of these
 * also caps the input length and writes a count into a TextView. Another sets a button's text
 * colour depending on whether every given field has trimmed text. Each call adds a new watcher and
 * none is ever removed, so calling a helper twice on the same field stacks two watchers.
 */
package com.valvorix.video.uimodule.shortvideocomment.vo;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valvorix.video.uimodule.taglist.vo.StringUtil;

public class EdittextUtils {


    /**
     * Passes a null listener, so a click on the view clears the text.
     */
    public static void showOrHidenDelicon(EditText editText, View delicon) {
        showOrHidenDelicon(editText, delicon, null);
    }
    public static void showOrHidenDelicon(EditText editText, View view, View.OnClickListener listener) {

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                // Whitespace-only input counts as empty because the text is trimmed. INVISIBLE
                // keeps the view's layout space, unlike GONE. Visibility is only set when it would
                // change.
                if (editText.getText().toString().trim().length() > 0) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (view.getVisibility() != View.INVISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        if (listener != null) {
            view.setOnClickListener(listener);
        } else {
            // Clearing the text fires afterTextChanged again, which hides the view.
            view.setOnClickListener(v -> editText.setText(""));
        }
    }

    public static void showEdittextInputNum(EditText editText, View view, TextView tvCurrent, int max,
                                            View.OnClickListener listener) {
        // setFilters replaces any filters already on the field with this single length cap. The
        // cap counts raw characters, while the counter below counts trimmed ones.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(max) });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                int number = editText.getText().toString().trim().length();
                if (number > 0) {
                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }
                    // The counter is rebuilt only while trimmed text is non-empty. The else branch
                    // leaves tvCurrent as it was.
                    tvCurrent.setText(StringUtil.add(number, "/", max));
                } else {
                    if (view.getVisibility() != View.INVISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
        if (listener != null) {
            view.setOnClickListener(listener);
        } else {
            view.setOnClickListener(v -> editText.setText(""));
        }
    }

    /**
     * Each field gets its own watcher, but every watcher checks all the fields. For example, with
     * fields "a" and "  ", the second trims to empty and the button turns gray. The colour changes
     * only after some text changes, not at setup.
     */
    public static void showButtonTextColor(final EditText[] editTexts, final Button button, final int graycolor, final int redcolor) {
        for (int i = 0; i < editTexts.length; i++) {
            editTexts[i].addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {
                    boolean isLight = true;
                    for (int j = 0; j < editTexts.length; j++) {
                        if (EdittextUtils.getText(editTexts[j]).length()<=0){
                            isLight=false;
                            break;
                        }
                    }
                    button.setTextColor(isLight?redcolor:graycolor);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                }
            });
        }
    }

    /**
     * Returns an empty string for a null field, and trimmed text otherwise.
     */
    public static String getText(EditText editText) {
        if (editText == null) {
            return "";
        }
        return editText.getText().toString().trim();
    }

    /**
     * Moves the cursor to the given offset, but only when the text is Spannable. Otherwise nothing
     * happens.
     */
    public static void setLength(TextView edittext, int length) {
        if (edittext == null) {
            return;
        }
        CharSequence text = edittext.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, length);
        }
    }
}
