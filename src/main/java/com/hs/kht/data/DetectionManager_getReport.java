/*
 * Loads inspection report images for a given check time from reqSellerCheckReportInfo into the
 * DetectionBean_getReport singleton. Each entry of the response's list array yields two things: a
 * ListBean with the full image URL and the bare file value, and an ImageViewInfo built from the
 * same URL. Both lists are set on the bean together. Non-zero status is forwarded to the handler
 * with the server message.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.Constant;
import com.hs.kht.bean.DetectionBean_getReport;
import com.hs.kht.bean.ImageViewInfo;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检测报告
 */
public class DetectionManager_getReport extends BaseManager_httpPost {

    private static DetectionManager_getReport mDetectionManager_getReport;

    private DetectionManager_getReport() {

    }

    /**
     * Lazily creates the single shared instance, re-checking for null under the class lock.
     */
    public static DetectionManager_getReport instance() {
        if (mDetectionManager_getReport == null) {
            synchronized (DetectionManager_getReport.class) {
                if (mDetectionManager_getReport == null) {
                    mDetectionManager_getReport = new DetectionManager_getReport();
                }
            }
        }
        return mDetectionManager_getReport;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
        // The only form field, aCheckTime, is taken from params[0], so the array must have at
        // least one element.
        formBuilder.add("aCheckTime", params[0]);
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {

        // Clearing first keeps reports from an earlier check time out of the new result. An empty
        // list array leaves both lists empty.
        DetectionBean_getReport.instance().clear();
        DetectionBean_getReport reportBean = DetectionBean_getReport.instance();
        List<DetectionBean_getReport.ListBean> listBeen = new ArrayList<>();
        List<ImageViewInfo> imageViewInfos = new ArrayList<>();

        JSONArray jsonArray_list = json.getJSONArray("list");
        for (int i = 0; i < jsonArray_list.length(); i++) {
            JSONObject jsonObject = jsonArray_list.getJSONObject(i);
            DetectionBean_getReport.ListBean imageListBean = new DetectionBean_getReport.ListBean();
            // The URL is REPORT_PNG_HOST with the reportImg value appended. For example, a
            // reportImg of "r1.png" becomes REPORT_PNG_HOST + "r1.png", while the name keeps just
            // "r1.png".
            imageListBean.setUrl(Constant.REPORT_PNG_HOST + JSONUtils.getString(jsonObject, "reportImg"));
            imageListBean.setName(JSONUtils.getString(jsonObject, "reportImg"));
            listBeen.add(imageListBean);
            // The same URL goes into a parallel ImageViewInfo list, so index i in both lists
            // refers to the same report.
            imageViewInfos.add(new ImageViewInfo(Constant.REPORT_PNG_HOST + JSONUtils.getString(jsonObject, "reportImg")));
        }
        reportBean.setList(listBeen);
        // Both lists are set after the loop, so the bean never holds only one of them from this
        // parse.
        reportBean.setImageViewInfos(imageViewInfos);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqSellerCheckReportInfo";
    }
}
