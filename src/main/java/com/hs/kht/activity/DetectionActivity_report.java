/*
 * Shows the detection report images for one day, starting with today. getReport formats the date
 * as yyyyMMdd, shows it, clears the DetectionBean_getReport singleton and requests that day's
 * report. Success and failure both redraw the adapter, so a failed load shows an empty list rather
 * than the previous day's images. The date label opens a picker limited to the last 92 days, and
 * each picked date calls getReport again.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.hutool.core.date.DateUtil;

import com.hs.kht.R;
import com.hs.kht.adapter.DetectionAdapter_images;
import com.hs.kht.bean.DetectionBean_getReport;
import com.hs.kht.data.DetectionManager_getReport;
import com.hs.kht.utils.DateUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * 检测报告
 */
public class DetectionActivity_report extends BaseActivity {
    RecyclerView recyclerView;
    TitleBar titleBar;
    private DetectionAdapter_images detectionAdapter_images;
    private TextView tv_date;
    TimePickerView mDatePicker;
    private GridLayoutManager mGridLayoutManager;
    final int HANDLER_GET_REPORT = 1;

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_detection_report);
    }

    @Override
    public void myInitView() {
        titleBar = findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(v -> DetectionActivity_report.this.finish());
        tv_date = findViewById(R.id.detection_tv_date);
        tv_date.setOnClickListener(view -> showDatePicker());
        recyclerView = findViewById(R.id.act_detection_report_rv);
    }

    @Override
    public void myInitData() {
        // The request starts before the adapter is created below. myHandler relies on
        // detectionAdapter_images already being set when the reply is handled.
        getReport(DateUtil.date());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(detectionAdapter_images = new DetectionAdapter_images(getActivity(), getContext(), mHandler));
    }

    private void getReport(Date date) {
        String dateText = DateUtils.date2String(date, DateUtils.yyyyMMdd.get());
        tv_date.setText(dateText);
        mLoadingDialog.show();
        // The old report is cleared before the request, so the list shows nothing stale if the new
        // one fails.
        DetectionBean_getReport.instance().clear();
        DetectionManager_getReport.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_REPORT, -1}, new String[]{dateText});
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_REPORT:
                detectionAdapter_images.refreshView();
                break;
            case -1:
                // The adapter is redrawn on error too, so it reflects the cleared data before the
                // error toast.
                detectionAdapter_images.refreshView();
                toast(msg.obj.toString());
                break;

        }
    }

    @Override
    public void myOnDestroy() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 可选范围最近3个月
     */
    private void showDatePicker() {
        Date cur = new Date();
        Calendar startDate = Calendar.getInstance();
        // The range runs from the start of the day 92 days back to the end of today.
        startDate.setTime(DateUtils.getStartOfDay(cur, -92));
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(DateUtils.getEndOfDay(cur));

        // The picker is built only once, so the range and the initial date from the first opening
        // are kept on later openings, even if the day has changed.
        if (mDatePicker == null)
            mDatePicker = new TimePickerBuilder(getContext(), (date, v) -> getReport(date))
                    .setTitleText("日期选择")
                    .setRangDate(startDate, endDate)
                    .setDate(Calendar.getInstance())
                    .build();

        mDatePicker.show();
    }
}
