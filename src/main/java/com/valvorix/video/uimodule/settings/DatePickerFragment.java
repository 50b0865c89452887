/*
 * Shows a date picker dialog that starts on today, allows no later dates, and passes the chosen
 * date to its parent fragment. The parent is looked up in onAttach and must implement the nested
 * OnDateSetListener.
 */
package com.valvorix.video.uimodule.settings;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.valvorix.video.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public static final String TAG = "datepicker_fragment";

    public static void showAllowingStateLoss(FragmentManager manager) {
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, but the transaction may then be lost on restore.
        manager.beginTransaction()
                .add(datePickerFragment, TAG)
                .commitAllowingStateLoss();
    }

    public interface OnDateSetListener {
        void onDateSet(int year, int month, int day);
    }

    private OnDateSetListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails if the parent fragment does not implement OnDateSetListener. With no
        // parent fragment the listener stays null and selections go nowhere.
        mListener = (OnDateSetListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dateDialog = new DatePickerDialog(getActivity(),
                R.style.Widget_App_DatePicker,
                this,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Limits the selectable range to dates up to the current moment.
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dateDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (mListener != null) {
            // month is zero-based as in Calendar, so March arrives as 2.
            mListener.onDateSet(year, month, day);
        }
    }
}
