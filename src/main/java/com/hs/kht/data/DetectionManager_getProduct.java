/*
 * Requests today's traded products through reqTodayTradeProductList, sending no form fields, and
 * fills the DetectionBean_getProduct singleton. parseStatus reports any non-zero status to the
 * handler with the server message. parseJson maps each entry of the response's list array to a
 * Product holding its productID and productName. It then replaces the bean's list with the result.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.DetectionBean_getProduct;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectionManager_getProduct extends BaseManager_httpPost {

    private static DetectionManager_getProduct mDetectionManager_getProduct;

    private DetectionManager_getProduct() {

    }

    /**
     * Lazily creates the single shared instance. The inner null check under the class lock keeps
     * concurrent first calls from building two.
     */
    public static DetectionManager_getProduct instance() {
        if (mDetectionManager_getProduct == null) {
            synchronized (DetectionManager_getProduct.class) {
                if (mDetectionManager_getProduct == null) {
                    mDetectionManager_getProduct = new DetectionManager_getProduct();
                }
            }
        }
        return mDetectionManager_getProduct;
    }

    @Override
    protected void call_fun_param(FormBody.Builder formBuilder, String[] params) {
    }

    @Override
    protected boolean parseStatus(JSONObject jsonObject, int status, String msg, Handler handler, int[] message_state_status) throws Exception {
        // Status 0 is the only success value. Other values post msg with message_state_status[1].
        if (status == 0) {
            return true;
        } else {
            HandlerUtils.sendMessage(handler, message_state_status[1], msg);
        }
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject json, Handler handler, int[] message_state_json) throws Exception {

        // Cleared before refilling so products from an earlier load do not survive. An empty list
        // array yields an empty product list, and a missing list key throws from getJSONArray.
        DetectionBean_getProduct.instance().clear();
        DetectionBean_getProduct reportBean = DetectionBean_getProduct.instance();
        ArrayList<DetectionBean_getProduct.Product> productList = new ArrayList<>();

        JSONArray jsonArray_list = json.getJSONArray("list");
        for (int i = 0; i < jsonArray_list.length(); i++) {
            JSONObject jsonObject = jsonArray_list.getJSONObject(i);
            DetectionBean_getProduct.Product product = new DetectionBean_getProduct.Product();
            product.setId(JSONUtils.getString(jsonObject, "productID"));
            product.setName(JSONUtils.getString(jsonObject, "productName"));
            productList.add(product);
        }
        // Stores the products in response order, replacing whatever list the bean held.
        reportBean.setList(productList);
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqTodayTradeProductList";
    }
}
