/*
 * Stand-in for XUI's TimePickerView (XUI is served by no reachable registry): a year-month-day
 * android DatePickerDialog limited to the range and starting at the date; OK calls the listener
 * with the chosen day (at 00:00) and the DatePicker, Cancel calls nothing. show() may be repeated.
 */
package com.xuexiang.xui.widget.picker.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;
    private final Calendar mStart, mEnd, mDate;
    private DatePickerDialog mDialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, String title,
                          Calendar start, Calendar end, Calendar date) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mStart = start;
        mEnd = end;
        mDate = date != null ? date : Calendar.getInstance();
    }

    public void show() {
        if (mDialog == null) {
            mDialog = new DatePickerDialog(mContext, (picker, year, month, day) -> {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(year, month, day);
                if (mListener != null) mListener.onTimeSelect(chosen.getTime(), picker);
            }, mDate.get(Calendar.YEAR), mDate.get(Calendar.MONTH), mDate.get(Calendar.DAY_OF_MONTH));
            if (mStart != null) mDialog.getDatePicker().setMinDate(mStart.getTimeInMillis());
            if (mEnd != null) mDialog.getDatePicker().setMaxDate(mEnd.getTimeInMillis());
            if (mTitle != null) mDialog.setTitle(mTitle);
        }
        mDialog.show();
    }
}
