/*
 * Loads the user's configuration with the get_info remote function, sending no form fields, and
 * fills the UserConfig singleton. parseJson handles six optional sections, user_info, hs_pay_acc,
 * hs_create_merchant_template, hs_pay_notice, hs_notice and mkt_notice, each only when its key is
 * present, then builds one combined notice list from the two string arrays. Status 0 is success;
 * any other status hands msg and arr_what[1] to HandlerUtils.sendMessage and parseStatus returns
 * false.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.UserConfig;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserManager_getInfo extends BaseManager_httpPost {
    private static UserManager_getInfo mUserManager_getInfo = null;

    public static UserManager_getInfo instance() {
        if (mUserManager_getInfo == null) {
            synchronized (UserManager_getInfo.class) {
                if (mUserManager_getInfo == null) {
                    mUserManager_getInfo = new UserManager_getInfo();
                }
            }
        }
        return mUserManager_getInfo;
    }

    /**
     * No parameters are posted, so param is ignored.
     */
    @Override
    protected void call_fun_param(FormBody.Builder builder, String[] param) {
    }

    @Override
    protected boolean parseStatus(JSONObject jRoot, int status, String msg, Handler mHandler, int[] arr_what) throws Exception {
        switch (status) {
            case 0:
                return true;
            default:
                HandlerUtils.sendMessage(mHandler, arr_what[1], msg);
                return false;
        }
    }

    @Override
    protected String call_fun_name() {
        return "get_info";
    }

    @Override
    protected boolean parseJson(JSONObject jRoot, Handler mHandler, int[] arr_what) throws Exception {
        UserConfig.instance().clear();
        UserConfig bean_temp = UserConfig.instance();

        // 需要返回的集合数据
        final List<String> listGonggao = new ArrayList<>();
        // The lists are created up front so allNotice below can be built from them even when their
        // sections are absent; in that case they stay empty.
        final List<String> listMkt_notice = new ArrayList<>();
        final List<UserConfig.HsPayNoticeBean> listHs_pay_notice = new ArrayList<>();

        // 是如下集合内某个名字就解析某段数据
        // user_info、hs_pay_acc、hs_create_merchant_template、hs_pay_notice、hs_notice、mkt_notice

        // =========== 解析出数据 ===========
        // user_info
        if (jRoot.has("user_info")) {
            // Each object section creates a new bean and hands it to UserConfig before its fields
            // are filled; when the key is missing, the setter is skipped and that field is
            // whatever clear() left.
            JSONObject jUserInfo = jRoot.getJSONObject("user_info");
            UserConfig.UserInfoBean bean_userInfo = new UserConfig.UserInfoBean();
            bean_temp.setUser_info(bean_userInfo);

            final String card_sn = JSONUtils.getString(jUserInfo, "card_sn");
            final String user_name = JSONUtils.getString(jUserInfo, "user_name");
            final String id_num = JSONUtils.getString(jUserInfo, "id_num");
            final String phone = JSONUtils.getString(jUserInfo, "phone");

            final String is_master = JSONUtils.getString(jUserInfo, "is_master");
            final String master_card_code = JSONUtils.getString(jUserInfo, "master_card_code");

            bean_userInfo.setCard_sn(card_sn);
            bean_userInfo.setUser_name(user_name);
            bean_userInfo.setId_num(id_num);
            bean_userInfo.setPhone(phone);

            bean_userInfo.setIs_master(is_master);
            bean_userInfo.setMaster_card_code(master_card_code);
        }
        // hs_pay_acc
        if (jRoot.has("hs_pay_acc")) {
            JSONObject jHsPayAcc = jRoot.getJSONObject("hs_pay_acc");
            UserConfig.HsPayAccBean bean_hsPayAcc = new UserConfig.HsPayAccBean();
            bean_temp.setHs_pay_acc(bean_hsPayAcc);

            // This status belongs to the hs_pay_acc section and is stored as a string; it is
            // separate from the reply status handled by parseStatus.
            final String status = JSONUtils.getString(jHsPayAcc, "status");
            final String cz_card = JSONUtils.getString(jHsPayAcc, "cz_card");
            final String abbreviation = JSONUtils.getString(jHsPayAcc, "abbreviation");
            final String account = JSONUtils.getString(jHsPayAcc, "account");
            final String user_name = JSONUtils.getString(jHsPayAcc, "user_name");
            final String bank_name = JSONUtils.getString(jHsPayAcc, "bank_name");
            final String merchant_id = JSONUtils.getString(jHsPayAcc, "merchant_id");

            bean_hsPayAcc.setStatus(status);
            bean_hsPayAcc.setCz_card(cz_card);
            bean_hsPayAcc.setAbbreviation(abbreviation);
            bean_hsPayAcc.setAccount(account);
            bean_hsPayAcc.setUser_name(user_name);
            bean_hsPayAcc.setBank_name(bank_name);
            bean_hsPayAcc.setMerchant_id(merchant_id);
        }
        // hs_create_merchant_template
        if (jRoot.has("hs_create_merchant_template")) {
            JSONObject jHsCreateMerchantTemplate = jRoot.getJSONObject("hs_create_merchant_template");
            UserConfig.HsCreateMerchantTemplateBean bean_hsCreateMerchantTemplate = new UserConfig.HsCreateMerchantTemplateBean();
            bean_temp.setHs_create_merchant_template(bean_hsCreateMerchantTemplate);

            final String email = JSONUtils.getString(jHsCreateMerchantTemplate, "email");
            final String mailAddress = JSONUtils.getString(jHsCreateMerchantTemplate, "mailAddress");
            final String mailIcp = JSONUtils.getString(jHsCreateMerchantTemplate, "mailIcp");

            final String postCode = JSONUtils.getString(jHsCreateMerchantTemplate, "postCode");
            final String regAmt = JSONUtils.getString(jHsCreateMerchantTemplate, "regAmt");
            final String merchantAbbName = JSONUtils.getString(jHsCreateMerchantTemplate, "merchantAbbName");
            final String storeName = JSONUtils.getString(jHsCreateMerchantTemplate, "storeName");

            bean_hsCreateMerchantTemplate.setEmail(email);
            bean_hsCreateMerchantTemplate.setMailAddress(mailAddress);
            bean_hsCreateMerchantTemplate.setMailIcp(mailIcp);

            bean_hsCreateMerchantTemplate.setPostCode(postCode);
            bean_hsCreateMerchantTemplate.setRegAmt(regAmt);
            bean_hsCreateMerchantTemplate.setMerchantAbbName(merchantAbbName);
            bean_hsCreateMerchantTemplate.setStoreName(storeName);
        }
        // hs_pay_notice
        if (jRoot.has("hs_pay_notice")) {
            // getJSONArray throws JSONException if the key exists but holds a non-array, and
            // getJSONObject(i) throws for an element that is not an object, ending parseJson with
            // the sections above already set.
            JSONArray jHs_pay_notice = jRoot.getJSONArray("hs_pay_notice");
            bean_temp.setHs_pay_notice(listHs_pay_notice);

            for (int i = 0; i < jHs_pay_notice.length(); i++) {
                JSONObject jsonObject = jHs_pay_notice.getJSONObject(i);

                // Each element yields one HsPayNoticeBean from its q and a values; two elements
                // give a two-item list in reply order.
                final String q = JSONUtils.getString(jsonObject, "q");
                final String a = JSONUtils.getString(jsonObject, "a");

                UserConfig.HsPayNoticeBean bean_hsPayNotice = new UserConfig.HsPayNoticeBean();
                bean_hsPayNotice.setQ(q);
                bean_hsPayNotice.setA(a);

                listHs_pay_notice.add(bean_hsPayNotice);
            }
        }
        // hs_notice
        if (jRoot.has("hs_notice")) {
            JSONArray jHs_notice = jRoot.getJSONArray("hs_notice");
            // hs_notice strings go into listGonggao, the list that later forms the tail of
            // allNotice.
            bean_temp.setHs_notice(listGonggao);

            for (int i = 0; i < jHs_notice.length(); i++) {
                String s = jHs_notice.getString(i);
                listGonggao.add(s);
            }
        }
        // mkt_notice
        if (jRoot.has("mkt_notice")) {
            JSONArray jMkt_notice = jRoot.getJSONArray("mkt_notice");
            // mkt_notice strings go into listMkt_notice, which forms the head of allNotice.
            bean_temp.setMkt_notice(listMkt_notice);

            for (int i = 0; i < jMkt_notice.length(); i++) {
                String s = jMkt_notice.getString(i);
                listMkt_notice.add(s);
            }
        }

        // =========== 将字段缓存 ===========
        // 封装新的数据集合，先包含 listMkt_notice，再包含 listGonggao
        final List<String> allNotice = new ArrayList<>();
        // Example: mkt_notice ["A"] and hs_notice ["B","C"] give allNotice ["A","B","C"]; with
        // neither key present, allNotice is an empty list, not null, and duplicates across the two
        // arrays are kept.
        allNotice.addAll(listMkt_notice);
        allNotice.addAll(listGonggao);
        bean_temp.setAllNotice(allNotice);

        // 成功
        return true;
    }
}
