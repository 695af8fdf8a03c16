package com.brivera.fashion.myaccount;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date picker opened on the day, month (0-based) and year given in the arguments "set_day",
 * "set_month" and "set_year". The latest selectable day is "max_date" years before today. The
 * picked date goes to mHandler as a Message whose data holds the same three keys.
 */
public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public Handler mHandler;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                args.getInt("set_year", cal.get(Calendar.YEAR)),
                args.getInt("set_month", cal.get(Calendar.MONTH)),
                args.getInt("set_day", cal.get(Calendar.DAY_OF_MONTH)));
        cal.add(Calendar.YEAR, -args.getInt("max_date", 0));
        datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (mHandler == null) {
            return;
        }
        Bundle data = new Bundle();
        data.putInt("set_day", dayOfMonth);
        data.putInt("set_month", month);
        data.putInt("set_year", year);
        Message message = new Message();
        message.setData(data);
        mHandler.sendMessage(message);
    }
}
