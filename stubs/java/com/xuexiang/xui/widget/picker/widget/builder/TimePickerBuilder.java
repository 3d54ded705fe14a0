/*
 * Stand-in for XUI's TimePickerBuilder (XUI is served by no reachable registry): collects the title,
 * range and start date for the stand-in TimePickerView.
 */
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final Context mContext;
    private final TimePickerView.OnTimeSelectListener mListener;
    private String mTitle;
    private Calendar mStart, mEnd, mDate;

    public TimePickerBuilder(Context context, TimePickerView.OnTimeSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar start, Calendar end) {
        mStart = start;
        mEnd = end;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        mDate = date;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mListener, mTitle, mStart, mEnd, mDate);
    }
}
