/*
 * Lets the user pick one or more products traded that day and request a certificate for them.
 * myInitData requests the product list and sets up a multi-select FlowTagLayout. The reply fills
 * two parallel arrays of ids and names, and the names become the tags. Every selection change
 * rebuilds selectProduct from productIds, and submit sends that string to DetectionManager_submit,
 * closing the screen on success.
 */
package com.hs.kht.activity;

import android.os.Message;
import android.view.View;

import com.hs.kht.R;
import com.hs.kht.adapter.DetectionAdapter_products;
import com.hs.kht.bean.DetectionBean_getProduct;
import com.hs.kht.data.DetectionManager_getProduct;
import com.hs.kht.data.DetectionManager_submit;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请开具证明页面
 */
public class DetectionActivity_applicationCertificate extends BaseActivity {

    TitleBar titleBar;
    private DetectionAdapter_products tagAdapter;
    FlowTagLayout mMultiFlowTagLayout;
    final int HANDLER_GET_PRODUCT = 1;
    final int HANDLER_SUBMIT = 2;
    /**
     * productIds and productNames are filled from the same list in the same order, so a tag
     * position indexes both arrays.
     */
    String[] productIds;
    String[] productNames;
    /**
     * Holds the ids of the selected tags joined with "|". It stays "" until something is selected,
     * and the submit button checks for that.
     */
    String selectProduct = "";

    @Override
    public void myHandler(Message msg) {
        switch (msg.what) {
            case HANDLER_GET_PRODUCT:
                ArrayList<DetectionBean_getProduct.Product> list = DetectionBean_getProduct.instance().getList();
                if (list.size() == 0) {
                    // An empty list still falls through. Both arrays become length 0 and no tags
                    // are added, so nothing can be selected.
                    tip("当日未产生交易数据");
                }
                productIds = new String[list.size()];
                productNames = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    productIds[i] = list.get(i).getId();
                    productNames[i] = list.get(i).getName();
                }
                // Tags are added in list order, so tag position i matches productIds[i] in
                // updateSelectedProducts.
                tagAdapter.addTags(productNames);
                break;
            case HANDLER_SUBMIT:
                toast("申请已提交");
                finish();
                break;
            case -1:
            case -2:
                toast(msg.obj.toString());
                break;
        }
    }

    @Override
    public void myOnCreate() {
        setContentView(R.layout.activity_detection_application_certificate);
    }

    @Override
    public void myInitView() {
        titleBar = findViewById(R.id.my_new_title_bar);
        titleBar.setLeftClickListener(v -> DetectionActivity_applicationCertificate.this.finish());
        mMultiFlowTagLayout = findViewById(R.id.flowlayout_multi_select);
        findViewById(R.id.activity_detection_btn_submit).setOnClickListener(this);
    }

    @Override
    public void myInitData() {
        DetectionManager_getProduct.instance().execute_http_post(mHandler, new int[]{HANDLER_GET_PRODUCT, -1}, new String[]{});
        tagAdapter = new DetectionAdapter_products(getContext());
        mMultiFlowTagLayout.setAdapter(tagAdapter);
        mMultiFlowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        mMultiFlowTagLayout.setOnTagSelectListener((parent, position, selectedList) -> updateSelectedProducts(parent, selectedList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_detection_btn_submit:
                // This is "" before any selection and again once every tag is deselected, since an
                // empty selection builds an empty string.
                if ("".equals(selectProduct)) {
                    toast("请先选择要开具证明的产品");
                    return;
                }
                DetectionManager_submit.instance().execute_http_post(mHandler, new int[]{HANDLER_SUBMIT, -2}, new String[]{selectProduct});
                break;
        }
    }

    /**
     * Joins the selected ids in the order the layout reports them, each followed by "|". For
     * example, positions [0, 2] with ids A, B and C give "A|C|", trailing separator included. A
     * position is only valid after HANDLER_GET_PRODUCT has filled productIds.
     */
    private void updateSelectedProducts(FlowTagLayout parent, List<Integer> selectedList) {
        StringBuilder sb = new StringBuilder();
        for (int position : selectedList) {
            sb.append(productIds[position]).append("|");
        }
        selectProduct = sb.toString();
    }

    @Override
    public void myOnResume() {

    }

    @Override
    public void myOnDestroy() {

    }
}
