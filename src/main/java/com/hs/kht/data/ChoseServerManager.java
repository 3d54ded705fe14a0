/*
 * Requests the market list from "reqMarketList" for a phone number given in args[0], and stores
 * the result in the shared ChoseServerBean singleton. Status 0 lets parsing run, and any other
 * status sends the server message to the failure code. Each "list" entry supplies ten string
 * fields, among them the market id and name, server host and port, image and source URLs, and
 * display flags. They are copied into one ListBean, and the finished list replaces the bean's
 * list.
 */
package com.hs.kht.data;

import android.os.Handler;

import com.hs.kht.bean.ChoseServerBean;
import com.hs.kht.utils.HandlerUtils;
import com.hs.kht.utils.JSONUtils;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * reqMarketList	请求市场列表 <br>
 * <br>
 * Params <br>
 * aPhone	电话 <br>
 * uuid	手机唯一ID <br>
 * <br>
 * Return: <br>
 * market_name : String 市场名称<br>
 * market_ID：String 市场ID<br>
 * server_host：String IP地址<br>
 * server_port：String 端口号<br>
 * marketPhone : String 市场联系电话<br>
 * source_url:source code 展示URL<br>
 * picture_url: 市场图片URL<br>
 * showSource:是否显示源码<br>
 * showDebt:是否显示欠款<br>
 *
 */
public class ChoseServerManager extends BaseManager_httpPost {


    /**
     * 构造函数
     */
    private ChoseServerManager() {
    }

    private static ChoseServerManager mChoseServerManager;


    /**
     * 返回
     *
     * @return ChoseServerManager
     */
    public static ChoseServerManager instance() {
        // The first call creates the instance under the class lock, and later calls return the
        // same object.
        if (mChoseServerManager == null) {
            synchronized (ChoseServerManager.class) {
                if (mChoseServerManager == null)
                    mChoseServerManager = new ChoseServerManager();
            }
        }
        return mChoseServerManager;
    }

    @Override
    protected void call_fun_param(FormBody.Builder aFormBody_builder, String[] args) {
        // args[0] must be present; an empty args array throws on the worker thread, which the base
        // reports as a network error.
        aFormBody_builder.add("aPhone", args[0]);
        // An empty "uuid" is added here, and the base then appends the stored "uuid" after it, so
        // the form body holds two uuid fields, the empty one first.
        aFormBody_builder.add("uuid", "");
    }

    @Override
    protected boolean parseStatus(JSONObject mJSONObject, int mStatus, String mMsg, Handler aHandler, int[] aHandlerState) throws Exception {
        // region 成功内容
        if (mStatus == 0) {
            // Only 0 proceeds to parseJson.
            return true;
        }
        //aHandlerState 为 1
        HandlerUtils.sendMessage(aHandler, aHandlerState[1], mMsg);
        // endRegion
        return false;
    }

    @Override
    protected boolean parseJson(JSONObject mJSONObject, Handler aHandler, int[] aHandlerState) throws Exception {
        { // header
            // The bean is cleared before any parsing. If the "list" lookup or an entry read
            // throws, the bean is left as clear() left it and the base reports a JSON-parse error.
            ChoseServerBean.instance().clear();
        }
        { // request body
            ChoseServerBean mChoseServerBean = ChoseServerBean.instance();
            ArrayList<ChoseServerBean.ListBean> mList = new ArrayList<ChoseServerBean.ListBean>();
            // A missing "list" key throws, and an empty array stores an empty list and still
            // succeeds.
            JSONArray mJSONArray = mJSONObject.getJSONArray("list");
            for (int i = 0, ii = mJSONArray.length(); i < ii; i++) {
                JSONObject mJSONObject1 = mJSONArray.getJSONObject(i);

                String market_ID = JSONUtils.getString(mJSONObject1, "market_ID");
                // "market_address" is read and stored along with the other fields.
                String market_address = JSONUtils.getString(mJSONObject1, "market_address");
                String server_port = JSONUtils.getString(mJSONObject1, "server_port");
                String market_name = JSONUtils.getString(mJSONObject1, "market_name");
                // The JSON key is "marketPhone", but it is stored through setMarket_phone, so the
                // key and setter names differ.
                String marketPhone = JSONUtils.getString(mJSONObject1, "marketPhone");
                String server_host = JSONUtils.getString(mJSONObject1, "server_host");
                String source_url = JSONUtils.getString(mJSONObject1, "source_url");
                String picture_url = JSONUtils.getString(mJSONObject1, "picture_url");
                // showSource and showDebt are kept as the raw strings from the response; no
                // conversion to boolean happens here.
                String showSource = JSONUtils.getString(mJSONObject1, "showSource");
                String showDebt = JSONUtils.getString(mJSONObject1, "showDebt");


                ChoseServerBean.ListBean mListBean = new ChoseServerBean.ListBean();

                mListBean.setMarket_address(market_address);
                mListBean.setMarket_ID(market_ID);
                mListBean.setMarket_name(market_name);
                mListBean.setServer_port(server_port);
                mListBean.setServer_host(server_host);
                mListBean.setSource_url(source_url);
                mListBean.setPicture_url(picture_url);
                mListBean.setShowSource(showSource);
                mListBean.setMarket_phone(marketPhone);
                mListBean.setShowDebt(showDebt);
                mList.add(mListBean);
            }
            // The list is assigned once, after every entry has been read, so a partly built list
            // is never stored.
            mChoseServerBean.setList(mList);
        }
        return true;
    }

    @Override
    protected String call_fun_name() {
        return "reqMarketList";
    }

}
