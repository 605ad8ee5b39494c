/*
 * Date picker that opens on today's date and reports the picked day as a Date, with no time part,
 * to its listener.
 */
package com.calvera.baseresource.view.dialog.date;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择日期，默认今天
 */
public class DateSelectDialog extends DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSet(Date date);
    }

    public DateSelectDialog(Context context, final OnDateSelectedListener listener) {
        // The listener is passed as null here and set just below, where the picked day is turned
        // into a Date.
        super(context, null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        setOnDateSetListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                // clear() zeroes the time fields so the Date falls at local midnight. month is
                // 0-based, as Calendar expects: picking 5 March arrives as 2 and is set as is.
                date.clear();
                date.set(year, month, dayOfMonth);
                listener.onDateSet(date.getTime());
            }
        });
    }
}
