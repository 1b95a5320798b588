package com.zalmefen.connect.dialoges;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * The platform date picker, opened at the given date; the month is zero-based as in Calendar,
 * both in and out.
 */
public class DialogDatePicker extends DatePickerDialog {

	public DialogDatePicker(Context context, int day, int month, int year, final OnDateSelectedListener listener) {
		super(context, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int pickedYear, int pickedMonth, int pickedDay) {
				listener.onDateSelected(pickedDay, pickedMonth, pickedYear);
			}
		}, year, month, day);
	}

	/** No later date can be picked. */
	public void setMaxDateSelection(Calendar calendar) {
		getDatePicker().setMaxDate(calendar.getTimeInMillis());
	}

	public interface OnDateSelectedListener {
		void onDateSelected(int day, int month, int year);
	}
}
